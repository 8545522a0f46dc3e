/*
 * Exercises reading and writing one property of one CSS selector in a file. Before each test a
 * fresh two-rule file is written into the JUnit temporary folder, so an edit made by one test does
 * not reach the next.
 */
package eu.dortatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.base.Optional;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CssUtilTest {

    @TempDir
    Path dir;

    private File css;

    @BeforeEach
    void writeCss() {
        css = new File(dir.toFile(), "style.css");
        FileUtil.write("body { font-size: 12px }\n.box { width: 10px }", css);
    }

    @Test
    void readsPropertyOfSelector() {
        assertEquals(Optional.of("12px"), CssUtil.getValue(css, CssUtil.BODY, CssUtil.FONT_SIZE));
    }

    @Test
    void missingSelectorOrPropertyGivesAbsent() {
        // An unknown selector and a property the selector lacks both give absent rather than an
        // exception.
        assertFalse(CssUtil.getValue(css, ".missing", CssUtil.WIDTH).isPresent());
        assertFalse(CssUtil.getValue(css, ".box", CssUtil.HEIGHT).isPresent());
    }

    @Test
    void setsPropertyThatIsReadBack() {
        // Adding a property the rule lacks returns true, and the rule's existing width is kept.
        assertTrue(CssUtil.setValue(css, ".box", CssUtil.HEIGHT, "5px"));
        assertEquals(Optional.of("5px"), CssUtil.getValue(css, ".box", CssUtil.HEIGHT));
        assertEquals(Optional.of("10px"), CssUtil.getValue(css, ".box", CssUtil.WIDTH));
    }

    @Test
    void setsWithPriorityOnlyOnPresentSelector() {
        // The fifth argument is a priority and is written into the file as "!important"; setting a
        // property on a selector the file lacks returns false.
        assertTrue(CssUtil.setValue(css, CssUtil.BODY, CssUtil.FILL, "red", "important"));
        assertTrue(FileUtil.read(css).contains("!important"), FileUtil.read(css));
        assertFalse(CssUtil.setValue(css, ".missing", CssUtil.FILL, "red"));
    }
}

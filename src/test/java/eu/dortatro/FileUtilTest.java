/*
 * Covers the file helpers: writing, appending and reading text, making, listing and deleting
 * folders, naming files, and finding classpath resources. It also covers reading or changing "var
 * name = value" entries found through a regex pattern. Each test works in its own JUnit temporary
 * folder, and text read back uses FileUtil.LINE_SEP between lines.
 */
package eu.dortatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;

import eu.dortatro.config.KeyNotFoundException;

import java.io.File;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest {

    private static final String SEP = FileUtil.LINE_SEP;

    @TempDir
    Path dir;

    @Test
    void writesAppendsReadsAndCountsText() {
        final File file = dir.resolve("a.txt").toFile();
        assertTrue(FileUtil.write("one\ntwo\n", file));
        assertTrue(FileUtil.append("three\n", file));
        // The text written ends in "\n", yet the result has no trailing separator: read joins the
        // lines with LINE_SEP and drops the final break.
        assertEquals("one" + SEP + "two" + SEP + "three", FileUtil.read(file));
        // Worked count: "one", "two" and "three" are 3+3+5 = 11 characters, plus two separators
        // between them; with a "\n" separator that totals 13.
        assertEquals(11 + 2 * SEP.length(), FileUtil.getCharCount(file));
    }

    @Test
    void writeIntoMissingFolderFails() {
        // write does not create a missing parent folder; it returns false instead of throwing.
        assertFalse(FileUtil.write("x", dir.resolve("missing/a.txt").toFile()));
    }

    @Test
    void makesListsTestsAndDeletesDirectories() {
        final Path sub = dir.resolve("x/y");
        // makeDir takes a path string and creates both x and its child y.
        assertTrue(FileUtil.makeDir(sub.toString()));
        assertTrue(FileUtil.isEmptyDir(sub.toFile()));
        final File file = sub.resolve("f.txt").toFile();
        FileUtil.write("f", file);
        assertFalse(FileUtil.isEmptyDir(sub.toFile()));
        // isEmptyDir is false for a plain file, not only for a folder that has entries.
        assertFalse(FileUtil.isEmptyDir(file));

        final Path top = dir.resolve("x");
        // A listing that is not recursive gives only the direct child y; the recursive one lists y
        // and then f.txt, each folder before its contents.
        assertEquals(Arrays.asList(sub), FileUtil.listFiles(top, false));
        assertEquals(Arrays.asList(sub, file.toPath()), FileUtil.listFiles(top, true));

        FileUtil.deleteRecursively(top.toFile());
        assertFalse(top.toFile().exists());
        assertEquals(Paths.get(System.getProperty("user.dir")), FileUtil.getCurrDir());
    }

    @Test
    void namesFilesAndFindsResources() throws Exception {
        assertEquals("c.txt", FileUtil.getFileName("/a/b/c.txt"));
        assertEquals("c.txt", FileUtil.getFileName(new URL("file:/a/b/c.txt")));
        assertTrue(FileUtil.getResource("/colors.txt", FileUtil.class).exists());
        // A missing resource gives new File("") rather than null or an exception.
        assertEquals(new File(""), FileUtil.getResource("/missing.txt", FileUtil.class));
    }

    @Test
    void readsAndChangesVariablesByPattern() throws Exception {
        final File file = dir.resolve("vars.js").toFile();
        FileUtil.write("var name = 'Bob';\nvar count = 3;\n// end", file);

        // The pattern matches "var count = 3;" and the value comes back without the semicolon.
        assertEquals("3", FileUtil.getVal("count", file, JavaScriptUtil.JS_PATTERN));
        final KeyNotFoundException e = assertThrows(KeyNotFoundException.class,
                () -> FileUtil.getVal("missing", file, JavaScriptUtil.JS_PATTERN));
        assertTrue(e.getMessage().contains("missing"), e.getMessage());

        assertTrue(FileUtil.setVal("count", "4", file, JavaScriptUtil.JS_PATTERN));
        // Only the value changes; the other lines stay, and their breaks come back as LINE_SEP.
        assertEquals("var name = 'Bob';" + SEP + "var count = 4;" + SEP + "// end", FileUtil.read(file));
        assertFalse(FileUtil.setVal("absent", "1", file, JavaScriptUtil.JS_PATTERN));

        // With true as the third argument, quotes are stripped ('Bob' becomes Bob); the overload
        // taking a path keeps them.
        assertEquals(ImmutableMap.of("name", "Bob", "count", "4"),
                FileUtil.parseVarsFromFile(file, JavaScriptUtil.JS_PATTERN, true));
        assertEquals(ImmutableMap.of("name", "'Bob'", "count", "4"),
                FileUtil.parseVarsFromFile(file.getPath(), JavaScriptUtil.JS_PATTERN));
    }

    @Test
    void setValChangesOnlyTheValueAndLeavesAnUnreadFileAlone() {
        final File file = dir.resolve("vars.js").toFile();
        FileUtil.write("var n1 = 1;", file);
        assertTrue(FileUtil.setVal("n1", "2", file, JavaScriptUtil.JS_PATTERN));
        assertEquals("var n1 = 2;", FileUtil.read(file));

        final File missing = dir.resolve("missing.js").toFile();
        // A file that cannot be read gives false, and setVal does not create it.
        assertFalse(FileUtil.setVal("n1", "2", missing, JavaScriptUtil.JS_PATTERN));
        assertFalse(missing.exists());
    }
}

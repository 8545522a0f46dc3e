/*
 * Checks building a JavaScript call string and reading or updating single keys of a flat JSON
 * object kept in a file; toJson and fromJson convert between maps and JSON text.
 */
package eu.dortatro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaScriptUtilTest {

    @Test
    void buildsFunctionCall() {
        // Arguments are joined by commas with no spaces. Strings are double-quoted, so "a,b" stays
        // one argument, and an int array becomes a bracketed list.
        assertEquals("draw(1,\"a,b\",true,[2,3]);", JavaScriptUtil.createCall("draw", 1, "a,b", true, new int[] {2, 3}));
        assertEquals("draw();", JavaScriptUtil.createCall("draw"));
    }

    @Test
    void readsAndChangesValuesInJsonFile(@TempDir final Path dir) {
        final File file = dir.resolve("data.json").toFile();
        FileUtil.write(JavaScriptUtil.toJson(ImmutableMap.of("a", "1", "b", "2")), file);

        assertEquals(Optional.of("1"), JavaScriptUtil.getValFromJson("a", file));
        assertEquals(Optional.absent(), JavaScriptUtil.getValFromJson("c", file));

        // setValInJson returns the previous value: "1" for the existing key "a", and absent for
        // the new key "c", which is still added, as the parsed map shows.
        assertEquals(Optional.of("1"), JavaScriptUtil.setValInJson("a", "3", file));
        assertEquals(Optional.absent(), JavaScriptUtil.setValInJson("c", "4", file));
        final Map<String, String> parsed = JavaScriptUtil.fromJson(FileUtil.read(file), Map.class);
        assertEquals(ImmutableMap.of("a", "3", "b", "2", "c", "4"), parsed);
        assertEquals(parsed, JavaScriptUtil.fromJson(file));
    }

    @Test
    void missingJsonFileHasNoValuesAndTakesNewOnes(@TempDir final Path dir) {
        final File file = dir.resolve("new.json").toFile();
        // A file that does not exist yet has no values; setValInJson creates it, so the next read
        // finds "1".
        assertEquals(Optional.absent(), JavaScriptUtil.getValFromJson("a", file));
        assertEquals(Optional.absent(), JavaScriptUtil.setValInJson("a", "1", file));
        assertEquals(Optional.of("1"), JavaScriptUtil.getValFromJson("a", file));
    }
}

/*
 * Checks the properties loader through an anonymous subclass that only names its file. getValue
 * looks the key up in that file and throws KeyNotFoundException for a missing key or a missing
 * file. The file is not fixed in memory at creation, so a loader made before its file exists works
 * once the file is written.
 */
package eu.dortatro.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.dortatro.FileUtil;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AbstractPropertiesLoaderTest {

    @TempDir
    Path dir;

    private AbstractPropertiesLoader loaderOf(final File file) {
        // The subclass supplies only the file; all lookup logic comes from the loader.
        return new AbstractPropertiesLoader() {
            @Override
            public File getPropertiesFile() {
                return file;
            }
        };
    }

    @Test
    void readsValueFromNamedFile() throws KeyNotFoundException {
        final File file = dir.resolve("app.properties").toFile();
        FileUtil.write("host=localhost\nport=8080", file);
        assertEquals("8080", loaderOf(file).getValue("port"));
    }

    @Test
    void missingKeyThrowsNamingKeyAndFile() {
        final File file = dir.resolve("app.properties").toFile();
        FileUtil.write("host=localhost", file);
        final KeyNotFoundException e = assertThrows(KeyNotFoundException.class, () -> loaderOf(file).getValue("port"));
        // The message names both the key and the file's path, as KeyNotFoundException builds it.
        assertTrue(e.getMessage().contains("port") && e.getMessage().contains(file.getPath()), e.getMessage());
    }

    @Test
    void missingFileThrowsUntilItIsWritten() throws KeyNotFoundException {
        final File file = dir.resolve("late.properties").toFile();
        final AbstractPropertiesLoader loader = loaderOf(file);
        // This failed read is not remembered: once the file is written, the same loader finds the
        // key.
        assertThrows(KeyNotFoundException.class, () -> loader.getValue("host"));
        FileUtil.write("host=localhost", file);
        assertEquals("localhost", loader.getValue("host"));
    }
}

package eu.dortatro.config;

import java.io.File;

/**
 * Thrown when a key is not found in a file, or the file itself could not be read.
 */
public class KeyNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param key the key that was searched for
     * @param file the file that was searched
     */
    public KeyNotFoundException(final String key, final File file) {
        super("Key '" + key + "' not found in " + file.getPath());
    }
}

/*
 * Reads string values lazily from a properties file that subclasses supply. The first getValue
 * call loads the file through initialize. A failed load only logs a warning and leaves the loader
 * uninitialized, so every later getValue tries to load again.
 */
package eu.dortatro.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractPropertiesLoader {

    protected static final Logger log = LoggerFactory.getLogger(AbstractPropertiesLoader.class);

    private final Properties properties = new Properties();

    private boolean initialized = false;

    public abstract File getPropertiesFile();

    // ------------------------------------------------------------------------

    /**
     * Loads the properties from the given file. Problems while reading the file are logged as warnings.
     */
    private void initialize(final File propFile) {
        try (InputStream stream = new FileInputStream(propFile)) {
            this.properties.load(stream);
            // Set only after a successful load, so failures are retried on the next lookup.
            this.initialized = true;
        } catch (final FileNotFoundException ex) {
            AbstractPropertiesLoader.log.warn("Could not find property file at {}", propFile.getAbsolutePath());
        } catch (final IOException ex) {
            AbstractPropertiesLoader.log.warn("IOException while loading file {}", propFile, ex);
        }
    }

    // ------------------------------------------------------------------------

    /**
     * @throws KeyNotFoundException
     *             if key was not found in properties
     */
    protected String getValue(final String key) throws KeyNotFoundException {
        // getPropertiesFile may be called twice here, once for loading and again when building the
        // exception.
        if (!this.initialized) {
            this.initialize(this.getPropertiesFile());
        }
        final String value = this.properties.getProperty(key);
        if (value == null) {
            // A missing key and an unloaded file both end up here.
            throw new KeyNotFoundException(key, this.getPropertiesFile());
        }
        return value;
    }
}

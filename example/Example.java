/*
 * Runs the library end to end as a caller would. It converts two colour texts to hex, then writes
 * a CSS file and a properties file into a fresh temporary folder and reads values back from them.
 * Next it logs one message through a console handler, and it deletes the folder last. Settings and
 * ConsoleHandler are the two small subclasses a caller supplies, and each file is written before
 * anything reads it.
 */
import eu.dortatro.ColorUtil;
import eu.dortatro.CssUtil;
import eu.dortatro.FileUtil;
import eu.dortatro.config.AbstractPropertiesLoader;
import eu.dortatro.config.KeyNotFoundException;
import eu.dortatro.log.AbstractConsoleHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Calls the library as a user would, on files it makes in a temporary folder.
 */
public final class Example {

    /** Reads settings from the file it is given. */
    static final class Settings extends AbstractPropertiesLoader {
        private final File file;

        Settings(final File file) {
            this.file = file;
        }

        @Override
        public File getPropertiesFile() {
            return file;
        }

        String get(final String key) throws KeyNotFoundException {
            // Hands the key to the loader, which finds the file through getPropertiesFile; a key
            // absent from the file, or a file that cannot be read, ends in KeyNotFoundException.
            return getValue(key);
        }
    }

    /** Prints each record with a link to the line that logged it. */
    static final class ConsoleHandler extends AbstractConsoleHandler {
        @Override
        public void publish(final LogRecord record) {
            // Prints the message followed by the source location of the logging call, both taken
            // from the record.
            printMsg(record.getMessage(), getMsgLocation(record), record);
        }
    }

    public static void main(final String[] args) throws Exception {
        // Going by the colour tests, "peru" gives "#CD853F" and "[255 0 16]" gives "#FF0010";
        // orNull prints null for text that is no colour.
        System.out.println("peru -> " + ColorUtil.anyColorToHex("peru").orNull());
        System.out.println("[255 0 16] -> " + ColorUtil.anyColorToHex("[255 0 16]").orNull());

        final File dir = Files.createTempDirectory("example").toFile();
        final File css = new File(dir, "style.css");
        FileUtil.write("body { color: navy; font-size: 12px }", css);
        System.out.println("body font-size -> " + CssUtil.getValue(css, "body", CssUtil.FONT_SIZE).orNull());

        final File props = new File(dir, "app.properties");
        FileUtil.write("name=example", props);
        final Settings settings = new Settings(props);
        System.out.println("name -> " + settings.get("name"));
        try {
            // The file holds only "name=example", so this throws, and the catch prints "Key 'port'
            // not found in " followed by the file's path.
            settings.get("port");
        } catch (final KeyNotFoundException e) {
            System.out.println("port -> " + e.getMessage());
        }

        final Logger logger = Logger.getLogger("example");
        // Without this the record would also reach the root logger's default handler and print
        // twice.
        logger.setUseParentHandlers(false);
        logger.addHandler(new ConsoleHandler());
        logger.info("logged through the console handler");

        FileUtil.deleteRecursively(dir);
    }
}

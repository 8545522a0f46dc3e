/*
 * Checks what a handler built on AbstractConsoleHandler prints, swapping System.out and System.err
 * for in-memory streams around each test. A record prints as its message, a run of spaces, a
 * "(File.java:line)" link and the full name of the logging method. SEVERE goes to stderr and lower
 * levels to stdout, and a thrown exception adds the thread name and stack frames. The logger is
 * shared by name, so setup adds a handler and teardown restores the streams and removes it.
 */
package eu.dortatro.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AbstractConsoleHandlerTest {

    private static final String NL = System.lineSeparator();

    /**
     * Logger.getLogger returns the same logger for the same name, so handlers added to it outlive
     * a single test unless they are removed.
     */
    private final Logger logger = Logger.getLogger(AbstractConsoleHandlerTest.class.getName());
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private PrintStream savedOut;
    private PrintStream savedErr;

    /** A handler as a caller writes it. */
    private static final class ConsoleHandler extends AbstractConsoleHandler {
        @Override
        public void publish(final LogRecord record) {
            printMsg(record.getMessage(), getMsgLocation(record), record);
        }
    }

    @BeforeEach
    void captureConsole() {
        savedOut = System.out;
        savedErr = System.err;
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        // Parent handlers are turned off so the root logger's default console handler does not
        // print the record as well.
        logger.setUseParentHandlers(false);
        logger.addHandler(new ConsoleHandler());
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(savedOut);
        System.setErr(savedErr);
        // Removing every handler stops the setups of later tests from piling up handlers that
        // would each print the same record.
        for (final Handler handler : logger.getHandlers()) {
            logger.removeHandler(handler);
        }
    }

    @Test
    void printsInfoToStdoutWithLinkToSourceLine() {
        logger.info("hi");
        final String text = out.toString();
        // The same run of spaces follows "hi" here and "broken" below, so the gap after the
        // message is fixed rather than padded to a column.
        assertTrue(text.startsWith("hi          (AbstractConsoleHandlerTest.java:"), text);
        // The line ends with the class and method that called the logger, then the platform line
        // separator.
        assertTrue(text.endsWith(") eu.dortatro.log.AbstractConsoleHandlerTest.printsInfoToStdoutWithLinkToSourceLine" + NL), text);
        assertEquals("", err.toString());
    }

    @Test
    void printsSevereToStderr() {
        logger.severe("broken");
        assertTrue(err.toString().startsWith("broken          ("), err.toString());
        assertEquals("", out.toString());
    }

    @Test
    void printsThrownExceptionWithThreadAndFrames() {
        logger.log(Level.WARNING, "failed", new IllegalStateException("boom"));
        final String text = out.toString();
        // After the message comes the thread's name and the exception with its text, in the form
        // the JVM uses for uncaught exceptions.
        assertTrue(text.contains(": Exception in thread \"" + Thread.currentThread().getName()
                + "\" java.lang.IllegalStateException: boom"), text);
        // Each frame is on its own line, starting with a tab and "at", and the check expects "\n"
        // before it, not the platform separator.
        assertTrue(text.contains("\n\tat eu.dortatro.log.AbstractConsoleHandlerTest.printsThrownExceptionWithThreadAndFrames("
                + "AbstractConsoleHandlerTest.java:"), text);
    }
}

package eu.dortatro.log;

import com.google.common.base.Optional;

import eu.dortatro.ReflectionUtil;
import eu.dortatro.TimeUtil;

import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Logs messages to your console: severe messages go to stderr, all others to stdout. See
 * {@link #getMsgLocation(LogRecord)} for how the link into your source code is built.
 */
public abstract class AbstractConsoleHandler extends Handler {

    /**
     * The extra columns between the message and its location. A message "hi" is padded to 12
     * characters, so the location starts 10 spaces after it.
     */
    private static final int FIXED_OFFSET = 10;
    public static final String UNKNOWN_THREAD_NAME = "unknown";

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void flush() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract void publish(final LogRecord record);

    /**
     * Creates a link to the line of the given stack trace element when printed in the IDE console.
     *
     * @param callerFrame The stack trace frame to construct the link for
     * @return The link to the given line in the console
     */
    protected String getLinkToLine(final StackTraceElement callerFrame) {
        String fileName = callerFrame.getFileName();
        final int lineNumber = callerFrame.getLineNumber();
        // IDE consoles turn "(File.java:18)" into a clickable link. A missing file name prints as
        // "null", and an unknown line prints as a negative number.
        return '(' + fileName + ':' + lineNumber + ')';
    }

    /**
     * Assembles the location of a log message using the given record. If possible, a link to the place the LogRecord
     * was created is put in front of the source class and method.
     *
     * @param record LogRecord to be logged
     * @return formatted source (link + source class and method) location of the Log, e.g:
     * (ConvertUtil.java:18) my.package.examples.ConvertUtil.foo2bar
     */
    protected String getMsgLocation(final LogRecord record) {
        StringBuilder location = new StringBuilder();

        final String loggingClass = record.getSourceClassName();
        Optional<StackTraceElement> callerFrameMaybe = ReflectionUtil.getCallerStackFrame(loggingClass);
        if (callerFrameMaybe.isPresent()) {
            final String linkToLine = getLinkToLine(callerFrameMaybe.get());
            // Without a matching caller frame, the location has no link and holds only the class
            // and method.
            location.append(linkToLine + ' ');
        }
        location.append(loggingClass).append('.').append(record.getSourceMethodName());
        return location.toString();
    }

    /**
     * Prints the given message and the given information about it to stderr for severe records, otherwise to stdout.
     * A thrown exception of the record is printed as well.
     *
     * @param msg     the message.
     * @param msgInfo the information about thread, class and line where it is produced.
     * @param record  the logRecord providing the information.
     */
    protected void printMsg(final String msg, final String msgInfo, final LogRecord record) {
        PrintStream stream;
        // Levels are compared by identity, so only Level.SEVERE itself goes to stderr. WARNING,
        // and any custom level with the same value, go to stdout.
        if (record.getLevel() == Level.SEVERE) {
            stream = System.err;
        } else {
            stream = System.out;
        }
        // The message is passed as a format argument, so '%' characters in it are printed as they
        // are.
        final String msgFormat = twoStringsFormat(msg.length() + FIXED_OFFSET);
        stream.printf(msgFormat, msg, msgInfo);
        if (record.getThrown() != null) {
            printThrowable(record, stream);
        }
    }

    /**
     * Prints the thrown output of a LogRecord to the given stream including the exception message, timestamp and thread
     * the exception arose in.
     *
     * @param record the Record to log
     * @param stream target stream
     */
    @SuppressWarnings("checkstyle:magicnumber")
    protected void printThrowable(final LogRecord record, final PrintStream stream) {
        final StringBuilder msg = new StringBuilder();
        final Throwable thrown = record.getThrown();
        final int threadId = record.getThreadID();
        final Optional<Thread> threadMaybe = ReflectionUtil.getThread(threadId);
        // The thread may have ended or may no longer be found by its ID.
        final String threadName = threadMaybe.isPresent() ? threadMaybe.get().getName() : UNKNOWN_THREAD_NAME;
        final String time = TimeUtil.toLocal(record.getMillis());
        msg.append(time).append(": Exception in thread \"").append(threadName).append("\" ");
        msg.append(thrown.getClass().getName()).append(": ");
        final String throwableMsg = thrown.getMessage();
        // A null message is left out, which leaves the trailing ": ".
        if (throwableMsg != null) {
            msg.append(throwableMsg);
        }
        // Only the thrown exception's own frames are printed. Causes and suppressed exceptions are
        // not.
        for (final StackTraceElement elem : thrown.getStackTrace()) {
            final String fileName = elem.getFileName();
            final String className = elem.getClassName();
            final String methodName = elem.getMethodName();
            final int lineNumber = elem.getLineNumber();
            msg.append("\n\tat ").append(className).append('.').append(methodName).append('(').append(fileName);
            msg.append(':').append(lineNumber).append(")");
        }
        stream.println(msg);
    }

    protected String twoStringsFormat(final int offset) {
        // Left-justifies the first string in a field of the given width. Callers here always pass
        // at least FIXED_OFFSET, so the width is positive.
        return "%-" + offset + "s%s%n";
    }
}

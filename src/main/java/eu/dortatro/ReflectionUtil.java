package eu.dortatro;

import com.google.common.base.Optional;

/**
 * A util for reflection needs
 *
 */
public final class ReflectionUtil {

    /**
     * Gets the stack frame or location where the call to the block/method was performed from
     * @param callerName name of the class that calls
     * @return the caller
     */
    public static Optional<StackTraceElement> getCallerStackFrame(final String callerName) {
        StackTraceElement callerFrame = null;
        // The innermost frames come first. Passing this class's own name returns this method's
        // frame, and names must be fully qualified.
        final StackTraceElement[] stack = new Throwable().getStackTrace();

        for (final StackTraceElement frame : stack) {
            if (callerName.equals(frame.getClassName())) {
                callerFrame = frame;
                break;
            }
        }

        return Optional.fromNullable(callerFrame);
    }


    /**
     * Gets a thread by its threadId
     * @param threadId the threadId that is searched for
     * @return the found thread or an empty optional if no thread with the id was found
     */
    public static Optional<Thread> getThread(final long threadId) {
        Thread thread = null;

        // A snapshot of live threads. A thread that has ended is not found.
        for (final Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getId() == threadId) {
                thread = t;
                break;
            }
        }

        return Optional.fromNullable(thread);
    }



    /**
     * Blocks construction of an instance of this class
     */
    private ReflectionUtil() {

    }
}

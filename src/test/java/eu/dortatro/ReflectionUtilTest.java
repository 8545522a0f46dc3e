/*
 * Checks lookups in the current call stack and among live threads by id; each gives absent when
 * nothing matches.
 */
package eu.dortatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.common.base.Optional;

import org.junit.jupiter.api.Test;

class ReflectionUtilTest {

    @Test
    void findsCallerFrameAndLiveThread() {
        // Given this class's name, the frame expected is the one for this test method, the place
        // in that class that made the call.
        final Optional<StackTraceElement> frame = ReflectionUtil.getCallerStackFrame(ReflectionUtilTest.class.getName());
        assertEquals("findsCallerFrameAndLiveThread", frame.get().getMethodName());
        assertEquals(Optional.of(Thread.currentThread()), ReflectionUtil.getThread(Thread.currentThread().getId()));
    }

    @Test
    void unknownClassOrThreadIdGivesAbsent() {
        assertFalse(ReflectionUtil.getCallerStackFrame("no.such.Caller").isPresent());
        // No thread has id -1, so the lookup is absent rather than throwing.
        assertFalse(ReflectionUtil.getThread(-1).isPresent());
    }
}

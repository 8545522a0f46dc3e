/*
 * Runs external programs and uses the system clipboard. A call gives the program's standard output
 * as an Optional, and the tests expect absent when no command is given or the program cannot be
 * started. They assume a machine with echo, pwd and a clipboard.
 */
package eu.dortatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.common.base.Optional;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SysUtilTest {

    @Test
    void runsProgramAndReturnsItsOutput() {
        // The output keeps its trailing newline, so the expected text ends in "\n".
        assertEquals(Optional.of("hello world\n"), SysUtil.call("echo", "hello", "world"));
    }

    @Test
    void callsWithListAndInWorkingDirectory(@TempDir final Path dir) throws IOException {
        assertEquals(Optional.of("a b\n"), SysUtil.call(Arrays.asList("echo", "a", "b")));
        final File workDir = dir.toFile();
        // The expectation uses the canonical path, because pwd prints the folder with links
        // resolved.
        assertEquals(Optional.of(workDir.getCanonicalPath() + "\n"), SysUtil.call(workDir, "pwd"));
    }

    @Test
    void noCommandOrUnknownProgramGivesAbsent() {
        assertFalse(SysUtil.call().isPresent());
        assertFalse(SysUtil.call("no-such-program-on-this-machine").isPresent());
    }

    @Test
    void runsWindowsCommandThroughCommandProcessor() {
        assertEquals(Optional.of("hi\n"), SysUtil.cmd("echo", "hi"));
    }

    @Test
    void copiesTextToAndFromClipboard() {
        SysUtil.copyToClipboard("copied text");
        assertEquals("copied text", SysUtil.getClipboardString());
    }
}

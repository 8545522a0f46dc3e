package eu.dortatro;

import com.google.common.base.Charsets;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.common.io.CharStreams;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilities related to the OS.
 *
 */
public final class SysUtil {

    private static final String CMD_COMMAND = "cmd";

    private static final String SLASH_C = "/c";

    private static final Logger log = LoggerFactory.getLogger(SysUtil.class);

    /**
     * Calls the given command with the given working directory. If the given directory is {@code null}, the default
     * platform dependent location is used.
     * <p>
     * Note that if <strong>zero</strong> arguments are given, the list of commands is empty and the method will log a
     * <strong>warning</strong> and then return {@link Optional#absent()}.
     *
     * @param dir
     *            represents the working directory in which the <tt>command</tt> is started
     * @param command
     *            the commands to be executed
     * @return the combined standard and error output text as an optional; absent if the command could not be run
     */
    public static Optional<String> call(final @Nullable File dir, final String... command) {
        // Output stays null when no command is given or the process cannot be started, so the
        // result is absent.
        String output = null;
        ProcessBuilder pb = new ProcessBuilder(command);
        // ProcessBuilder.start fails on an empty command list, so this case is caught before that
        // call.
        if (pb.command().isEmpty()) {
            SysUtil.log.warn("No command given");
        } else {
            // A null directory makes the child inherit the working directory of this JVM.
            pb.directory(dir);
            // Merging stderr into stdout lets one reader drain both. Otherwise the child could
            // block on a full error pipe that nobody reads.
            pb.redirectErrorStream(true);
            // Output is decoded as UTF-8 whatever the platform encoding is.
            final String charset = Charsets.UTF_8.displayName();
            // Reading to the end waits until the child closes its output. The exit code is not
            // checked, so a failing command still yields present output.
            try (InputStreamReader reader = new InputStreamReader(pb.start().getInputStream(), charset)) {
                output = CharStreams.toString(reader);
            } catch (final IOException e) {
                SysUtil.log.error(e.getMessage(), e);
            }
        }
        return Optional.fromNullable(output);
    }

    /**
     * Calls the given command in the default working directory.
     * <p>
     * For further details, see {@link #call(File, String...)}.
     */
    public static Optional<String> call(final List<String> command) {
        String[] cmdAsArray = command.toArray(new String[command.size()]);
        return SysUtil.call(cmdAsArray);
    }

    /**
     * Calls the given command in the default working directory.
     * <p>
     * For further details, see {@link #call(File, String...)}.
     */
    public static Optional<String> call(final String... command) {
        // A null directory means the default working directory, see call(File, String...).
        return SysUtil.call(null, command);
    }

    /**
     * Executes commands in a Windows environment by passing them to the <tt>cmd /c</tt> command processor.
     */
    public static Optional<String> cmd(final String... command) {
        List<String> combinedCommand = new ArrayList<>();
        // Example: cmd("dir") runs ["cmd", "/c", "dir"].
        combinedCommand.addAll(SysUtil.getWindowsCmdPrefix());
        combinedCommand.addAll(Lists.newArrayList(command));
        return SysUtil.call(combinedCommand);
    }

    public static void copyToClipboard(final String str) {
        /*
         * Use a StringSelection to transfer the text data to the system clipboard.
         */
        final StringSelection data = new StringSelection(str);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // StringSelection is also a ClipboardOwner, so it serves as both the content and its
        // owner.
        clipboard.setContents(data, data);
    }

    public static String getClipboardString() {
        // An empty string is returned when the clipboard is unavailable or holds no text.
        String clipStr = "";
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable clipboardData = null;
        try {
            // The system clipboard throws IllegalStateException while another application holds
            // it.
            clipboardData = clipboard.getContents(null);
        } catch (final IllegalStateException e) {
            SysUtil.log.warn("System clipboard is currently not available");
        }
        if (clipboardData != null) {
            if (clipboardData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                try {
                    clipStr = String.valueOf(clipboardData.getTransferData(DataFlavor.stringFlavor));
                } catch (UnsupportedFlavorException | IOException e) {
                    SysUtil.log.warn("Could not get contents of system clipboard. Thrown exception is {}", e.getClass()
                            .getSimpleName());
                }
            } else {
                SysUtil.log.warn("The system clipboard does not support strings as a data flavor");
            }
        }
        return clipStr;
    }

    /**
     * Returns the windows <tt>cmd</tt> extension as a list of Strings.
     */
    private static List<String> getWindowsCmdPrefix() {
        List<String> cmdPrefix = new ArrayList<>();
        cmdPrefix.add(SysUtil.CMD_COMMAND);
        cmdPrefix.add(SysUtil.SLASH_C);
        return cmdPrefix;
    }

    private SysUtil() {
    }
}

package eu.dortatro;

import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.base.StandardSystemProperty;
import com.google.common.io.Files;

import eu.dortatro.config.KeyNotFoundException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contains utilities for reading, writing, searching in files
 */
public final class FileUtil {

    /**
     * SLF4J templates. The {} takes the file, and a trailing exception argument is logged with its
     * stack trace.
     */
    private static final String IO_EXCEPTION_FOR_FILE = "IOException while reading {}";
    private static final String COULD_NOT_WRITE_TO_FILE = "Could not write to file {}";

    /** the directory separator (slash) */
    public static final String DIR_SEP = "/";
    /** the line separator, can vary on OS */
    public static final String LINE_SEP = System.lineSeparator();


    // log
    private static final Logger log = LoggerFactory.getLogger(FileUtil.class);




    /**
     * Appends text to the given file
     * @param txt the text to append
     * @param file the file to append to
     * @return success
     */
    public static boolean append(final String txt, final File file) {
        boolean success = true;
        try {
            Files.append(txt, file, Charsets.UTF_8);
        } catch (final IOException e) {
            log.error(COULD_NOT_WRITE_TO_FILE, file, e);
            success = false;
        }

        return success;
    }


    /**
     * Deletes files and directories recursively
     * @param dirOrFile
     */
    public static void deleteRecursively(final File dirOrFile) {
        // Children go first because a directory can only be deleted once it is empty.
        if(dirOrFile.isDirectory()) {
            for(final File file : dirOrFile.listFiles()) {
                deleteRecursively(file);
            }
        }

        // the directory is now empty so delete it
        // or simple delete the file
        if(isEmptyDir(dirOrFile) || dirOrFile.isFile()) {
            final boolean success = dirOrFile.delete();
            if(!success) {
                log.warn("{} was not deleted successfully", dirOrFile);
            }
        }


    }




    /**
     * Gets the number of characters of a file.
     * @param file to be read in and counted
     * @return number of chars, 0 if the file could not be found
     */
    public static int getCharCount(final File file) {

        // read joins the lines with LINE_SEP and drops the final line break. So "a\nb\n" counts 4
        // with "\r\n" separators and 3 with "\n". It counts 0 when reading fails.
        final String content = read(file);
        return content.length();
    }



    /**
     * Gets the path of the current directory
     * @return
     */
    public static Path getCurrDir() {
        // The working directory the JVM was started in. The empty second part leaves the path
        // unchanged.
        final String currDir = StandardSystemProperty.USER_DIR.value();
        return FileSystems.getDefault().getPath(currDir, "");
    }



    /**
     * Gets the file name from a file path
     * @param filePath the file to look at
     * @return file name or empty string
     */
    public static String getFileName(final String filePath) {
        final File f = new File(filePath);
        return f.getName();
    }




    /**
     * Gets the file name from a given URL.
     * @param url the url to look at
     * @return the filename
     */
    public static String getFileName(final URL url) {
        final String file = url.getFile();
        return getFileName(file);
    }

    /**
     * Search for a given resource file
     * @param relativePath relative to the given class' package
     * @param clazz the class to call the getResource-method on
     * @return the found file, a local file with empty string if it could not be found
     */
    public static File getResource(final String relativePath, final Class<?> clazz) {
        // A path starting with "/" is resolved from the classpath root, and any other path
        // relative to the class's package.
        final URL resourceUrl = clazz.getResource(relativePath);
        final File resource;
        if (resourceUrl == null) {
            log.warn("Did not find resource at {}", relativePath);
            resource = new File("");
        } else {
            // getFile does not decode percent escapes, so a path containing "%20" may not exist as
            // a File.
            resource = new File(resourceUrl.getFile());
        }

        return resource;
    }



    /**
     * Gets a variable from a file and returns the value
     * @param key the name or identifier of the variable to be set
     * @param varPattern the pattern in which variables were found
     * @param textFile a text-file to search for the 'key' value
     * @return the value of the variable
     * @throws KeyNotFoundException if the variable could not be found
     */
    public static String getVal(final String key, final File textFile, final Pattern varPattern)
            throws KeyNotFoundException {
        // Each line must match varPattern as a whole, with group 1 the name and group 2 the value,
        // and the first match wins. A read failure is logged and also ends in
        // KeyNotFoundException.
        String value = null;

        try {
            final Charset encoding = Charsets.UTF_8;
            final List<String> lines = Files.readLines(textFile, encoding);

            for (final String line : lines) {

                final Matcher m = varPattern.matcher(line);

                if (m.matches()) {
                    final String varName = m.group(1);
                    final String varVal = m.group(2);

                    if (varName.equals(key)) {
                        value = varVal;
                        break;
                    }

                }
            }

        } catch (IOException e) {
            log.error(IO_EXCEPTION_FOR_FILE, textFile, e);
        }

        if (value == null) {
            throw new KeyNotFoundException(key, textFile);
        }

        return value;
    }



    /**
     * Is the given directory empty?
     * @param dir directory to check for 'empty'
     * @return
     */
    public static boolean isEmptyDir(final File dir) {
        // False for plain files and for paths that do not exist.
        boolean isEmpty = false;
        if(dir.isDirectory()) {
            isEmpty = dir.listFiles().length == 0;
        }

        return isEmpty;
    }


    /**
     * Lists all files (includes sub-directories) and returns them as paths.
     * @param startDir a directory that exists
     * @param recursive provide recursive long-search?
     * @return a list of files/directories as paths, each starting with the given 'startDir'
     */
    public static List<Path> listFiles(final Path startDir, final boolean recursive) {
        // Entries come in the order DirectoryStream yields them, and each directory comes before
        // its contents. A start path that is not a directory gives an empty list.
        final List<Path> paths = new ArrayList<>();
        listFiles(paths, startDir, recursive);
        return paths;
    }



    /**
     * Creates a directory
     * @param dirPath the path
     * @return success
     */
    public static boolean makeDir(final String dirPath) {
        // mkdirs returns false if the directory already exists, so false does not always mean
        // failure.
        return new File(dirPath).mkdirs();
    }


    /**
     * Gets variables from a file
     *
     * @param pattern
     * @param unquoteValues unquote extracted values in quotes?
     * @return Key-Values Pairs with key = variable name, value = variable value
     */
    public static Map<String, String> parseVarsFromFile(final File file, final Pattern pattern,
                                                          final boolean unquoteValues) {
        // A later line with the same name overwrites an earlier one. A read failure leaves the map
        // empty.
        final Map<String, String> varNamesAndValues = new HashMap<String, String>();

        try {
            final Charset encoding = Charsets.UTF_8;
            final List<String> lines = Files.readLines(file, encoding);

            for (final String line : lines) {

                final Matcher m = pattern.matcher(line);

                if (m.matches()) {
                    final String varName = m.group(1);
                    String varVal = m.group(2);

                    if(unquoteValues) {
                        // A group that did not take part gives null, which String.valueOf turns
                        // into the text "null".
                        varVal = StringUtil.unquote(String.valueOf(varVal));
                    }

                    varNamesAndValues.put(varName, varVal);

                }
            }

        } catch (IOException e) {
            log.warn("Could not parse file {}", file);
        }

        return varNamesAndValues;
    }



    /**
     * See overloaded method.
     * Reads values without unquoting them.
     * @param filePath
     * @param pattern
     * @return
     */
    public static Map<String, String> parseVarsFromFile(final String filePath, final Pattern pattern) {
        final File file = new File(filePath);
        final boolean unquoteValues = false;
        return parseVarsFromFile(file, pattern, unquoteValues);
    }



    /**
     * Reads a text file
     * @param file a file to be read in
     * @return file contents as a single String
     */
    public static String read(final File file) {
        // Line breaks become LINE_SEP and the final one is dropped. Stays "" when the file cannot
        // be read.
        String contents = "";

        try {
            final Charset encoding = Charsets.UTF_8;
            final List<String> lines = Files.readLines(file, encoding);
            contents = Joiner.on(LINE_SEP).join(lines);

        } catch (IOException e) {
            log.warn("Could not read file {}", file, e);
        }

        return contents;
    }



    /**
     * Assign a value to the given variable. Pattern: 'var name = value;'
     * @param property the name or identifier of the property to be set
     * @param newVal the new property value
     * @param file a text-file to search for the 'key' value
     * @param propValPattern property-value pattern to search for in file
     * @return true if property and value could be found (set still succeeded)
     */
    public static boolean setVal(final String property,
            final String newVal,
            final File file,
            final Pattern propValPattern) {
        // Every matching line with this name is changed, not only the first one. In each line, the
        // text of the value group is replaced.
        final List<String> newLines = new ArrayList<>();
        boolean propWasFound = false;
        try {
            final Charset encoding = Charsets.UTF_8;
            final List<String> lines = Files.readLines(file, encoding);

            // go through the lines and find the given property
            for (String line : lines) {

                final Matcher m = propValPattern.matcher(line);

                if (m.matches()) {
                    final String name = m.group(1);

                    // if the name of the property is already there,
                    // replace it with the new/given value

                    if(property.equals(name)) {
                        // property was found and value is set now
                        // the value group is replaced by position, so the name stays untouched
                        line = line.substring(0, m.start(2)) + newVal + line.substring(m.end(2));
                        propWasFound = true;
                    }
                }

                newLines.add(line);
            }
        } catch (IOException e) {
            log.error(IO_EXCEPTION_FOR_FILE, file, e);
            // nothing was read, so the file is left as it is
            return false;
        }

        // write the lines to the file
        final String newFileContent = Joiner.on(LINE_SEP).join(newLines);

        // The file is rewritten even when the property was not found. Line endings become
        // LINE_SEP. The write result is not part of the return value.
        write(newFileContent, file);

        return propWasFound;
    }



    /**
     * Writes the text to the given file. Existing content might be replaced.
     * @param txt to be written to file
     * @param file the file to write to (will be created if necessary)
     * @return success
     */
    public static boolean write(final String txt, final File file) {
        boolean success = true;
        try {
            // Overwrites as UTF-8. Missing parent directories are not created, and that case
            // returns false.
            Files.write(txt, file, Charsets.UTF_8);
        } catch (final IOException e) {
            log.error(COULD_NOT_WRITE_TO_FILE, file, e);
            success = false;
        }

        return success;
    }




    /*-------------------------------------------------------------------------------------
     * PRIVATE METHODS                                                                     =
     *-------------------------------------------------------------------------------------*/

    /**
     * Collects the children of the start-path in the list of paths.
     * <br>
     * <br>
     * A more high-level method that does the recursion is {@link #listFiles(Path, boolean)}.
     * <br>
     * @param paths
     * @param currDir
     * @param recursive
     */
    private static void listFiles(final List<Path> paths, final Path currDir, final boolean recursive) {

        // this method cannot run DirectoryStreams on the provided start path
        // if it is a file and no directory
        if (currDir.toFile().isDirectory()) {

            // try-with-resources closes the stream even when a nested listing fails.
            try (final DirectoryStream<Path> stream = java.nio.file.Files
                    .newDirectoryStream(currDir)) {

                // go through the entries of the directory
                for (final Path p : stream) {
                    // add all the files to the list of paths
                    paths.add(p);

                    // recursive, gather files from the subdirectory
                    if (recursive) {
                        // Calls on plain files return at once because of the isDirectory check.
                        listFiles(paths, p, recursive);
                    }
                }
            } catch (final IOException e) {
                // Entries already added before the error stay in the list.
                log.error("IOException opening directory {}", currDir, e);
            }
        }

    }




    /**
     * Blocks construction of an instance of this class
     */
    private FileUtil() {

    }
}

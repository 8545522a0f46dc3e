/*
 * Static helpers for joining, quoting, unquoting, searching and slicing strings. asString builds a
 * separator-joined string by appending the separator after every element and then trimming the
 * last one through the StringBuilder form of replaceLast. quote and unquote both rely on the
 * private isSingleQuoted and isDoubleQuoted checks, which test only the first and last characters.
 * The class holds no state beyond constants, and the private constructor prevents instances.
 */
package eu.dortatro;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * String related utility methods.
 *
 */
public final class StringUtil {

    private static final String DOUBLE_QUOTE = "\"";

    private static final String SINGLE_QUOTE = "'";

    /**
     * Default separator for asString(Object[]), so elements come out as "a, b, c".
     */
    public static final String ARR_SEP = ", ";

    private static final Logger log = LoggerFactory.getLogger(StringUtil.class);

    public static String asString(final Object[] arr) {
        return asString(arr, StringUtil.ARR_SEP);
    }

    // ------------------------------------------------------------------------

    public static String asString(final Object[] arr, final String separator) {
        // Each element, null included, goes through String.valueOf and gets a trailing separator;
        // the final separator is then cut off, so ["a", null] becomes "a, null, " and then "a,
        // null". An empty array yields "".
        final StringBuilder result = new StringBuilder();
        for (final Object obj : arr) {
            result.append(String.valueOf(obj)).append(separator);
        }
        StringUtil.replaceLast(result, separator, "");
        return result.toString();
    }

    // ------------------------------------------------------------------------

    public static List<String> asStrings(final Collection<?> objects) {
        // Sized to the collection up front; null elements become the text "null".
        final List<String> strings = new ArrayList<>(objects.size());
        for (final Object obj : objects) {
            strings.add(String.valueOf(obj));
        }
        return strings;
    }

    // ------------------------------------------------------------------------

    public static boolean containsIgnoreCase(final String src, final String searchStr) {
        // Both sides are lowercased with a fixed English locale, so the result does not depend on
        // the JVM's default locale.
        return src.toLowerCase(Locale.ENGLISH).contains(searchStr.toLowerCase(Locale.ENGLISH));
    }

    // ------------------------------------------------------------------------

    public static boolean isQuoted(final String str) {
        // True when the string starts and ends with the same quote kind; a lone quote character
        // such as "'" also counts.
        return StringUtil.isSingleQuoted(str) || StringUtil.isDoubleQuoted(str);
    }

    // ------------------------------------------------------------------------

    public static String quote(final Object obj) {
        String str = String.valueOf(obj);
        if (!StringUtil.isQuoted(str)) {
            // Only unquoted text is wrapped, so quote(42) gives "'42'" while an already
            // double-quoted string is returned as is.
            str = StringUtil.SINGLE_QUOTE + str + StringUtil.SINGLE_QUOTE;
        }
        return str;
    }

    // ------------------------------------------------------------------------

    public static String removeCharAt(final String str, final int pos) {
        // deleteCharAt throws StringIndexOutOfBoundsException when pos is outside the string.
        StringBuilder buf = new StringBuilder(str);
        buf = buf.deleteCharAt(pos);
        return buf.toString();
    }

    // ------------------------------------------------------------------------

    public static String replaceIgnoreCase(final String original, final String replaceThis, final String withThat) {
        final String result;
        // The English-lowercase check decides whether the regex is built at all; the pattern then
        // matches literally and case-insensitively, and the replacement is quoted so "$" or "\"
        // stay plain text. For example, ("Foo.BAR", "o.b", "$") gives "Fo$AR".
        if (StringUtil.containsIgnoreCase(original, replaceThis)) {
            // Both the search text and the replacement are taken literally
            final Pattern p = Pattern.compile(Pattern.quote(replaceThis),
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            final Matcher m = p.matcher(original);
            result = m.replaceAll(Matcher.quoteReplacement(withThat));
        } else {
            result = original;
        }
        return result;
    }

    // ------------------------------------------------------------------------

    public static String replaceLast(final String source, final String replaceThis, final String withThat) {
        final StringBuilder builder = new StringBuilder(source);
        StringUtil.replaceLast(builder, replaceThis, withThat);
        return builder.toString();
    }

    // ------------------------------------------------------------------------

    public static void replaceLast(final StringBuilder source, final String replaceThis, final String withThat) {
        // Changes the builder in place and only at the last match, so "a-b-c" with "-" to "+"
        // becomes "a-b+c"; with no match the builder is left untouched.
        final int index = source.lastIndexOf(replaceThis);
        if (index != -1) {
            source.replace(index, index + replaceThis.length(), withThat);
        }
    }

    // ------------------------------------------------------------------------

    public static String reverse(final String str) {
        // Reverses UTF-16 char by char, walking from the end.
        final StringBuilder rev = new StringBuilder(str.length());
        for (int i = str.length() - 1; i >= 0; i--) {
            rev.append(str.charAt(i));
        }
        return rev.toString();
    }

    // ------------------------------------------------------------------------

    public static String subAfter(final String orig, final String start) {
        final String subAfter;
        if (orig.contains(start)) {
            // Cuts at the first occurrence, so ("key=a=b", "=") gives "a=b"; without a match the
            // whole input is returned.
            subAfter = orig.substring(orig.indexOf(start) + start.length(), orig.length());
        } else {
            subAfter = orig;
        }
        return subAfter;
    }

    // ------------------------------------------------------------------------

    public static String subBefore(final String orig, final String stop) {
        final String subBefore;
        if (orig.contains(stop)) {
            // Cuts at the first occurrence, so ("key=a=b", "=") gives "key"; without a match the
            // whole input is returned.
            subBefore = orig.substring(0, orig.indexOf(stop));
        } else {
            subBefore = orig;
        }
        return subBefore;
    }

    // ------------------------------------------------------------------------

    public static String unquote(final String str) {
        // is the string enclosed in quotes?
        int firstQuoteIndex = -1;
        int secondQuoteIndex = -1;
        String result = str;
        // Single quotes are tested before double quotes.
        if (StringUtil.isSingleQuoted(str)) {
            firstQuoteIndex = str.indexOf(StringUtil.SINGLE_QUOTE);
            secondQuoteIndex = str.lastIndexOf(StringUtil.SINGLE_QUOTE);
        } else if (StringUtil.isDoubleQuoted(str)) {
            firstQuoteIndex = str.indexOf(StringUtil.DOUBLE_QUOTE);
            secondQuoteIndex = str.lastIndexOf(StringUtil.DOUBLE_QUOTE);
        }
        // Requiring two distinct indices leaves a one-character "'" or "\"" unchanged, even though
        // isQuoted accepts it.
        if (firstQuoteIndex != -1 && secondQuoteIndex != -1 && firstQuoteIndex != secondQuoteIndex) {
            // remove last and first character
            result = StringUtil.removeCharAt(str, firstQuoteIndex);
            // Removing the first quote shifts every later index down by one, so "'ab'" becomes
            // "ab'" and then "ab".
            result = StringUtil.removeCharAt(result, secondQuoteIndex - 1);
        }
        return result;
    }

    // ------------------------------------------------------------------------

    private static boolean isDoubleQuoted(final String str) {
        return str.startsWith(StringUtil.DOUBLE_QUOTE) && str.endsWith(StringUtil.DOUBLE_QUOTE);
    }

    // ------------------------------------------------------------------------

    private static boolean isSingleQuoted(final String str) {
        return str.startsWith(StringUtil.SINGLE_QUOTE) && str.endsWith(StringUtil.SINGLE_QUOTE);
    }

    // ------------------------------------------------------------------------

    private StringUtil() {}
}

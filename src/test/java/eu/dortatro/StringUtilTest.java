/*
 * Checks the string helpers: joining arrays, case-insensitive search and replace, reversing,
 * removing one character, quoting, and cutting around a separator.
 */
package eu.dortatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class StringUtilTest {

    @Test
    void convertsSearchesAndReverses() {
        // The default separator is ", ", and a null element prints as "null"; an empty array gives
        // "".
        assertEquals("a, null", StringUtil.asString(new Object[] {"a", null}));
        assertEquals("1|2", StringUtil.asString(new Object[] {1, 2}, "|"));
        assertEquals("", StringUtil.asString(new Object[0]));
        // Each element goes through its string form, so the char 'b' becomes "b".
        assertEquals(Arrays.asList("1", "b"), StringUtil.asStrings(Arrays.asList(1, 'b')));
        assertTrue(StringUtil.containsIgnoreCase("Hello World", "wORLD"));
        assertFalse(StringUtil.containsIgnoreCase("Hello", "x"));
        assertEquals("cba", StringUtil.reverse("abc"));
        assertEquals("ac", StringUtil.removeCharAt("abc", 1));
    }

    @Test
    void quotesAndUnquotes() {
        assertEquals("'a'", StringUtil.quote("a"));
        // Text that is already quoted is left as it is, double quotes included.
        assertEquals("\"a\"", StringUtil.quote("\"a\""));
        assertTrue(StringUtil.isQuoted("'a'"));
        assertFalse(StringUtil.isQuoted("'a\""));
        assertEquals("a", StringUtil.unquote("'a'"));
        assertEquals("a", StringUtil.unquote("\"a\""));
        // A lone quote is too short to unquote and comes back unchanged, as does text quoted at
        // one end only.
        assertEquals("'", StringUtil.unquote("'"));
        assertEquals("a'", StringUtil.unquote("a'"));
    }

    @Test
    void replacesAndCuts() {
        // The search text is literal, not a regex: "." matches only a dot, and "$1" is inserted as
        // written rather than read as a group reference.
        assertEquals("a$1.c", StringUtil.replaceIgnoreCase("a.B.c", ".b", "$1"));
        assertEquals("abc", StringUtil.replaceIgnoreCase("abc", "x", "y"));
        // Case folding also covers non-ASCII letters such as Ä.
        assertEquals("Birnen", StringUtil.replaceIgnoreCase("Äpfel", "äpfel", "Birnen"));
        assertEquals("a-b+c", StringUtil.replaceLast("a-b-c", "-", "+"));
        final StringBuilder builder = new StringBuilder("a-b");
        // This overload edits the builder in place and leaves it unchanged when the text is not
        // found.
        StringUtil.replaceLast(builder, "x", "+");
        assertEquals("a-b", builder.toString());
        // Both cuts are made at the first "="; when the separator is missing, the whole input
        // comes back.
        assertEquals("b=c", StringUtil.subAfter("a=b=c", "="));
        assertEquals("abc", StringUtil.subAfter("abc", "="));
        assertEquals("a", StringUtil.subBefore("a=b=c", "="));
        assertEquals("abc", StringUtil.subBefore("abc", "="));
    }
}

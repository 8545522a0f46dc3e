package eu.dortatro;

import java.util.Locale;

/**
 * Contains utilities for number processing
 *
 */
public final strictfp class NumberUtil {

    /** hexadecimal symbols in a regular expression */
    public static final String HEX_REGEX = "[0-9a-fA-F]";


    /**
     * Gets a long from a String representation.
     * @param s the string to parse
     * @return the number rounded to a long
     */
    public static long parseToLong(final String s) {
        // Accepts forms like "2.5" and rounds half up: "2.5" gives 3, "-2.5" gives -2. Throws
        // NumberFormatException for non-numeric text.
        final double d = Double.parseDouble(s);
        return Math.round(d);
    }


    /**
     * Converts a number into a hexadecimal representation.
     * @param dec the number to convert
     * @param minNrOfDigits the minimum number of characters in
     *          the hexadecimal representation. If the hexadecimal representation has less characters,
     *          zeroes are padded.
     * @return hexadecimal string representation
     */
    public static String toPaddedHex(final long dec, final int minNrOfDigits) {
        // Negative numbers come out in two's complement, e.g. -1 gives sixteen F's. Longer results
        // are never truncated, so 300 with two digits gives "12C".
        final StringBuilder builder = new StringBuilder(Long.toHexString(dec));

        // the number of zeroes that have to inserted to the left
        // to get the correct number of minNrOfDigits
        final int zeroesToPad = minNrOfDigits - builder.length();
        // When the hex is already long enough, zeroesToPad is zero or negative and nothing is
        // inserted.
        for (int i = 0; i < zeroesToPad; i++) {
            builder.insert(0, "0");
        }

        // write all in upper case for typical hex representation (e.g. color codes)
        return builder.toString().toUpperCase(Locale.ENGLISH);
    }



    /**
     * Blocks the construction of an instance of this class
     */
    private NumberUtil() {

    }
}

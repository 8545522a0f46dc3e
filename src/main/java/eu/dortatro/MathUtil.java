package eu.dortatro;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Some Math functions.
 */
public final strictfp class MathUtil {

    /**
     * Regular expression for a single hexadecimal character (case-insensitive).
     */
    public static final String HEX_REGEX = "[0-9a-fA-F]";

    private MathUtil() {
    }

    /**
     * Divides two integers accurately by calculating it as double.
     *
     * @param dividend the dividend
     * @param divisor  the divisor
     * @return dividend / divisor
     */
    public static double div(final int dividend, final int divisor) {
        // Casting the divisor first forces floating-point division, so div(7, 2) is 3.5 rather
        // than 3.0. A zero divisor gives Infinity or NaN instead of throwing.
        return dividend / (double) divisor;
    }

    /**
     * Finds out max number.
     *
     * @param firstNr the first number to check
     * @param rest    all remaining numbers
     * @return highest number
     */
    public static int max(final int firstNr, final int... rest) {
        // With no further arguments, firstNr is returned unchanged.
        int currMaximum = firstNr;
        for (final int i : rest) {
            if (i > currMaximum) {
                currMaximum = i;
            }
        }
        return currMaximum;
    }

    /**
     * Finds out min number.
     *
     * @param firstNr the first number to check
     * @param rest    all remaining numbers
     * @return lowest number
     */
    public static int min(final int firstNr, final int... rest) {
        int currMinimum = firstNr;
        for (final int i : rest) {
            if (i < currMinimum) {
                currMinimum = i;
            }
        }
        return currMinimum;
    }

    /**
     * Parses a string containing a long or a double and returns the number as long. In case of a double the number is
     * rounded.
     *
     * @param str incoming string
     * @return long or rounded double
     */
    public static long parseToLong(final String str) {
        // Throws NumberFormatException for text that is not a number. Long values above 2^53 may
        // lose precision here. Math.round rounds half toward positive infinity, so "2.5" gives 3
        // and "-2.5" gives -2.
        double d = Double.parseDouble(str);
        return Math.round(d);
    }

    /**
     * Rounds a double value.
     *
     * @param roundThis the double to be rounded
     * @param scale     the number of digits behind decimal separator
     * @return double with the given number of digits
     */
    public static double round(final double roundThis, final int scale) {
        // valueOf goes through the shortest decimal string of the double, so 2.675 rounds to 2.68.
        // HALF_UP rounds away from zero, so -0.125 at scale 2 gives -0.13. NaN and infinities
        // throw.
        final BigDecimal rounded = BigDecimal.valueOf(roundThis).setScale(scale, RoundingMode.HALF_UP);
        return rounded.doubleValue();
    }

    /**
     * Rounds a double value.
     *
     * @param valueToRound          the double to be rounded
     * @param numberOfDecimalPlaces the number of digits behind decimal separator
     * @return double with the given number of digits
     */
    @SuppressWarnings("NumericCastThatLosesPrecision")
    public static double round2(final double valueToRound, final int numberOfDecimalPlaces) {
        final double multiplicationFactor = Math.pow(10, numberOfDecimalPlaces);
        final double interestedInZeroDPs = valueToRound * multiplicationFactor;
        // Math.round rounds half toward positive infinity, so -0.125 with two places gives -0.12,
        // unlike round, which gives -0.13.
        return Math.round(interestedInZeroDPs) / multiplicationFactor;
    }

    /**
     * Converts a long into a hex string, and ensures that the returned string has at least the specified minimal length
     * by padding zeros at the beginning.
     *
     * @param dec           given long
     * @param minNrOfDigits minimal length of the returned string
     * @return hex equivalent of the given decimal
     */
    public static String toPaddedHex(final long dec, final int minNrOfDigits) {
        // Negative values come out as unsigned two's complement: -1 gives sixteen 'f' digits with
        // no sign.
        final StringBuilder builder = new StringBuilder(Long.toHexString(dec));
        int zeroesToPad = minNrOfDigits - builder.length();
        // Only pads and never truncates: (255, 4) gives "00FF", while (255, 1) gives "FF".
        for (int i = 0; i < zeroesToPad; i++) {
            builder.insert(0, "0");
        }
        return builder.toString().toUpperCase(Locale.ENGLISH);
    }
}

/*
 * Pins down MathUtil's arithmetic helpers, above all the way ties are rounded and how hex is
 * padded.
 */
package eu.dortatro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MathUtilTest {

    @Test
    void computesArithmeticHelpers() {
        assertEquals(3.5, MathUtil.div(7, 2));
        assertEquals(5, MathUtil.max(1, 5, 3));
        assertEquals(1, MathUtil.min(4, 1, 3));
        // As a double, 2.675 lies slightly below the tie, yet the expected result is 2.68, so
        // round follows the written decimal.
        assertEquals(2.68, MathUtil.round(2.675, 2));
        assertEquals(3, MathUtil.parseToLong("2.5"));
        assertEquals("00FF", MathUtil.toPaddedHex(255, 4));
    }

    @Test
    void maxAndMinOfOneNumberIsThatNumber() {
        assertEquals(-4, MathUtil.max(-4));
        assertEquals(4, MathUtil.min(4));
    }

    @Test
    void roundGoesHalfAwayFromZeroWhileRound2GoesHalfUp() {
        // At two places, -0.125 is a tie: round moves it away from zero to -0.13, while round2
        // moves it up toward positive, to -0.12.
        assertEquals(-0.13, MathUtil.round(-0.125, 2));
        assertEquals(-0.12, MathUtil.round2(-0.125, 2));
        // parseToLong also rounds half up: "-2.5" gives -2, just as "2.5" gives 3.
        assertEquals(-2, MathUtil.parseToLong("-2.5"));
    }

    @Test
    void paddedHexIsNeverTruncated() {
        // 300 is "12C" in hex, three digits and longer than the width of 2, so it comes back
        // whole.
        assertEquals("12C", MathUtil.toPaddedHex(300, 2));
    }
}

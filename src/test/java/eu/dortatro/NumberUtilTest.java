/*
 * Checks NumberUtil's parsing and hex padding, with the same expectations as the matching MathUtil
 * tests.
 */
package eu.dortatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class NumberUtilTest {

    @Test
    void parsesAndFormatsNumbers() {
        assertEquals(3, NumberUtil.parseToLong("2.5"));
        // 10 is "A" in hex, padded on the left with a zero to width 2.
        assertEquals("0A", NumberUtil.toPaddedHex(10, 2));
    }

    @Test
    void roundsHalfUpAndRejectsText() {
        assertEquals(-2, NumberUtil.parseToLong("-2.5"));
        // Text that is not a number throws NumberFormatException rather than giving a default.
        assertThrows(NumberFormatException.class, () -> NumberUtil.parseToLong("ten"));
    }

    @Test
    void paddedHexIsNeverTruncated() {
        assertEquals("12C", NumberUtil.toPaddedHex(300, 2));
    }
}

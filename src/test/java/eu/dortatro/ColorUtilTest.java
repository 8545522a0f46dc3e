/*
 * Checks the colour conversions. Text in any accepted form (hex, a colour name, or three numbers
 * with delimiters) becomes a "#RRGGBB" string or an SWT RGB. Results are Guava Optionals, absent
 * when the text is no colour. The tests also fix which texts count as a colour and how names map
 * to and from hex.
 */
package eu.dortatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.base.Optional;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;

class ColorUtilTest {

    @Test
    void convertsHexNameAndRgbTextToHexAndRgb() {
        assertEquals(Optional.of("#F4A460"), ColorUtil.anyColorToHex("SandyBrown"));
        assertEquals(Optional.of("#FF0010"), ColorUtil.anyColorToHex("[255 0 16]"));
        // Lower-case hex is accepted as input, while the hex strings these tests expect back are
        // upper case.
        assertEquals(Optional.of(new RGB(244, 164, 96)), ColorUtil.anyColorToRgb("#f4a460"));
        assertEquals(Optional.of(new RGB(66, 129, 223)), ColorUtil.hexToRgb("#4281DF"));
        assertEquals(Optional.of(new RGB(66, 129, 223)), ColorUtil.toRgb("rgbColor[66 129 223]"));
        assertEquals(Optional.of("#4281DF"), ColorUtil.toHex(66, 129, 223));
        assertEquals(Optional.of("#00FF10"), ColorUtil.toHex(new RGB(0, 255, 16)));
        assertEquals(Optional.absent(), ColorUtil.anyColorToHex("no colour"));
    }

    @Test
    void looksUpColourNamesAndNamesOfHex() {
        assertEquals(Optional.of("#CD853F"), ColorUtil.plainToHex("peru"));
        assertEquals(Arrays.asList("peru"), ColorUtil.toPlain("#CD853F"));
        assertTrue(ColorUtil.isPlaintextColor("navy"));
        // Round trip: the hex of "SandyBrown" looked up again gives the name in lower case.
        assertEquals(Arrays.asList("sandybrown"), ColorUtil.toPlain(ColorUtil.anyColorToHex("SandyBrown").get()));
    }

    @Test
    void tellsWhetherTextIsColour() {
        assertTrue(ColorUtil.isColor("peru"));
        assertTrue(ColorUtil.isColor("#FFFFFF"));
        assertTrue(ColorUtil.isColor("[1 2 3]"));
        assertFalse(ColorUtil.isColor("nocolour"));
        assertTrue(ColorUtil.isHexColor("#000000"));
        assertTrue(ColorUtil.isRgb("(1,2,3)"));
    }

    @Test
    void hexIsSixDigitsInEitherCaseWithNothingAround() {
        assertTrue(ColorUtil.isHexColor("#abcdef"));
        assertTrue(ColorUtil.isHexColor("#ABCDEF"));
        // Short three-digit hex is rejected, and the next check shows that surrounding spaces are
        // not trimmed either.
        assertFalse(ColorUtil.isHexColor("#FFF"));
        assertFalse(ColorUtil.isHexColor(" #FFFFFF "));
        assertEquals(Optional.absent(), ColorUtil.hexToRgb("#FFF"));
    }

    @Test
    void rgbTextTakesThreeNumbersInRangeWithAnyDelimiter() {
        final Optional<RGB> expected = Optional.of(new RGB(66, 129, 223));
        // Semicolons, commas and spaces all work as delimiters, and square brackets, curly braces
        // or none at all may surround the numbers.
        for (final String text : Arrays.asList("[66;129;223]", "[66,129,223]", "66 129 223", "{66 129 223}")) {
            assertEquals(expected, ColorUtil.toRgb(text), text);
        }
        // 300 lies outside 0 to 255 and is passed over, so "[300 1 2 3]" still yields 1, 2, 3; "[1
        // 2 3 4]" has four numbers in range and is expected to be absent.
        assertEquals(Optional.of(new RGB(1, 2, 3)), ColorUtil.toRgb("[300 1 2 3]"));
        assertEquals(Optional.absent(), ColorUtil.toRgb("[1 2 3 4]"));
    }

    @Test
    void namesAreFoundInAnyCaseAndSharedValuesGiveAllNames() {
        assertEquals(Optional.of("#000080"), ColorUtil.plainToHex("NaVy"));
        final List<String> names = ColorUtil.toPlain("#00FFFF");
        // #00FFFF belongs to both aqua and cyan, so the list holds both names; a hex that has no
        // name gives an empty list, not absent.
        assertTrue(names.containsAll(Arrays.asList("aqua", "cyan")), names.toString());
        assertTrue(ColorUtil.toPlain("#123456").isEmpty());
        assertFalse(ColorUtil.isPlaintextColor("notacolour"));
    }
}

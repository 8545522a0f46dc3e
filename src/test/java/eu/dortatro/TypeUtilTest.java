/*
 * Checks how a value, given as text or as a number, is sorted into a DataType.
 */
package eu.dortatro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.dortatro.TypeUtil.DataType;

import org.junit.jupiter.api.Test;

class TypeUtilTest {

    @Test
    void tellsDataTypeOfValue() {
        // "red" is a colour name, so it counts as COLOR and not STRING.
        assertEquals(DataType.COLOR, TypeUtil.getType("red"));
        assertEquals(DataType.INTEGER, TypeUtil.getType(42));
        assertEquals(DataType.STRING, TypeUtil.getType("hello"));
    }

    @Test
    void checksIntegerThenDoubleThenBoolean() {
        assertEquals(DataType.DOUBLE, TypeUtil.getType("1.5"));
        // 3000000000 is above the int maximum of 2147483647, so it falls through to DOUBLE; "TRUE"
        // counts as BOOLEAN in capitals too.
        assertEquals(DataType.DOUBLE, TypeUtil.getType("3000000000"));
        assertEquals(DataType.BOOLEAN, TypeUtil.getType("TRUE"));
    }
}

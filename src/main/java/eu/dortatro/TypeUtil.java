/*
 * Classifies a value into a DataType by testing its text form in a fixed order: color, then
 * integer, then double, then boolean, with string as the fallback.
 */
package eu.dortatro;

/**
 * Type related utility methods.
 *
 */
public final class TypeUtil {

    public static enum DataType {
        BOOLEAN, STRING, INTEGER, DOUBLE, COLOR, UNKNOWN
    }

    public static DataType getType(final Object obj) {
        DataType type = DataType.UNKNOWN;
        if (ColorUtil.isColor(obj)) {
            type = DataType.COLOR;
        } else {
            String objStr = String.valueOf(obj);
            try {
                // Integer parsing is tried before double, so "3" is INTEGER while "3.5" and "NaN"
                // fall through to DOUBLE.
                Integer.parseInt(objStr);
                type = DataType.INTEGER;
            } catch (final NumberFormatException ex) {
                try {
                    Double.parseDouble(objStr);
                    type = DataType.DOUBLE;
                } catch (final NumberFormatException ex2) {
                    // Matching ignores case, so "TRUE" is BOOLEAN, but "yes" is STRING.
                    if (objStr.equalsIgnoreCase("true") || objStr.equalsIgnoreCase("false")) {
                        type = DataType.BOOLEAN;
                    } else {
                        type = DataType.STRING;
                    }
                }
            }
        }
        return type;
    }

    private TypeUtil() {
    }
}

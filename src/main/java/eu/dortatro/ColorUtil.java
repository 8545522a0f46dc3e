package eu.dortatro;

import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.graphics.RGB;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A utility class to convert between colors in different formats.
 */
public final class ColorUtil {

    /**
     * Values getType can return. It checks HEX first, then PLAINTEXT, then RGB, and returns
     * UNKNOWN when none matches.
     */
    public static enum ColorType {
        HEX, PLAINTEXT, RGB, UNKNOWN
    }

    private static final String HASH = "#";
    /**
     * Inclusive bounds for toRgb. Numbers outside 0..255 are dropped, not clamped.
     */
    private static final int RGB_LOWER_LIMIT = 0;
    private static final int RGB_UPPER_LIMIT = 255;
    private static final int RGB_VAL_COUNT = 3;

    // file containg html color-codes to name colors
    private static final String COLOR_FILE = "/colors.txt";


    /**
     * Filled on first lookup from COLOR_FILE. If the file is missing or no line matches, the map
     * stays empty and every lookup tries to load it again. Lookups lowercase the query, so only
     * names stored in lowercase can be found.
     */
    private static final Map<String, String> colorNameToHex = new HashMap<>();

    // regex for hex-representation of color-values, e.g. #FF6677
    private static final Pattern HEX_COLOR_REGEX = Pattern.compile("#[0-9a-fA-F]{6}");

    // reverse lookup, and for color translation check again
    private static final Multimap<String, Object> hexToColorName = ArrayListMultimap.create();

    // a logger
    private static final Logger log = LoggerFactory.getLogger(ColorUtil.class);


    // a regex for a line of the color-file.
    // capturing the color name and the hex-value, e.g. sandybrown #F4A460
    private static final Pattern NAME_HEX_REGEX = Pattern.compile("(\\w+)\\s+(#.+)");

    // a regex for a RGB-color, e.g. rgbColor[73 60 159]
    // the first group captures an RGB value,
    // the second group the delimiter or line end following it
    private static final Pattern RGB_REGEX = Pattern.compile("(-?\\d{1,3})([,;)\\]\\s}]|$)");



    /**
     * Takes a color of the given format and returns a hex-representation of that color
     * @param str
     * @return
     */
    public static Optional<String> anyColorToHex(final String str) {
        // Absent when getType cannot classify the input. The result always has uppercase digits,
        // e.g. "[255 0 16]" gives "#FF0010".
        Optional<RGB> color = anyColorToRgb(str);
        Optional<String> result;
        if(color.isPresent()) {
            result = toHex(color.get());
        } else {
            log.warn("Could not cast to hex: " + str);
            result = Optional.absent();
        }

        return result;
    }



    /**
     * Takes a color in hex, plaintext or rgb format and returns its RGB representation
     * @param str
     * @return
     */
    public static Optional<RGB> anyColorToRgb(final String str) {
        // The string is classified first and then parsed again by the matching converter, so each
        // input is parsed twice.
        final ColorType type = getType(str);

        Optional<RGB> color;
        switch(type) {
            case RGB :
                color = toRgb(str);
                break;

            case HEX :
                color = hexToRgb(str);
                break;

            case PLAINTEXT :
                final Optional<String> hexColor = plainToHex(str);
                if(hexColor.isPresent()) {
                    // The file's value is only checked here. Anything captured by "#.+" that is
                    // not exactly six hex digits gives absent.
                    color = hexToRgb(hexColor.get());
                } else {
                    log.warn("{} is a plaintext color but could not be converted to hex", str);
                    color = Optional.absent();
                }
                break;

            case UNKNOWN :
            default :
                color = Optional.absent();
        }

        return color;
    }




    /**
     * Convert a hex-rgb representation like "#MMNNKK" where each of M N K is either a
     * digit [0-9] or a letter [a-f]
     * @param hexCol
     * @return
     */
    public static Optional<RGB> hexToRgb(final String hexCol) {
        RGB rgb = null;

        if(isHexColor(hexCol)) {
            final List<Integer> rgbVals = new ArrayList<>();

            // each pair of hex digits is one color value
            final Pattern hexPat = Pattern.compile("[0-9a-fA-F]{2}");
            // isHexColor already requires '#' plus six hex digits, so this finds three pairs, e.g.
            // "#F4A460" gives F4, A4, 60, that is 244, 164, 96.
            final Matcher m = hexPat.matcher(hexCol);

            while(m.find()) {
                // get the hex value
                final int val = Integer.parseInt(m.group(), 16);

                // add the absolute/decimal value
                rgbVals.add(val);
            }

            // if there are exactly three rgb values, create an RGB object from it
            if(rgbVals.size() == RGB_VAL_COUNT) {
                rgb = new RGB(rgbVals.get(0), rgbVals.get(1), rgbVals.get(2));
            } else {
                log.warn("{} seems to be a color but could not be converted to RGB", hexCol);
            }
        }

        // Absent for anything but '#' followed by exactly six hex digits. Short forms like "#FFF"
        // are not accepted.
        return Optional.fromNullable(rgb);
    }



    /**
     * Does the given object represent a color value?
     * @param obj
     * @return
     */
    public static boolean isColor(final Object obj) {
        // String.valueOf turns null into the text "null" instead of throwing.
        return anyColorToRgb(String.valueOf(obj)).isPresent();
    }


    /**
     * Is the given string a hex-color (e.g. #cccfff)?
     * @param str
     * @return
     */
    public static boolean isHexColor(final String str) {
        // matches() needs the whole string, so surrounding whitespace makes it fail. Digits may be
        // in either case.
        final Matcher m = HEX_COLOR_REGEX.matcher(str);
        return m.matches();
    }



    /**
     * Is the given string a color-name in plaintext (black, peru, plum, ...)?
     * @param str
     * @return
     */
    public static boolean isPlaintextColor(final String str) {
        // The first call may load the color file.
        return plainToHex(str).isPresent();
    }



    /**
     * Is the given string a rgb-representation of a color?
     * @param str
     * @return
     */
    public static boolean isRgb(final String str) {
        return toRgb(str).isPresent();
    }




    /**
     * Translates a color as plaintext into hex
     * @param plain
     * @return
     */
    public static Optional<String> plainToHex(final String plain) {
        // An English locale keeps the lowercasing independent of the default locale, such as the
        // Turkish dotted I.
        final String lowStr = plain.toLowerCase(Locale.ENGLISH);
        final String hex = getColorNameToHexMap().get(lowStr);

        return Optional.fromNullable(hex);

    }




    /**
     * Convert color ints into hex-rgb representation
     * @param r
     * @param g
     * @param b
     * @return
     */
    public static Optional<String> toHex(final int r, final int g, final int b) {
        // Components are not range-checked. 300 gives "12C", so the result is seven characters
        // only when each value is 0..255.
        final String redHex = NumberUtil.toPaddedHex(r, 2);
        final String greenHex = NumberUtil.toPaddedHex(g, 2);
        final String blueHex = NumberUtil.toPaddedHex(b, 2);

        final String hexColor = HASH + redHex + greenHex + blueHex;
        return Optional.of(hexColor);
    }




    /**
     * Convert a rgb-object into hex-rgb representation
     * @param rgb
     * @return
     */
    public static Optional<String> toHex(final RGB rgb) {

        return toHex(rgb.red, rgb.green, rgb.blue);
    }



    /**
     * Convert a hexadecimal color to plaintext.
     * If there are multiple names for the same color (plum, honeyPlum, ...),
     * these will be returned
     * @param hexColor
     * @return
     */
    public static List<String> toPlain(final String hexColor) {
        // Keys are the hex strings exactly as read from the color file, so the lookup is
        // case-sensitive. An unknown color gives an empty list.
        final Multimap<String, Object> map = getHexToColorNameMap();
        final Collection<Object> namesAsObjects = map.get(hexColor);

        final List<String> names = StringUtil.asStrings(namesAsObjects);
        return names;
    }


    /**
     * Parses the RGB-values of a color given as three decimal numbers.
     * Such as: 'rgbColor[66 129 223]', '[66;129;223]', '66 129 23', '[66,129,223]'
     * @param str
     * @return RGB representation
     */
    public static Optional<RGB> toRgb(final String str) {
        RGB rgb = null;

        final List<Integer> colorVals = new ArrayList<Integer>();

        // Takes each one- to three-digit number that is followed by a delimiter or the line end.
        // E.g. "[300 1 2 3]" drops 300 and yields 1, 2, 3.
        final Matcher m = RGB_REGEX.matcher(str);
        while (m.find()) {
            // the value of the first group is the rgb value
            final String g = m.group(1);
            final int colorVal = Integer.parseInt(g);
            if (colorVal >= RGB_LOWER_LIMIT && colorVal <= RGB_UPPER_LIMIT) {
                colorVals.add(colorVal);
            }
        }

        // Exactly three in-range values are required. Four valid numbers give absent as well.
        if (colorVals.size() == RGB_VAL_COUNT) {
            rgb = new RGB(colorVals.get(0), colorVals.get(1), colorVals.get(2));
        }

        return Optional.fromNullable(rgb);
    }




    /*-------------------------------------------------------------------------------------
     * PRIVATE METHODS                                                                     =
     *-------------------------------------------------------------------------------------*/

    /**
     * Get the map of plaintext colors to their hexadecimal representation
     * @return
     */
    private static Map<String, String> getColorNameToHexMap() {
        // Lazy loading. An empty result from the file is indistinguishable from "not yet loaded".
        if (colorNameToHex.isEmpty()) {
            loadColorsFromFile();
        }

        return colorNameToHex;
    }



    /**
     * Get the map of hexadecimal representations to colornames (one to many!)
     * @return
     */
    private static Multimap<String, Object> getHexToColorNameMap() {
        // reverse lookup of colors
        // be careful, this is one to many
        // CAUTION: returns colornames as Objects, so namesAsObjects has to be parsed
        if (hexToColorName.isEmpty()) {
            // Built once from the name map. Names sharing one hex value all stay under that key.
            for (final Map.Entry<String, String> entry : getColorNameToHexMap().entrySet()) {
                final String colorPlaintext = entry.getKey();
                final String hex = entry.getValue();
                hexToColorName.put(hex, colorPlaintext);
            }
        }

        return hexToColorName;
    }



    /**
     * Gets the type of the color represented in the string
     * @param str
     * @return
     */
    private static ColorType getType(final String str) {
        // Hex is tested first so "#..." never goes to the name lookup. RGB is last because its
        // regex finds numbers anywhere in the string.
        ColorType t;

        // a hex-representation of the color
        if (isHexColor(str)) {
            t = ColorType.HEX;
        }
        // a colorname in text
        else if (isPlaintextColor(str)) {
            t = ColorType.PLAINTEXT;
        }
        // any rgb like rgbColor[6 129 22]
        else if (isRgb(str)) {
            t = ColorType.RGB;
        } else {
            t = ColorType.UNKNOWN;
        }

        return t;
    }




    /**
     * Fills the member map with strings representing colors from a file in the resource directory
     */
    private static void loadColorsFromFile() {
        // A resource that is not found comes back as File(""), whose exists() is false, so it
        // lands in the warning branch. A resource inside an archive gives a path that does not
        // exist either.
        final File colorFile = FileUtil.getResource(COLOR_FILE, ColorUtil.class);

        final Map<String, String> map;
        if (colorFile.exists()) {
            final boolean unquoteValues = false;
            // Each line must match NAME_HEX_REGEX as a whole: word characters, whitespace, then
            // '#' and the rest. Values stay exactly as written.
            map = FileUtil.parseVarsFromFile(colorFile, NAME_HEX_REGEX, unquoteValues);
        } else {
            log.warn("Could not load color file {}", COLOR_FILE);
            map = new HashMap<>();
        }

        colorNameToHex.putAll(map);
    }



    /**
     * Blocks the construction of an instance of this util class
     */
    private ColorUtil() {

    }
}

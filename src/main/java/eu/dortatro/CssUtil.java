package eu.dortatro;

import com.google.common.base.Optional;
import com.steadystate.css.dom.CSSStyleSheetImpl;
import com.steadystate.css.parser.CSSOMParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.css.sac.InputSource;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.css.CSSValue;

/**
 * A class that utils css-files.
 * Features:
 * <ul>
 *      <li>Find a value in a css file for a given selector</li>
 *      <li>Set a value to a given css property</li>
 * </ul>
 */
public final class CssUtil {

    /** font-size */
    public static final String FONT_SIZE = "font-size";
    /** font-family */
    public static final String FONT_FAMILY = "font-family";
    /** stroke */
    public static final String STROKE = "stroke";
    /** stroke-opacity */
    public static final String STROKE_OPACITY = "stroke-opacity";
    /** stroke-width */
    public static final String STROKE_WIDTH = "stroke-width";
    /** fill-opacity */
    public static final String FILL_OPACITY = "fill-opacity";
    /** fill */
    public static final String FILL = "fill";
    /** background-color */
    public static final String BACKGROUND_COLOR = "background-color";

    /** width */
    public static final String WIDTH = "width";
    /** height */
    public static final String HEIGHT = "height";

    /** body */
    public static final String BODY = "body";

    /** a logger */
    private static final Logger log = LoggerFactory.getLogger(CssUtil.class);



    /**
     * Gets the value of the property for the selector
     * @param cssFile a valid css-file that might contain the selector
     * @param selector a css-selector like .myClass or #myId
     * @param property the property to look up
     * @return the value of the property, empty optional if selector or property were not found
     */
    public static Optional<String> getValue(final File cssFile, final String selector, final String property) {
        // The file is parsed anew on every call. Nothing is cached.
        String value = null;
        final CSSStyleSheet stylesheet = getStyleSheet(cssFile);

        final List<CSSStyleRule> rules = getRules(stylesheet);

        // Only the first rule whose selector text equals the argument is used. Later rules for the
        // same selector are ignored.
        final Optional<CSSStyleDeclaration> styleMaybe = getStyle(rules, selector);
        if(styleMaybe.isPresent()) {
            final CSSStyleDeclaration style = styleMaybe.get();

            final CSSValue val = style.getPropertyCSSValue(property);

            // Without a CSSValue the string form is tried. Per the DOM CSS interface, an empty
            // string there means the property is not set, which gives absent.
            if(val == null) {
                // there is a shorthand property
                final String strVal = style.getPropertyValue(property);

                // check again for nonempty value
                if(!strVal.isEmpty()) {
                    value = strVal;
                }
            } else {
                value = val.getCssText();
            }

        }

        return Optional.fromNullable(value);
    }



    /**
     * Sets a css value to the given property-selector-combination.
     * @param cssFile a valid css-file containing the css-selector
     * @param selector the selector of the element to be styled
     * @param property the property of the selected element
     * @param newValue the value as string
     * @return success
     */
    public static boolean setValue(final File cssFile,
            final String selector,
            final String property,
            final String newValue) {
        // An empty priority means the property is not marked important.
        return setValue(cssFile, selector, property, newValue, "");
    }




    /**
     * Sets a css value to the given property-selector-combination.
     * @param cssFile a valid css-file containing the css-selector
     * @param selector the selector of the element to be styled
     * @param property the property of the selected element
     * @param newValue the value as string
     * @param priority the value for priority,
     *                 which is 'important' if the property/selector combination should be important
     *                 and is empty if no priority is required
     * @return success
     */
    public static boolean setValue(final File cssFile,
            final String selector,
            final String property,
            final String newValue,
            final String priority) {
        boolean success = false;
        // An unreadable file yields an empty stylesheet, so the selector is not found and nothing
        // is written.
        final CSSStyleSheet stylesheet = getStyleSheet(cssFile);

        final List<CSSStyleRule> rules = getRules(stylesheet);

        final Optional<CSSStyleDeclaration> styleMaybe = getStyle(rules, selector);
        if(styleMaybe.isPresent()) {
            final CSSStyleDeclaration style = styleMaybe.get();


            // the method anyway creates a new element if no property was found
            // with the given name
            style.setProperty(property, newValue, priority);

            // The file is rewritten from the parsed model, replacing its text as a whole.
            success = FileUtil.write(stylesheet.toString(), cssFile);

        }

        // False when the selector is missing or the write fails.
        return success;
    }



    /*-------------------------------------------------------------------------------------
     * PRIVATE METHODS                                                                     =
     *-------------------------------------------------------------------------------------*/

    /**
     * Gets the CSS rules from a CSS-object model.
     * @param styleSheet
     * @return
     */
    private static List<CSSStyleRule> getRules(final CSSStyleSheet styleSheet) {
        final List<CSSStyleRule> rules = new ArrayList<CSSStyleRule>();
        final CSSRuleList ruleList = styleSheet.getCssRules();

        // Only top-level style rules are kept. Rules nested in @media or other at-rules are never
        // searched.
        for (int i = 0; i < ruleList.getLength(); i++) {
            final CSSRule rule = ruleList.item(i);
            if (rule instanceof CSSStyleRule) {
                final CSSStyleRule styleRule = (CSSStyleRule) rule;
                rules.add(styleRule);
            }
        }

        return rules;
    }


    /**
     * Gets a list of css-rules and returns all the styles for the given selector
     * as a CSSStyleDeclaration
     * @param rules list of css-rules
     * @param selector the css-selector to search styles for
     * @return Optional for present/absent of the search
     */
    @SuppressWarnings("boxing")
    private static Optional<CSSStyleDeclaration> getStyle(final List<CSSStyleRule> rules,
                                                          final String selector) {
        CSSStyleDeclaration styleDeclaration = null;
        // find the selector

        for (final CSSStyleRule rule : rules) {
            final String currSelector = rule.getSelectorText();
            // Compared with the selector text as the parser returns it, so a grouped selector such
            // as "a, b" matches only as a whole.
            if (currSelector.equals(selector)) {
                styleDeclaration = rule.getStyle();
                break;
            }
        }

        return Optional.fromNullable(styleDeclaration);
    }



    /**
     * Parses the css-file into a style sheet, an empty style sheet if it could not be parsed
     * @param cssFile
     * @return
     */
    private static CSSStyleSheet getStyleSheet(final File cssFile) {
        CSSStyleSheet stylesheet = null;
        final InputSource source = new InputSource(cssFile.toURI().toString());
        try {
            stylesheet = new CSSOMParser().parseStyleSheet(source, null, null);
        } catch (final IOException e) {
            log.error("IOException while reading {}", cssFile, e);
        }

        // Used both when parsing throws and when it returns nothing, so callers never get null.
        if (stylesheet == null) {
            stylesheet = new CSSStyleSheetImpl();
        }

        return stylesheet;
    }



    /**
     * Blocks the construction of an instance of this class
     */
    private CssUtil() {
    }
}

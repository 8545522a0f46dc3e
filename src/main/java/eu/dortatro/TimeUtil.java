/*
 * Formats epoch-millisecond timestamps as text with one shared date-time pattern, either in the
 * default time zone or in UTC.
 */
package eu.dortatro;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Time and date related utility methods.
 *
 */
public final class TimeUtil {

    /**
     * In Joda, "ZZ" prints the zone offset with a colon, for example +01:00.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ssZZ";

    public static String toLocal(final long timeStamp) {
        final DateTime time = new DateTime(timeStamp);
        final DateTimeFormatter formatter = DateTimeFormat.forPattern(DATE_TIME_FORMAT).withLocale(Locale.getDefault());
        return time.toString(formatter);
    }

    public static String toUtc(final long timeStamp) {
        final DateTime time = new DateTime(timeStamp);
        // The formatter's UTC zone overrides the DateTime's default zone, so the offset always
        // prints as +00:00.
        final DateTimeFormatter formatter = DateTimeFormat.forPattern(DATE_TIME_FORMAT).withZoneUTC();
        return time.toString(formatter);
    }

    private TimeUtil() {
    }
}

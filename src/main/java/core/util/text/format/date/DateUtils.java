/*
 * Wraps SimpleDateFormat in two static calls, making a fresh formatter each time so no formatter's
 * mutable state is shared between callers or threads.
 */
package core.util.text.format.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text in the app's fixed patterns (e.g. "yyyyMMddHHmmss" sent to the server).
 * Digits are always ASCII, whatever the device locale.
 */
public class DateUtils {

    /** Formats milliseconds since the epoch with the pattern, in the device's time zone. */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** Reads a time written in the pattern; text that does not fit it is an error. */
    public static Date parseTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(time);
        } catch (ParseException e) {
            // The checked ParseException becomes an unchecked one carrying the text, the pattern
            // and the cause, so callers need no try block.
            throw new IllegalArgumentException("\"" + time + "\" does not match " + pattern, e);
        }
    }
}

/*
 * These helpers keep no state, except the tap guard. The guard keeps the last accepted tap's time
 * and view id in static fields that every screen shares on the main thread. The time helpers work
 * on two text forms: the compact "yyyyMMddHHmmss" stamps, passed through DateUtils, and the
 * 24-hour "H:mm" strings of the time filter, which convertTime and splitTime turn into the 12-hour
 * form shown to the user.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Patterns;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import core.util.text.format.date.DateUtils;

/**
 * Small helpers the screens share: the repeated-tap guard, account and network checks, the
 * device language, sizes, and the text forms of dates, counts, temperatures and times.
 */
public class AppUtils {

    /** Taps on one view closer together than this are dropped. */
    private static final long CLICK_INTERVAL = 500;
    /**
     * Starts one interval before zero, so the very first tap can never count as a repeat.
     */
    private static long lastClickTime = -CLICK_INTERVAL;
    private static int lastClickId = View.NO_ID;

    /** True when the click is to be handled: not a repeat of the same view within CLICK_INTERVAL. */
    public static boolean isClickAllowed(View view) {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        // A tap is dropped only when it hits the same view id within the interval, measured on the
        // elapsed-realtime clock, which wall-clock changes do not move. A dropped tap does not
        // restart the interval. Example: taps on one button at 1000 ms and 1300 ms give elapsed
        // 300, so the second tap is dropped and lastClickTime stays 1000. A tap at 1600 gives 600
        // and passes.
        if (view.getId() == lastClickId && elapsed >= 0 && elapsed < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        lastClickId = view.getId();
        return true;
    }

    /** The account is an e-mail address. */
    public static boolean isValidAccount(String account) {
        // Surrounding spaces are trimmed before matching, so a padded address still passes. Null
        // is rejected rather than throwing.
        return account != null && Patterns.EMAIL_ADDRESS.matcher(account.trim()).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /** The device language as a lower-case ISO 639 code, e.g. "en", "de", "zh". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Rewrites a date from one pattern into another; text that does not fit comes back as it is. */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        // Any failure in parsing or formatting lands in the catch, so callers always get text
        // back.
        try {
            return DateUtils.formatTime(DateUtils.parseTime(date, fromPattern).getTime(), toPattern);
        } catch (Exception e) {
            return date;
        }
    }

    /** Now plus the given number of days, as "yyyyMMddHHmmss". */
    public static String getDateString(int dayOffset) {
        // The L suffix makes the product a long, so large offsets do not overflow int. A negative
        // offset gives a past time.
        return DateUtils.formatTime(System.currentTimeMillis() + dayOffset * 86400000L, "yyyyMMddHHmmss");
    }

    /** A photo count for the plan card; a missing count is "0". */
    public static String formatCount(String count) {
        // Whitespace-only text counts as missing. Other text is returned trimmed.
        return count == null || count.trim().isEmpty() ? "0" : count.trim();
    }

    public static String formatMessageContent(String content) {
        return content == null ? "" : content;
    }

    /** The whole number in a text such as "-40℉" ("-40"), or "" when it holds no digits. */
    public static String extractNumber(String text) {
        // All non-digits are dropped. A minus is kept only when it is the first non-blank
        // character, so "  -5 °C" gives "-5".
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return "";
        }
        return text.trim().startsWith("-") ? "-" + digits : digits;
    }

    /** The picked time as "H:mm" on the 24-hour clock, the form the time filter is sent in. */
    public static String formatPickedTime(int hour, int minute, int second, String unit) {
        return String.format(Locale.US, "%d:%02d", hour, minute);
    }

    /** "H:mm" as shown to the user: "18:00" is "6:00 PM". */
    public static String convertTime(String time) {
        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0].trim());
        // Hours 12 and 0 both map to 12 through the modulo: "0:05" is "12:05 AM" and "12:30" is
        // "12:30 PM". The minutes part is copied as given. Text without a colon, or with a
        // non-numeric hour, throws.
        return (hour % 12 == 0 ? 12 : hour % 12) + ":" + parts[1] + (hour < 12 ? " AM" : " PM");
    }

    /** "H:mm" split as the time filter keeps it: hour, minutes, AM/PM, the shown text, the time itself. */
    public static List<String> splitTime(String time) {
        String[] parts = time.split(":");
        // "9:30" yields ["9", "30", "AM", "9:30 AM", "9:30"]. The hour and minutes are the raw
        // split pieces, untrimmed.
        return Arrays.asList(parts[0], parts[1], Integer.parseInt(parts[0].trim()) < 12 ? "AM" : "PM", convertTime(time), time);
    }
}

/*
 * Static helpers that measure an EditText's text, test it against a minimum password length, and
 * join a URL and its form parameters into a cache key.
 */
package app.base.util.text;

import android.widget.EditText;

/**
 * Checks on the account screens' input fields, and the key under which a cached response is
 * stored.
 */
public class EditTextValidator {

    /** The shortest password accepted, as at login. */
    private static final int MIN_PASSWORD_LENGTH = 6;

    public static int textLength(EditText editText) {
        return editText.getText().length();
    }

    public static boolean isPasswordValid(EditText editText) {
        // Only length counts: six spaces pass, five letters fail.
        return editText.getText().length() >= MIN_PASSWORD_LENGTH;
    }

    /**
     * The cache interceptor stores a response under the request's full URL followed by its form
     * parameters (CacheManager.getPostParams), so a lookup must build the same string.
     */
    public static String buildCacheKey(String url, String postParams) {
        // Joined with no separator, e.g. "/p" and "a=1" give "/pa=1".
        return url + postParams;
    }
}

/*
 * Wraps an activity, possibly null, and hides its soft keyboard by asking the input method service
 * to close input for a window token.
 */
package app.input.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of an activity's window.
 */
public class KeyboardHelper {

    private final Activity activity;

    /**
     * Instances come only from get, which wraps whatever activity is passed, null included.
     */
    private KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public static KeyboardHelper get(Activity activity) {
        return new KeyboardHelper(activity);
    }

    /** Does nothing when the fragment has no activity (anymore). */
    public void hide() {
        if (activity == null) {
            return;
        }
        // With no focused view, the decor view supplies the window token, so the keyboard is
        // hidden either way.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

package app.util;

import android.app.Activity;

/**
 * Both fields are public and start as null; no method here assigns them.
 */
public class ActivityHolder {
    public Activity activity;
    public String name;

    // 调用时总是抛出NullPointerException
    public final void release() {
        throw null;
    }

}

/*
 * Wraps a click listener so a click reaches the delegate only if intervalMillis has passed since
 * the last forwarded click. Faster clicks call the optional callback instead.
 */
package app.util;

import android.view.View;

public class ThrottledClickListener implements View.OnClickListener {
    public View.OnClickListener delegate;
    public long lastClickTime;
    public long intervalMillis;
    public ThrottleCallback callback;


    public ThrottledClickListener(View.OnClickListener delegate, ThrottleCallback callback, long intervalMillis) {
        this.delegate = delegate;
        this.callback = callback;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        //时间间隔满足需求
        if (System.currentTimeMillis() - lastClickTime >= intervalMillis) {
            delegate.onClick(v);
            // The time is taken after the delegate returns, so the interval counts from the end of
            // the handled click.
            lastClickTime = System.currentTimeMillis();
        } else {//频度过快
            if (callback != null) callback.onThrottled();
        }
    }

    public interface ThrottleCallback {
        void onThrottled();
    }
}

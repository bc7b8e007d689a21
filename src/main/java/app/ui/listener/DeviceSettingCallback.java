package app.ui.listener;

import android.util.Log;
import android.webkit.ValueCallback;

import com.fennodor.outdoorexp.core.activity.DeviceSettingActivity;

/**
 * 收到的值打印到日志，之后清掉页面的WebView
 */
public class DeviceSettingCallback implements ValueCallback {
    private final DeviceSettingActivity activity;

    /**
     * The activity is kept so its WebView is cleared only once the page has run its back handler.
     */
    public DeviceSettingCallback(DeviceSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Object value) {
        // Only String values pass this cast; anything else throws ClassCastException.
        Log.d("Loggerre",(String) value);
        activity.clearWebView();
    }
}

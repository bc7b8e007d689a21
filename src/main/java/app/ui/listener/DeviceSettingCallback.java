package app.ui.listener;

import android.util.Log;
import android.webkit.ValueCallback;

import com.fennodor.outdoorexp.core.activity.DeviceSettingActivity;

/**
 * 收到的值只打印到日志的回调
 */
public class DeviceSettingCallback implements ValueCallback {
    /**
     * The activity argument is not kept.
     */
    public DeviceSettingCallback(DeviceSettingActivity activity){

    }

    @Override
    public void onReceiveValue(Object value) {
        // Only String values pass this cast; anything else throws ClassCastException.
        Log.d("Loggerre",(String) value);
    }
}

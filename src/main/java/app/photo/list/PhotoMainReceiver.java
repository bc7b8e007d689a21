/*
 * Reacts to app broadcasts for the photo screen, acting on the one fragment given at construction.
 * The device-update and nickname-update actions both call PhotoMainFragment.refreshDevices. The
 * filter-set and filter-cancel actions switch the filter button's icon. Any action other than
 * these four is ignored.
 */
package app.photo.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fennodor.outdoorexp.core.main.photo.PhotoMainFragment;
import com.fennodor.outdoorexp.nite.R;

import app.broadcast.BroadcastActions;

public class PhotoMainReceiver extends BroadcastReceiver {
    public final PhotoMainFragment fragment;

    public PhotoMainReceiver(PhotoMainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each branch calls equals on intent.getAction(), so an intent with no action throws a
        // NullPointerException here.
        if (intent.getAction().equals(BroadcastActions.UPDATE_DEVICE)) {
            //收到绑定设备的广播,重新获取一次我的设备
            Log.d("PhotoMainFragment", "onReceive: \u6536\u5230\u7ed1\u5b9a\u8bbe\u5907\u7684\u5e7f\u64ad,\u91cd\u65b0\u83b7\u53d6\u4e00\u6b21\u6211\u7684\u8bbe\u5907");
            PhotoMainFragment.refreshDevices(fragment);
        } else if (intent.getAction().equals(BroadcastActions.UPDATE_DEVICE_NICK)) {
            //收到更换了昵称的广播,重新获取一次我的设备
            Log.d("PhotoMainFragment", "onReceive: \u6536\u5230\u66f4\u65b0\u4e86\u6635\u79f0\u7684\u5e7f\u64ad,\u91cd\u65b0\u83b7\u53d6\u4e00\u6b21\u6211\u7684\u8bbe\u5907");
            PhotoMainFragment.refreshDevices(fragment);
        } else if (intent.getAction().equals(BroadcastActions.UPDATE_SNAP_PHOTO)) {
            Log.d("PhotoMainFragment", "onReceive: \u6536\u5230\u8bbe\u7f6e\u9009\u4e2d\u7b5b\u9009\u6309\u94ae\u5e7f\u64ad");
            // Sets the alternate filter icon; the cancel branch below restores icon_sx, the icon
            // the adapter and page callback use for the unselected state.
            fragment.moreImageView.setImageResource(R.drawable.icon_sx_gl);
        } else if (intent.getAction().equals(BroadcastActions.UPDATE_SNAP_CANCEL)) {
            Log.d("PhotoMainFragment", "onReceive: \u6536\u5230\u8bbe\u7f6e\u53d6\u6d88\u9009\u4e2d\u7b5b\u9009\u6309\u94ae\u5e7f\u64ad");
            fragment.moreImageView.setImageResource(R.drawable.icon_sx);
        }
    }
}

/*
 * Broadcast receiver for MainActivity. A RESET_FILTER action clears the activity's keepFilter flag
 * and RESET_FILTER_UN sets it. Then, for any action received, it checks for an upgrade notice when
 * an active network is available.
 */
package main.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fennodor.outdoorexp.core.main.MainActivity;

import app.broadcast.BroadcastActions;

/**
 * 用于监听联网事件的BroadcastReceiver
 */
public class MainNetworkReceiver extends BroadcastReceiver {
    public final MainActivity activity;
    public MainNetworkReceiver(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BroadcastActions.RESET_FILTER)){
            Log.d("MainActivity", "onReceive: 收到设置取消选中筛选按钮广播");
            activity.keepFilter = false;
        }
        else if (intent.getAction().equals(BroadcastActions.RESET_FILTER_UN)){
            Log.d("MainActivity", "onReceive: 收到设置取消选中筛选按钮广播");
            activity.keepFilter = true;
        }
        // This check runs after the filter branches whatever the action, so filter broadcasts also
        // trigger the upgrade check while online.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so nothing is checked.
        if (info != null && info.isAvailable()) {
            MainActivity.checkUpgradeNotice(activity);
        }
    }
}

/*
 * Handles the reply to a bind-device request for the add-device activity: onSubscribe hands the
 * Disposable to the activity, onNext keeps the reply, and onComplete branches on its code. Every
 * code except 2025 dismisses the waiting dialog and shows a result. Code 2025 instead shows the
 * polling dialog and starts the activity's bindCheckRunnable on its handler. onError dismisses the
 * waiting dialog and shows a toast only for UnknownHostException.
 */
package adddevice.callbacks;

import android.content.Intent;
import android.os.SystemClock;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.core.main.account.addDevice.AddDeviceStep1withInputDeviceIDActivity;
import com.fennodor.outdoorexp.model.BindResultBean;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.TipsDialog;

import app.broadcast.BroadcastActions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

/**
 * 请求绑定设备时的网络回调
 */
public class AddDeviceBindObserver implements Observer {
    public final AddDeviceStep1withInputDeviceIDActivity activity;
    /**
     * Set by onNext and read by onComplete, so onComplete depends on onNext having delivered a
     * reply first.
     */
    public BindResultBean result;
    public AddDeviceBindObserver(AddDeviceStep1withInputDeviceIDActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSubscribe(Disposable d) {
        // Storing the Disposable in bindSubscription gives the activity a handle on this request's
        // subscription.
        activity.bindSubscription = d;
    }
    @Override
    public void onNext(Object o) {
        result = (BindResultBean)o;
    }
    @Override
    public void onComplete() {
        if (result.getCode() == 1031){
            activity.waitingDialogCancel.dismiss();
            // UPDATE_DEVICE is broadcast before the tips dialog appears, and confirming that
            // dialog finishes the activity.
            activity.sendBroadcast(new Intent(BroadcastActions.UPDATE_DEVICE));
            TipsDialog dialog = new TipsDialog(activity, APP.context.getString(R.string.expression_add_add_success));
            dialog.confirmListener = new TipsDialog.OnTipsConfirmListener() {
                @Override
                public void onConfirm() { activity.finish(); }
            };
            dialog.show();
        }else if (result.getCode() == 3074){
            activity.waitingDialogCancel.dismiss();
            activity.showToastMessage(APP.context.getString(R.string.expression_add_id_err));
        }else if (result.getCode() == 2018){
            activity.waitingDialogCancel.dismiss();
            activity.showLoginErrorDialog();
        }else if (result.getCode() == 2023){
            activity.waitingDialogCancel.dismiss();
            activity.showToastMessage(activity.getString(R.string.expression_add_already_add));
        }
        //开始轮询检查绑定状态
        else if (result.getCode() == 2025){
            activity.pollingDialog.show();
            activity.bindChecking = true;
            // elapsedRealtime is not affected by wall-clock changes, so the polling start time is
            // stable.
            activity.bindStartTime = SystemClock.elapsedRealtime();
            // Removing the runnable before posting it leaves only one pending bindCheckRunnable,
            // even if code 2025 arrives again.
            activity.handler.removeCallbacks(activity.bindCheckRunnable);
            activity.handler.post(activity.bindCheckRunnable);
        }else{
            activity.waitingDialogCancel.dismiss();
            // The raw code is appended to the text, e.g. code 5000 shows the bind_error string
            // followed by 5000.
            activity.showToastMessage(activity.getString(R.string.bind_error) + result.getCode());
        }
    }
    @Override public void onError(Throwable e) {
        activity.waitingDialogCancel.dismiss();
        // Any other error closes the dialog without a message.
        if (e instanceof UnknownHostException) {
            activity.showToast(R.string.expression_other_network_err);
        }
    }
}

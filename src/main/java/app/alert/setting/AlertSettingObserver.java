/*
 * Reacts to the result of an alert-setting upload for the settings activity. Each terminal
 * callback closes the activity's waiting dialog, a failed host lookup shows a network error toast,
 * and response code 2018 opens the login error dialog. When the stream starts, the subscription
 * handle is given to the activity.
 */
package app.alert.setting;

import com.fennodor.outdoorexp.core.main.message.SettingMessageActivity;
import com.fennodor.outdoorexp.model.UploadUserAlertSettingBean;
import com.fennodor.outdoorexp.nite.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class AlertSettingObserver implements Observer {
    public final SettingMessageActivity activity;
    public UploadUserAlertSettingBean response;

    public AlertSettingObserver(SettingMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.dismissWaitingDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissWaitingDialog();
        if (e instanceof UnknownHostException)
            activity.showToast(R.string.expression_other_network_err);
    }

    @Override
    public void onNext(Object value) {
        response = (UploadUserAlertSettingBean) value;
        activity.dismissWaitingDialog();
        if (response != null) {
            // Only code 2018 acts: 3085, 3086 and every other code just close the dialog. A value
            // of another type throws ClassCastException at the cast above.
            if (!(response.getCode() == 3085 || response.getCode() == 3086)) {
                if (response.getCode() == 2018) {
                    activity.showLoginErrorDialog();
                }
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

}

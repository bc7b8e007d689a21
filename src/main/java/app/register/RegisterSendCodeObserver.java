/*
 * Handles the response to a send-code request on the second registration step. The subscription is
 * stored in the activity's disposable field, and the response code picks the reaction. On an
 * error, the waiting dialog is closed.
 */
package app.register;

import com.fennodor.outdoorexp.core.register.RegisterStep2Activity;
import com.fennodor.outdoorexp.model.BaseEntity;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.TipsDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class RegisterSendCodeObserver implements Observer<BaseEntity> {
    public final RegisterStep2Activity activity;

    public RegisterSendCodeObserver(RegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

    @Override
    public void onNext(BaseEntity entity) {
        // Code 2002 takes no action. Code 2003 and every unlisted code call
        // sendCodeTextView.reset() and show a toast. Code 2004 shows a dialog and leaves
        // sendCodeTextView as it is.
        if (entity.getCode() == 2002) {
            //发送验证码成功
        }
        else if (entity.getCode() == 2003) {
            activity.sendCodeTextView.reset();
            activity.showToastMessage(activity.getString(R.string.expression_forgot_invalid_email_format));
        }
        else if (entity.getCode() == 2004) {
            new TipsDialog(activity, activity.getString(R.string.expression_forgot_mailbox_sent_maxtimes)).show();
        }
        else {
            activity.sendCodeTextView.reset();
            activity.showToastMessage(activity.getString(R.string.unknown_error) + ":" + entity.getCode());
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissWaitingDialog();
        // Only UnknownHostException gets a toast; any other error just closes the dialog.
        if (e instanceof UnknownHostException) {
            activity.showToast(R.string.expression_other_network_err);
        }
    }

    @Override
    public void onComplete() {

    }
}

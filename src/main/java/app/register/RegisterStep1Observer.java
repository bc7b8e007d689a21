/*
 * Handles BaseEntity responses for the first registration step. The subscription is stored in the
 * activity. The waiting dialog closes on every result and on every error. Codes 2000 and 2004 show
 * dialogs, while 2003 and any unlisted code show toasts. Code 2002 opens RegisterStep2Activity
 * with the account and password given at construction.
 */
package app.register;

import android.content.Intent;

import com.fennodor.outdoorexp.core.register.RegisterStep1Activity;
import com.fennodor.outdoorexp.core.register.RegisterStep2Activity;
import com.fennodor.outdoorexp.model.BaseEntity;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.TipsDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class RegisterStep1Observer implements Observer<BaseEntity> {
    public final RegisterStep1Activity activity;
    public final String account;
    public final String password;

    public RegisterStep1Observer(RegisterStep1Activity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }
    @Override
    public void onNext(BaseEntity entity) {
        activity.dismissWaitingDialog();
        if (entity.getCode() == 2000) {
            new TipsDialog(activity, activity.getString(R.string.expression_regist_already_reg)).show();
        }
        else if (entity.getCode() == 2002) {
            Intent intent = new Intent(activity, RegisterStep2Activity.class);
            // These keys match the ones RegisterStep2VerifyObserver uses when it passes
            // activity.account and activity.password on to step 3.
            intent.putExtra("account",account);
            intent.putExtra("password",password);
            activity.startActivity(intent);
        }
        else if (entity.getCode() == 2003) {
            activity.showToast(R.string.expression_forgot_invalid_email_format);
        }
        else if (entity.getCode() == 2004) {
            new TipsDialog(activity, activity.getString(R.string.expression_forgot_mailbox_sent_maxtimes)).show();
        }
        else {
            activity.showToastMessage(activity.getString(R.string.unknown_error) + ":" + entity.getCode());
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissWaitingDialog();
        // Any error other than UnknownHostException closes the dialog with no message shown.
        if (e instanceof UnknownHostException) {
            activity.showToast(R.string.expression_other_network_err);
        }
    }

    @Override
    public void onComplete() {

    }
}

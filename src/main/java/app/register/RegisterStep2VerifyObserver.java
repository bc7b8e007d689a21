/*
 * Handles the verification response on the second registration step. The subscription goes into
 * the activity's disposable field, and each response first closes the waiting dialog. Code 2007
 * opens RegisterStep3Activity with the account and password held by the activity. Codes 2011 and
 * 2012 show dialogs with the invalid-security-code and verify-code-expired strings, and 2000 and
 * 2008 show toasts.
 */
package app.register;

import android.content.Intent;

import com.fennodor.outdoorexp.core.register.RegisterStep2Activity;
import com.fennodor.outdoorexp.core.register.RegisterStep3Activity;
import com.fennodor.outdoorexp.model.BaseEntity;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.TipsDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class RegisterStep2VerifyObserver implements Observer<BaseEntity> {
    public final RegisterStep2Activity activity;

    public RegisterStep2VerifyObserver(RegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

    @Override
    public void onNext(BaseEntity entity) {
        activity.dismissWaitingDialog();
        if (entity.getCode() == 2007) {
            Intent intent = new Intent(activity, RegisterStep3Activity.class);
            intent.putExtra("account",activity.account);
            intent.putExtra("password",activity.password);
            activity.startActivity(intent);
        }
        else if (entity.getCode() == 2011) {
            new TipsDialog(activity,activity.getString(R.string.expression_forgot_invalid_security_code)).show();
        }
        else if (entity.getCode() == 2012) {
            new TipsDialog(activity,activity.getString(R.string.verify_code_expired)).show();
        }
        else if (entity.getCode() == 2000) {
            activity.showToastMessage(activity.getString(R.string.expression_regist_already_reg));
        }
        else if (entity.getCode() == 2008) {
            activity.showToastMessage(activity.getString(R.string.expression_regist_reg_fail));
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissWaitingDialog();
        // Every error gets a message: UnknownHostException shows the network-error string, and
        // anything else shows network_bad.
        if (e instanceof UnknownHostException) {
            activity.showToast(R.string.expression_other_network_err);
        } else {
            activity.showToast(R.string.network_bad);
        }
    }

    @Override
    public void onComplete() {

    }
}

/*
 * Observer for the reset screen's email request that turns the server's result code into a UI
 * reaction. On code 2002 it opens the step-two find-password screen with the account and password.
 * Its Disposable goes to the activity, and every result or error first dismisses the waiting
 * dialog.
 */
package app.account.recovery;

import android.content.Intent;

import com.fennodor.outdoorexp.core.findPassword.FindPasswordStep2Activity;
import com.fennodor.outdoorexp.core.findPassword.ResetPasswordActivity;
import com.fennodor.outdoorexp.model.BaseEntity;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.TipsDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class ResetPasswordSubscriber implements Observer {
	public ResetPasswordSubscriber(ResetPasswordActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSubscribe(Disposable d) {
		// Storing the Disposable on the activity replaces any earlier one, so only the latest
		// request can be disposed through that field.
		activity.disposable = d;
	}

	@Override
	public void onNext(Object o) {
		BaseEntity baseEntity = (BaseEntity) o;
		activity.dismissWaitingDialog();
		// Code 2001 shows a fixed English message in a tip dialog and 2004 shows a tip dialog;
		// 2003 toasts the invalid-email text. Any other code, such as 2999, shows the
		// unknown-error text with ":2999" appended.
		if (baseEntity.getCode() == 2001) {
			new TipsDialog(activity, "This account is not registered").show();
		} else if (baseEntity.getCode() == 2002) {
			// Account and password travel as extras keyed "account" and "password"; request code 0
			// ties the result back to this activity.
			Intent intent = new Intent(activity, FindPasswordStep2Activity.class);
			intent.putExtra("account", account);
			intent.putExtra("password", password);
			activity.startActivityForResult(intent, 0);
		} else if (baseEntity.getCode() == 2003) {
			activity.showToastMessage(activity.getString(R.string.email_invalid));
		} else if (baseEntity.getCode() == 2004) {
			new TipsDialog(activity, activity.getString(R.string.expression_forgot_mailbox_sent_maxtimes)).show();
		} else {
			activity.showToastMessage(activity.getString(R.string.unknown_error) + ":" + baseEntity.getCode());
		}
	}

	@Override
	public void onError(Throwable e) {
		activity.dismissWaitingDialog();
		// Only an UnknownHostException gets a message; any other failure just closes the dialog.
		if (e instanceof UnknownHostException) {
			activity.showToast(R.string.expression_other_network_err);
		}
	}

	@Override
	public void onComplete() {
	}

	public final ResetPasswordActivity activity;
	public final String account;
	public final String password;
}

/*
 * Observer for the security-code check on step two. Code 3044 removes the saved password when the
 * verified account matches the stored email, broadcasts an account update and opens step three
 * with account and password. Codes 2011, 2012 and 2015 each get a specific message, and anything
 * else shows the code. The subscription is stored on the activity, and both results and errors
 * dismiss the waiting dialog.
 */
package app.account.recovery;

import android.content.Intent;

import com.fennodor.outdoorexp.core.findPassword.FindPasswordStep2Activity;
import com.fennodor.outdoorexp.core.findPassword.FindPasswordStep3Activity;
import com.fennodor.outdoorexp.model.BaseEntity;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.TipsDialog;

import app.broadcast.BroadcastActions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class FindPasswordStep2ResultSubscriber implements Observer {
	public FindPasswordStep2ResultSubscriber(
		FindPasswordStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubscribe(Disposable d) {
		activity.disposable = d;
	}

	@Override
	public void onNext(Object o) {
		BaseEntity baseEntity = (BaseEntity) o;
		activity.dismissWaitingDialog();
		if (baseEntity.getCode() == 3044) {
			// The empty default stands for no stored email; the password is removed only when the
			// stored email equals this account exactly.
			String oldAccount = activity.preferences.getString("email", "");
			if (activity.account.equals(oldAccount)) {
				activity.preferencesEditor
					.remove("password");
				// commit writes synchronously, so the removal is saved before the broadcast goes
				// out.
				activity.preferencesEditor.commit();
			}
			// This is sent after the preference change, so any receiver that reads preferences
			// sees the password already removed.
			activity.sendBroadcast(new Intent(
				BroadcastActions.UPDATE_LOGIN_ACCOUNT));
			Intent dataIntent = new Intent(activity,
				FindPasswordStep3Activity.class);
			dataIntent.putExtra("account", activity.account);
			dataIntent.putExtra("password", activity.password);
			activity.startActivityForResult(dataIntent, 0);
		} else if (baseEntity.getCode() == 2011) {
			new TipsDialog(activity,
				activity.getString(R.string.expression_forgot_invalid_security_code)).show();
		} else if (baseEntity.getCode() == 2012) {
			new TipsDialog(activity,
				activity.getString(R.string.expression_forgot_security_code_expired)).show();
		} else if (baseEntity.getCode() == 2015) {
			activity.showToast(R.string.email_unregisted);
		} else {
			// An unmatched code, such as 3000, shows the unknown-error text with ":3000" appended.
			activity.showToastMessage(activity.getString(R.string.unknown_error) + ":" + baseEntity.getCode());
		}
	}

	@Override
	public void onError(Throwable e) {
		activity.dismissWaitingDialog();
		// Only an UnknownHostException adds a message; other errors only close the dialog.
		if (e instanceof UnknownHostException) {
			activity.showToast(R.string.expression_other_network_err);
		}
	}

	@Override
	public void onComplete() {
	}

	public final FindPasswordStep2Activity activity;
}

/*
 * RxJava error consumer for the reset-password request: it closes the waiting dialog and toasts a
 * generic network message.
 */
package app.account.recovery;

import com.fennodor.outdoorexp.core.findPassword.ResetPasswordActivity;
import com.fennodor.outdoorexp.nite.R;

import io.reactivex.functions.Consumer;

public class ResetPasswordErrorHandler implements Consumer {
	public ResetPasswordErrorHandler(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object o) throws Exception {
		// The dialog is dismissed before the toast, so the spinner never outlives a failed
		// request.
		activity.dismissWaitingDialog();
		activity.showToastMessage(activity.getString(R.string.network_bad));
	}

	public final ResetPasswordActivity activity;
}

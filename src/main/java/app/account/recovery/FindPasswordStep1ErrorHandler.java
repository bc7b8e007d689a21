/*
 * RxJava error consumer for the first find-password request: it closes the waiting dialog and
 * toasts a generic network message.
 */
package app.account.recovery;

import com.fennodor.outdoorexp.core.findPassword.FindPasswordStep1Activity;
import com.fennodor.outdoorexp.nite.R;

import io.reactivex.functions.Consumer;

public class FindPasswordStep1ErrorHandler implements Consumer {
	public FindPasswordStep1ErrorHandler(FindPasswordStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object o) throws Exception {
		// The dialog is dismissed before the toast, so the spinner never outlives a failed
		// request.
		activity.dismissWaitingDialog();
		activity.showToastMessage(activity.getString(R.string.network_bad));
	}

	public final FindPasswordStep1Activity activity;
}

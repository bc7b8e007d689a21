/*
 * Observer for sending the identification email from step two. It resets the send-code view on
 * most failures and stores its Disposable on the activity.
 */
package app.account.recovery;

import com.fennodor.outdoorexp.core.findPassword.FindPasswordStep2Activity;
import com.fennodor.outdoorexp.model.BaseEntity;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.TipsDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class FindPasswordStep2Subscriber implements Observer {
	public FindPasswordStep2Subscriber(FindPasswordStep2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubscribe(Disposable d) {
		activity.disposable = d;
	}

	@Override
	public void onNext(Object o) {
		BaseEntity baseEntity = (BaseEntity) o;
		// Code 2002 takes no action, and 2004 shows a tip but leaves the send-code view as it is.
		// Code 2003 and unmatched codes reset the view and show a toast. onNext never dismisses
		// the waiting dialog; only onError does.
		if (baseEntity.getCode() == 2002) {
		} else if (baseEntity.getCode() == 2003) {
			activity.sendCodeTextView.reset();
			activity.showToastMessage(activity.getString(R.string.expression_forgot_repeat_newpwd));
		} else if (baseEntity.getCode() == 2004) {
			new TipsDialog(activity, activity.getString(R.string.expression_forgot_mailbox_sent_maxtimes)).show();
		} else {
			activity.sendCodeTextView.reset();
			activity.showToastMessage(activity.getString(R.string.unknown_error) + ":" + baseEntity.getCode());
		}
	}

	@Override
	public void onError(Throwable e) {
		// Errors always reset the view; only an UnknownHostException adds a message.
		activity.dismissWaitingDialog();
		activity.sendCodeTextView.reset();
		if (e instanceof UnknownHostException) {
			activity.showToast(R.string.expression_other_network_err);
		}
	}

	@Override
	public void onComplete() {
	}

	public final FindPasswordStep2Activity activity;
}

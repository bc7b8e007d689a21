/*
 * Watches the repeated-password field of the first find-password screen. It enables the submit
 * button only while all three fields hold text, and shows the confirm-field hint whenever that
 * field fails the password check.
 */
package app.account.recovery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fennodor.outdoorexp.core.findPassword.FindPasswordStep1Activity;

import app.base.util.text.EditTextValidator;

public class FindPasswordStep1ConfirmWatcher implements TextWatcher {
	public FindPasswordStep1ConfirmWatcher(
			FindPasswordStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This is the same enable rule the other step-one watchers use, so the button state agrees
		// whichever field was edited last.
		if ((EditTextValidator.textLength(activity.editTextUserName) > 0)
				&& (EditTextValidator.textLength(activity.editTextPassword) > 0)
				&& (EditTextValidator
						.textLength(activity.editTextPasswordAgain) > 0)) {
			activity.findPasswordButton.setEnabled(true);
		} else {
			activity.findPasswordButton.setEnabled(false);
		}

		// Only the repeated field is validated here, and its tip is toggled again on every
		// keystroke.
		if (!EditTextValidator.isPasswordValid(activity.editTextPasswordAgain))
			activity.editTextPasswordAgainTips.setVisibility(View.VISIBLE);
		else
			activity.editTextPasswordAgainTips.setVisibility(View.GONE);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public final FindPasswordStep1Activity activity;
}

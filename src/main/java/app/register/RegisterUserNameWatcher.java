/*
 * Watches the username field of the first registration step. Each edit recomputes the register
 * button state from all three fields and hides userNameTips.
 */
package app.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fennodor.outdoorexp.core.register.RegisterStep1Activity;

import app.base.util.text.EditTextValidator;

public class RegisterUserNameWatcher implements TextWatcher {
    public final RegisterStep1Activity activity;

    public RegisterUserNameWatcher(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (EditTextValidator.textLength(activity.editTextUserName) > 0 && EditTextValidator.textLength(activity.editTextPassword) > 0 && EditTextValidator.textLength(activity.editTextPasswordAgain) > 0) {
            activity.registerButton.setEnabled(true);
        }
        else {
            activity.registerButton.setEnabled(false);
        }
        // The tip is hidden on every edit and never shown by this watcher, so any username message
        // disappears as soon as the user types.
        activity.userNameTips.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

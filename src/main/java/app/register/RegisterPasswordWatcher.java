/*
 * Watches the password field of the first registration step. Each edit recomputes the register
 * button state from all three fields and toggles the password tip from this field's validity
 * alone. The before and after callbacks do nothing.
 */
package app.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fennodor.outdoorexp.core.register.RegisterStep1Activity;

import app.base.util.text.EditTextValidator;

public class RegisterPasswordWatcher implements TextWatcher {
    public final RegisterStep1Activity activity;

    public RegisterPasswordWatcher(RegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only lengths are tested, whatever isPasswordValid returns for the password fields. For
        // example, one character in each of the three fields enables the button even while a tip
        // is showing.
        if (EditTextValidator.textLength(activity.editTextUserName) > 0 && EditTextValidator.textLength(activity.editTextPassword) > 0 && EditTextValidator.textLength(activity.editTextPasswordAgain) > 0) {
            activity.registerButton.setEnabled(true);
        }
        else {
            activity.registerButton.setEnabled(false);
        }
        // The tip shows whenever this field fails isPasswordValid, even mid-typing. Only this
        // field is checked; it is not compared with the repeat.
        if (!EditTextValidator.isPasswordValid(activity.editTextPassword)) {
            activity.editTextPasswordTips.setVisibility(View.VISIBLE);
        }
        else {
            activity.editTextPasswordTips.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

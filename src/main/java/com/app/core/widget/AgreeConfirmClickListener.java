/*
 * Confirms the agreement only when the checkbox is ticked: it records acceptance in the login
 * activity's preferences and closes the dialog. With the box unticked, a tap does nothing.
 */
package com.app.core.widget;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.fennodor.outdoorexp.core.login.LoginAgreementDialog;

public class AgreeConfirmClickListener implements View.OnClickListener{

    public final UserAgreementDialog agreementDialog;

    public final CheckBox checkBox;

    public AgreeConfirmClickListener(UserAgreementDialog agreementDialog,
                                     CheckBox checkBox){
        this.agreementDialog = agreementDialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            // The cast requires the dialog to be a LoginAgreementDialog; any other subclass
            // throws ClassCastException here.
            SharedPreferences.Editor editor = ((LoginAgreementDialog) agreementDialog).loginActivity.preferences.edit();
            editor.putBoolean("isAgree", true);
            // apply() updates the in-memory preferences at once and writes them to disk
            // asynchronously.
            editor.apply();
            // cancel() comes after the write, so the dialog closes only once acceptance is
            // recorded.
            agreementDialog.cancel();
        }
    }
}

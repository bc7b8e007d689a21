/*
 * On refusal, closes the agreement dialog and returns it to the unaccepted state by unticking the
 * box and disabling the agree button.
 */
package com.app.core.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class DisagreeClickListener implements View.OnClickListener{

    public final UserAgreementDialog agreementDialog;
    public final CheckBox checkBox;
    public final TextView agreeButton;

    public DisagreeClickListener(UserAgreementDialog agreementDialog,
                                 CheckBox checkBox,
                                 TextView agreeButton){
        this.agreementDialog = agreementDialog;
        this.checkBox = checkBox;
        this.agreeButton = agreeButton;
    }

    @Override
    public void onClick(View v) {
        agreementDialog.cancel();
        checkBox.setChecked(false);
        // This is set explicitly because setChecked(false) fires the change listener only when the
        // box was ticked, so the button ends up disabled either way.
        agreeButton.setClickable(false);
    }
}

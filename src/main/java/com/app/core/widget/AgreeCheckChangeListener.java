/*
 * Switches the agree button between an enabled and a disabled look as the agreement checkbox
 * changes. Checking makes the button clickable with the agree selector background. Unchecking
 * makes it unclickable with the unselected background and the disagree text color.
 */
package com.app.core.widget;

import android.annotation.SuppressLint;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.nite.R;

public class AgreeCheckChangeListener implements CompoundButton.OnCheckedChangeListener{

    public final TextView agreeButton;

    public AgreeCheckChangeListener(TextView agreeButton){
        this.agreeButton = agreeButton;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            agreeButton.setClickable(true);
            // Drawables and colors resolve through the application-wide APP.context rather than
            // the button's own context.
            agreeButton.setBackground(APP.context.getDrawable(R.drawable.button_agree_selector));
            agreeButton.setTextColor(APP.context.getResources().getColor(R.color.color_state_unpressed));
        } else {
            agreeButton.setClickable(false);
            agreeButton.setBackground(APP.context.getDrawable(R.drawable.button_agree_unselector));
            agreeButton.setTextColor(APP.context.getResources().getColor(R.color.button_disagree));
        }
    }
}

package com.app.core.widget;

import android.view.View;

import com.fennodor.outdoorexp.widget.SendCodeTextView;

import app.util.AppUtils;

/**
 * 发送验证码按钮
 */
public class SendCodeClickListener implements View.OnClickListener{

    public final SendCodeTextView view;

    public SendCodeClickListener(SendCodeTextView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Taps rejected by isClickAllowed are ignored; an accepted tap stops a running countdown,
        // otherwise starts one.
        if(AppUtils.isClickAllowed(v)){
            if (view.counting) {
                view.stopCountdown();
            } else {
                view.startCountdown();
            }
        }
    }
}

/*
 * Adapts the shared user-agreement dialog to the login screen. openUrl, called when a link in the
 * dialog is tapped, logs the address and starts WebViewActivity from the login activity.
 */
package com.fennodor.outdoorexp.core.login;

import android.util.Log;

import com.fennodor.outdoorexp.core.activity.WebViewActivity;

import com.app.core.widget.UserAgreementDialog;

/**
 * The user-agreement dialog of the login screen. Its links open in WebViewActivity, and
 * AgreeConfirmClickListener saves "agree" in the login screen's preferences through loginActivity.
 */
public class LoginAgreementDialog extends UserAgreementDialog {

    /**
     * Also the dialog's host context, passed on to the superclass.
     */
    public final LoginActivity loginActivity;

    public LoginAgreementDialog(LoginActivity loginActivity) {
        super(loginActivity);
        this.loginActivity = loginActivity;
    }

    @Override
    public void openUrl(String url) {
        Log.d("LoginActivity", "onClickWebView: click:" + url);
        WebViewActivity.launch(loginActivity, url);
    }
}

/*
 * Makes the privacy policy text tappable, passing an address that carries AppUtils.getLanguage()
 * to the owning dialog's abstract openUrl.
 */
package com.app.core.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.AppUtils;

public class PrivacyPolicySpan extends ClickableSpan {

    public final UserAgreementDialog agreementDialog;

    public PrivacyPolicySpan(UserAgreementDialog agreementDialog) {
        super();
        this.agreementDialog = agreementDialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        agreementDialog.openUrl("https://agreement.example/cellCamM1/toPrivacyPolicy?language=" + AppUtils.getLanguage() + ".html");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the paint's link color and underline first, and the next call then drops
        // only the underline.
        super.updateDrawState(ds);
        //去除链接下划线
        ds.setUnderlineText(false);
    }
}

/*
 * Makes the service agreement text tappable, handing an address that includes
 * AppUtils.getLanguage() to the owning dialog's abstract openUrl.
 */
package com.app.core.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.AppUtils;

public class ServiceAgreementSpan extends ClickableSpan {

    public final UserAgreementDialog agreementDialog;

    public ServiceAgreementSpan(UserAgreementDialog agreementDialog) {
        super();
        this.agreementDialog = agreementDialog;
    }

    @Override
    public void onClick(@NonNull View widget) {
        agreementDialog.openUrl("https://agreement.example/cellCamM1/toUserAgreement?language=" + AppUtils.getLanguage() + ".html");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link color and underline; only the underline is turned off afterwards, so
        // the color stays.
        super.updateDrawState(ds);
        //去除链接下划线
        ds.setUnderlineText(false);
    }
}

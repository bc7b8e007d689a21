/*
 * Builds a bottom-anchored, non-cancelable consent dialog. Its text links to the service agreement
 * and privacy policy, and its agree button works only after the checkbox is ticked. onCreate wires
 * listener objects that hold this dialog: the spans call openUrl, the agree listener saves
 * acceptance and cancels, and the disagree listener cancels and resets. Subclasses supply openUrl,
 * and the agree listener also needs the instance to be a LoginAgreementDialog.
 */
package com.app.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.fennodor.outdoorexp.nite.R;

public abstract class UserAgreementDialog extends AlertDialog {

    public Context context;

    public UserAgreementDialog(Context context) {
        // Passing false for cancelable means the back key does not close the dialog.
        super(context, false, null);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View userAgreementView = View.inflate(context, R.layout.dialog_user_agreement, null);
        CheckBox checkBox = userAgreementView.findViewById(R.id.check_bottom);
        TextView contentTxt = userAgreementView.findViewById(R.id.userAgreement);
        TextView agreeButton = userAgreementView.findViewById(R.id.agreeButton);
        TextView disagreeButton = userAgreementView.findViewById(R.id.disagreeButton);

        String serviceAgreementText = context.getString(R.string.expression_login_service_agreement);
        String privacyPolicyText = context.getString(R.string.expression_login_privacy_policy);
        SpannableString serviceAgreementLink = new SpannableString(serviceAgreementText);
        ServiceAgreementSpan serviceAgreementSpan = new ServiceAgreementSpan(this);

        checkBox.setOnCheckedChangeListener(new AgreeCheckChangeListener(agreeButton));

        // Each link gets a ClickableSpan and a color over its whole length. EXCLUSIVE_EXCLUSIVE
        // stops text inserted at either edge from joining the span.
        serviceAgreementLink.setSpan(serviceAgreementSpan, 0, serviceAgreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceAgreementLink.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D00")), 0, serviceAgreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyPolicyLink = new SpannableString(privacyPolicyText);
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);
        privacyPolicyLink.setSpan(privacyPolicySpan, 0, privacyPolicyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicyLink.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D00")), 0, privacyPolicyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The sentence reads as agree prefix, service link, connector, then privacy link.
        // Appending a SpannableString carries its spans over at the new offsets.
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append(context.getString(R.string.expression_login_check_agree));
        mSpannableStringBuilder.append(serviceAgreementLink);
        mSpannableStringBuilder.append(context.getString(R.string.expression_login_check_agree_and));
        mSpannableStringBuilder.append(privacyPolicyLink);

        contentTxt.setText(mSpannableStringBuilder);
        // LinkMovementMethod routes taps in the TextView to the ClickableSpans; without it the
        // links do nothing.
        contentTxt.setMovementMethod(LinkMovementMethod.getInstance());

        agreeButton.setOnClickListener(new AgreeConfirmClickListener(this,checkBox));
        disagreeButton.setOnClickListener(new DisagreeClickListener(this, checkBox, agreeButton));

        setContentView(userAgreementView);
        Window window = getWindow();
        // Anchors the window to the screen bottom, full width and as tall as its content, with a
        // drawable background replacing the default decor.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackground(context.getDrawable(R.drawable.shape_dialog_statement));
        setCancelable(false);
    }

    /**
     * Called by both link spans with a language-specific address; subclasses decide how to display
     * it.
     */
    public abstract void openUrl(String url);

}

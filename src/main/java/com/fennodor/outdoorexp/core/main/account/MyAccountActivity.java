/*
 * Shows the account passed in the "account" extra and offers a reset-password action. Reset opens
 * ResetPasswordActivity with the session email and finishes this screen, so going back from the
 * reset screen skips it.
 */
package com.fennodor.outdoorexp.core.main.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.core.findPassword.ResetPasswordActivity;
import com.fennodor.outdoorexp.nite.R;

import app.store.SessionInfo;

public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.tv_text)
    public TextView tv_text;
    public Intent resetPasswordIntent;
    /**
     * Starts as "" so a missing extra leaves it empty rather than null.
     */
    public String account = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        ButterKnife.bind(this);
        // getStringExtra can still return null when the extra exists but holds null, which the
        // check below covers.
        if (getIntent().hasExtra("account")) {
            account = getIntent().getStringExtra("account");
        }
        // With no account, tv_text keeps whatever text the layout gives it.
        if (account != null && !account.equals("")) {
            tv_text.setText(account);
        }
    }

    @OnClick({R.id.backButton, R.id.reset_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton://点击返回
                onBackPressed();
                break;
            case R.id.reset_password:
                resetPasswordIntent = new Intent(this, ResetPasswordActivity.class);//找回密码界面
                // The email is read again from SessionInfo, not taken from the account field shown
                // on screen.
                resetPasswordIntent.putExtra("account", SessionInfo.INSTANCE.email);
                startActivity(resetPasswordIntent);
                // Finishing here means back from the reset screen returns past this one.
                finish();

                break;
        }
    }
}

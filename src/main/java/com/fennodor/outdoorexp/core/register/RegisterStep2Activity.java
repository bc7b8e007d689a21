/*
 * Second registration screen. It shows the account handed over from the previous step, requests a
 * verification email for it, and submits the account, password and typed code to create the
 * account. onCreate reads the required account and password extras and binds the views. It then
 * wires the countdown view so that its start triggers sendVerifyCode and its finish closes the
 * screen. Results of both network calls are handled by RegisterSendCodeObserver and
 * RegisterStep2VerifyObserver, which receive this activity. The register button stays disabled
 * while the code field is empty.
 */
package com.fennodor.outdoorexp.core.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.SendCodeTextView;

import app.api.RetrofitHolder;
import app.register.RegisterSendCodeObserver;
import app.register.RegisterStep2VerifyObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.util.AppUtils;

public class RegisterStep2Activity extends BaseActivity {

    @BindView(R.id.backButton)
    public ImageView backButton;
    @BindView(R.id.userAccount)
    public TextView userAccount;
    @BindView(R.id.editTextVerifyCode)
    public EditText editTextVerifyCode;
    @BindView(R.id.registerButton)
    public AppCompatButton registerButton;
    @BindView(R.id.sendCodeTextView)
    public SendCodeTextView sendCodeTextView;
    /**
     * Set once in onCreate from the intent extras and reused by both network calls.
     */
    public String account;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step2);
        ButterKnife.bind(this);
        TextView title = findViewById(butterknife.R.id.title);
        title.setText(R.string.expression_regist_reg);
        // Both extras must be present, and a missing one throws, so this screen cannot open
        // without them. A present extra may still hold null.
        if (getIntent().hasExtra("account") && getIntent().hasExtra("password")) {
            account = getIntent().getStringExtra("account");
            password = getIntent().getStringExtra("password");
            userAccount.setText(account);
        } else {
            throw new RuntimeException("没有account参数");
        }
        // The countdown is started before the listener is attached. The listener's onStarted sends
        // the verification email and its onFinished closes this screen.
        sendCodeTextView.startCountdown();
        sendCodeTextView.setSendCodeListener(new SendCodeTextView.CountdownListener() {
            @Override
            public void onStarted() {
                sendVerifyCode();
            }

            @Override
            public void onFinished() {
                finish();
            }
        });
        editTextVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit: any non-empty code enables the button. For example,
                // typing one digit enables it and deleting that digit disables it again.
                registerButton.setEnabled(editTextVerifyCode.getText().length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the initial state, because the watcher only reacts to later edits.
        registerButton.setEnabled(editTextVerifyCode.getText().length() != 0);
    }

    private void sendVerifyCode() {
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // observer can update views.
        RetrofitHolder.getApi().sendIdentifyEmail(account, "NITEforce").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RegisterSendCodeObserver(this));
    }

    @OnClick({R.id.backButton, R.id.registerButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.registerButton:
                // Proceeds only when AppUtils.isClickAllowed accepts this view.
                if (AppUtils.isClickAllowed(view)) {
                    String verify = editTextVerifyCode.getText().toString();
                    String errorStr = "";
                    // An empty code produces a toast instead of a request.
                    if (verify == null || verify.equals("")) {
                        errorStr = getString(R.string.enter_verify_code);
                    }
                    if (!errorStr.equals("")) {
                        showToastMessage(errorStr);
                    } else {
                        // The waiting dialog is shown before the register call, and
                        // RegisterStep2VerifyObserver receives this activity to handle the result.
                        showWaitingDialog();
                        RetrofitHolder.getApi().registerEmailAccount(account, "NITEforce", password, verify).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RegisterStep2VerifyObserver(this));
                    }
                }
                break;
            default:
                break;
        }
    }


}

/*
 * Second recovery screen, which checks a verification code. It needs both an account and a
 * password extra, shows the account, and starts a SendCodeTextView countdown. The countdown's
 * onStarted callback sends the code email and its onFinished callback closes the screen.
 * Submitting a non-empty code sends it with the account and password to updatePasswordByCode, and
 * a subscriber built with this activity handles the reply. A result 1 from the next screen is
 * passed upward so earlier screens close too.
 */
package com.fennodor.outdoorexp.core.findPassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.SendCodeTextView;

import app.util.AppUtils;

import app.account.recovery.FindPasswordStep2ResultSubscriber;
import app.account.recovery.FindPasswordStep2Subscriber;
import app.api.RetrofitHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FindPasswordStep2Activity extends BaseActivity {
    @BindView(R.id.backButton)
    public ImageView backButton;
    @BindView(R.id.userAccount)
    public TextView userAccount;
    @BindView(R.id.editTextVerifyCode)
    public EditText editTextVerifyCode;
    @BindView(R.id.sendCodeTextView)
    public SendCodeTextView sendCodeTextView;
    @BindView(R.id.findPasswordButton)
    public AppCompatButton findPasswordButton;

    /**
     * Read from the intent; sendVerifyCode uses it and the update request uses it.
     */
    public String account;

    /**
     * Read from the intent and sent unchanged to updatePasswordByCode together with the typed
     * code.
     */
    public String password;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_step2);
        ButterKnife.bind(this);

        ((TextView) findViewById(R.id.title)).setText(R.string.expression_forgot_pwd);
        // Both extras must be present; otherwise the activity is asked to finish.
        if (getIntent().hasExtra("account") && getIntent().hasExtra("password")) {
            account = getIntent().getStringExtra("account");
            password = getIntent().getStringExtra("password");
        } else {
            finish();
        }
        userAccount.setText(account);
        sendCodeTextView.startCountdown();
        // When the countdown starts, a code is requested; when it finishes, this screen closes and
        // the user goes back to the previous step.
        sendCodeTextView.setSendCodeListener(new SendCodeTextView.CountdownListener() {

            @Override
            public void onStarted() {
                sendVerifyCode(FindPasswordStep2Activity.this);
            }

            @Override
            public void onFinished() {
                finish();
            }
        });

        editTextVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The submit button is enabled only while the code field contains at least one
                // character.
                findPasswordButton.setEnabled(!(editTextVerifyCode.getText().length() == 0));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Sets the starting button state, because the watcher runs only when the text changes.
        findPasswordButton.setEnabled(!(editTextVerifyCode.getText().length() == 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing result 1 on lets the caller close as well; the first screen closes on request 0
        // and result 1.
        if ((requestCode == 0) && ((resultCode == 1))) {
            setResult(1);
            finish();
        }
    }

    /**
     * Static so the countdown callback can pass the activity in explicitly; the subscriber
     * receives the same activity to report the result.
     */
    public static void sendVerifyCode(FindPasswordStep2Activity activity) {
        RetrofitHolder.getApi().sendIdentifyEmail(activity.account, "NITEforce")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FindPasswordStep2Subscriber(activity));
    }

    @OnClick({R.id.backButton, R.id.findPasswordButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.findPasswordButton:
                if (AppUtils.isClickAllowed(view)) {

                    String verifyCode = editTextVerifyCode.getText().toString();
                    // An empty errMessage means the code passed the check; any other value is
                    // shown as a toast and no request is sent.
                    String errMessage = "";
                    if (verifyCode == null || verifyCode.equals("")) {
                        errMessage = getString(R.string.enter_verify_code);
                    }

                    if (!errMessage.equals("")) {
                        showToastMessage(errMessage);
                    } else {
                        showWaitingDialog();
                        // Sends the account, the fixed second argument used by every call in this
                        // flow, the password and the typed code.
                        RetrofitHolder.getApi().updatePasswordByCode(account, "NITEforce", password, verifyCode)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new FindPasswordStep2ResultSubscriber(this));
                    }
                }
                break;
        }
    }
}

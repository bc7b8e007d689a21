/*
 * First screen of the password-recovery flow. It collects an account, a new password and a
 * confirmation, checks them locally, and then asks the server through checkAccountUsed whether the
 * account can continue. The recovery-package text watchers receive the activity itself and work on
 * its public views and fields, and focus listeners show each password's tip while that field is
 * focused. The submit path runs three field checks and then the match check, and only then starts
 * the network chain, whose subscriber receives the account and password. onActivityResult closes
 * this screen when a later step returns result 1 for request 0.
 */
package com.fennodor.outdoorexp.core.findPassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.fennodor.outdoorexp.widget.TipsDialog;

import app.util.AppUtils;

import app.base.util.text.EditTextValidator;

import app.account.recovery.FindPasswordStep1AccountWatcher;
import app.account.recovery.FindPasswordStep1ConfirmWatcher;
import app.account.recovery.FindPasswordStep1ErrorHandler;
import app.account.recovery.FindPasswordStep1Mapper;
import app.account.recovery.FindPasswordStep1PasswordWatcher;
import app.account.recovery.FindPasswordStep1CheckErrorHandler;
import app.account.recovery.FindPasswordStep1Subscriber;
import app.api.RetrofitHolder;

public class FindPasswordStep1Activity extends BaseActivity {
    @BindView(R.id.editTextUserName)
    public EditText editTextUserName;
    @BindView(R.id.editTextPassword)
    public EditText editTextPassword;
    @BindView(R.id.imageShowPassword)
    public ImageView imageShowPassword;
    @BindView(R.id.editTextPasswordAgain)
    public EditText editTextPasswordAgain;
    @BindView(R.id.imageShowPasswordAgain)
    public ImageView imageShowPasswordAgain;
    @BindView(R.id.findPasswordButton)
    public AppCompatButton findPasswordButton;
    @BindView(R.id.userNameTips)
    public TextView userNameTips;
    @BindView(R.id.editTextPasswordTips)
    public TextView editTextPasswordTips;
    @BindView(R.id.editTextPasswordAgainTips)
    public TextView editTextPasswordAgainTips;
    /**
     * Toggled by onViewClicked: while false, the next tap on the eye icon shows the text in plain
     * form with the open icon, and the tap after that masks it again.
     */
    public boolean passwordVisible = false;
    public boolean passwordAgainVisible = false;

    /**
     * Starts as an empty string so that, when there is no "account" extra, the prefill check below
     * treats the screen as having no fixed account.
     */
    public String account = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_step1);
        ButterKnife.bind(this);

        // getStringExtra can still return null if the extra exists but is not a String, which is
        // why the prefill check also tests for null.
        if (getIntent().hasExtra("account")) {
            account = getIntent().getStringExtra("account");
        }

        ((TextView) findViewById(R.id.title)).setText(R.string.expression_forgot_pwd);

        // A supplied account is shown and the field is disabled, so the user can only set the
        // password for that account.
        if (account != null && !(account.equals(""))) {
            editTextUserName.setText(account);
            editTextUserName.setEnabled(false);
        }

        // Each tip is visible only while its field has focus; the submit handler also shows or
        // hides the same tips, and the next focus change overrides that.
        editTextPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editTextPasswordTips.setVisibility(View.VISIBLE);
            } else {
                editTextPasswordTips.setVisibility(View.GONE);
            }
        });
        editTextPasswordAgain.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editTextPasswordAgainTips.setVisibility(View.VISIBLE);
            } else {
                editTextPasswordAgainTips.setVisibility(View.GONE);
            }
        });

        // Each watcher is built with the activity, so it can reach the public views and fields
        // declared above.
        editTextUserName.addTextChangedListener(new FindPasswordStep1AccountWatcher(this));
        editTextPassword.addTextChangedListener(new FindPasswordStep1PasswordWatcher(this));
        editTextPasswordAgain.addTextChangedListener(new FindPasswordStep1ConfirmWatcher(this));
    }

    /**
     * Returns an empty string when both strings are equal, which callers treat as "no error", and
     * otherwise returns the localized mismatch message. The comparison is exact and
     * case-sensitive, so "Abc1" and "abc1" give the message.
     */
    public final String validatePasswordMatch(String password1, String password2) {
        if (!password1.equals(password2)) {
            return getString(R.string.expression_forgot_pwd_notsame);
        } else {
            return "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 for request 0 means a later step finished, so this screen closes instead of
        // staying on the back stack.
        if ((requestCode == 0) && ((resultCode == 1))) {
            finish();
        }
    }

    @OnClick({R.id.backButton, R.id.imageShowPassword, R.id.findPasswordButton, R.id.imageShowPasswordAgain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.findPasswordButton:
                if (AppUtils.isClickAllowed(view)) {
                    String account = editTextUserName.getText().toString();
                    String password = editTextPassword.getText().toString();
                    // The match result is computed up front but only used once all three field
                    // checks below have passed.
                    String passwordMatch = validatePasswordMatch(password, editTextPasswordAgain.getText().toString());
                    // All three checks always run instead of stopping at the first failure, so
                    // every invalid field shows its tip after a single tap; firstPass stays true
                    // only if none failed.
                    boolean firstPass = true;
                    if (!AppUtils.isValidAccount(editTextUserName.getText().toString())) {
                        userNameTips.setVisibility(View.VISIBLE);
                        firstPass = false;
                    } else {
                        userNameTips.setVisibility(View.GONE);
                    }
                    if (!EditTextValidator.isPasswordValid(editTextPassword)) {
                        editTextPasswordTips.setVisibility(View.VISIBLE);
                        firstPass = false;
                    } else {
                        editTextPasswordTips.setVisibility(View.GONE);
                    }
                    if (!EditTextValidator.isPasswordValid(editTextPasswordAgain)) {
                        editTextPasswordAgainTips.setVisibility(View.VISIBLE);
                        firstPass = false;
                    } else {
                        editTextPasswordAgainTips.setVisibility(View.GONE);
                    }
                    if (firstPass) {
                        // A mismatch is reported in a dialog, not through the field tips, because
                        // both fields can be individually valid.
                        if (!passwordMatch.equals("")) {
                            new TipsDialog(this, passwordMatch).show();
                        } else {
                            showWaitingDialog();
                            // The request runs on the IO scheduler and results arrive on the main
                            // thread. The first doOnError sees checkAccountUsed failures. The
                            // mapper then turns the response into a follow-up stream for this
                            // account. The second doOnError sits after flatMap, so it sees both
                            // the mapper's errors and any checkAccountUsed error that passed the
                            // first handler.
                            RetrofitHolder.getApi().checkAccountUsed(account, "NITEforce")
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .doOnError(new FindPasswordStep1CheckErrorHandler(this))
                                    .flatMap(new FindPasswordStep1Mapper(account))
                                    .doOnError(new FindPasswordStep1ErrorHandler(this))
                                    .subscribe(new FindPasswordStep1Subscriber(this, account, password));
                        }
                    }
                }
                break;
            case R.id.imageShowPassword:
                // After the transformation is swapped, the selection is set to the text length so
                // the cursor stays at the end of the password.
                if (passwordVisible) {
                    imageShowPassword.setImageResource(R.drawable.icon_close);
                    editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editTextPassword.setSelection(editTextPassword.getText().length());
                    passwordVisible = false;
                } else {
                    imageShowPassword.setImageResource(R.drawable.icon_open);
                    editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editTextPassword.setSelection(editTextPassword.getText().length());
                    passwordVisible = true;
                }
                break;
            case R.id.imageShowPasswordAgain:
                // Same toggle as above, but for the confirmation field and its own flag.
                if (passwordAgainVisible) {
                    imageShowPasswordAgain.setImageResource(R.drawable.icon_close);
                    editTextPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editTextPasswordAgain.setSelection(editTextPasswordAgain.getText().length());
                    passwordAgainVisible = false;
                } else {
                    imageShowPasswordAgain.setImageResource(R.drawable.icon_open);
                    editTextPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editTextPasswordAgain.setSelection(editTextPasswordAgain.getText().length());
                    passwordAgainVisible = true;
                }
                break;
        }
    }
}

/*
 * Runs the reset-password screen, where the user enters an account and a new password twice.
 * onCreate fills in and locks the account field when the starting intent carries one. It also
 * shows each password hint while that field has focus and attaches text watchers to all three
 * fields. onViewClicked handles the back button, the two show-password toggles and the submit
 * button. Submit checks every field locally, then asks the server about the account on a
 * background thread and hands the account and new password to ResetPasswordSubscriber on the main
 * thread.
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

import app.account.recovery.ResetPasswordAccountWatcher;
import app.account.recovery.ResetPasswordPasswordWatcher;
import app.account.recovery.ResetPasswordConfirmWatcher;
import app.account.recovery.ResetPasswordSubscriber;
import app.account.recovery.ResetPasswordErrorHandler;
import app.account.recovery.ResetPasswordMapper;
import app.account.recovery.ResetPasswordCheckErrorHandler;
import app.api.RetrofitHolder;

public class ResetPasswordActivity extends BaseActivity {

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
	 * Track whether each password field currently shows plain text, so each toggle click flips
	 * between the two states; both fields start hidden.
	 */
	public boolean passwordVisible = false;
	public boolean passwordAgainVisible = false;

	/**
	 * Holds the "account" intent extra. It stays empty when the extra is absent, and then the user
	 * types the account.
	 */
	public String account = "";

	/**
	 * Returns an empty string when both entries match and a localized mismatch message otherwise;
	 * for example "abc" against "abd" gives the message. Callers test for empty rather than null,
	 * and pwd must not be null.
	 */
	public final String comparePasswords(String pwd, String pwdAgain) {
		if(!pwd.equals(pwdAgain)) {
			return getString(R.string.password_dis_match);
		}
		return "";
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Closes this screen only for a result with request code 0 and result code 1; every other
		// result leaves it open.
		if (requestCode == 0 && resultCode == 1) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password_step1);
		ButterKnife.bind(this);

		if (getIntent().hasExtra("account")) {
			// getStringExtra can return null even when the key exists, which is why the check
			// below tests for null as well as empty.
			account = getIntent().getStringExtra("account");
		}

		((TextView)findViewById(butterknife.R.id.title)).setText(R.string.expression_acc_forgot);

		// A prefilled account is shown but locked, so the reset applies to the account that was
		// passed in.
		if (account != null && !account.equals("")) {
			editTextUserName.setText(account);
			editTextUserName.setEnabled(false);
		}

		// Each password hint is visible only while its own field has focus.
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

		editTextUserName.addTextChangedListener(new ResetPasswordAccountWatcher(this));
		editTextPassword.addTextChangedListener(new ResetPasswordPasswordWatcher(this));
		editTextPasswordAgain.addTextChangedListener(new ResetPasswordConfirmWatcher(this));
	}

	@OnClick({R.id.backButton, R.id.imageShowPassword, R.id.imageShowPasswordAgain, R.id.findPasswordButton})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.backButton:
				onBackPressed();
				break;
			case R.id.imageShowPassword:
				if (passwordVisible) {
					imageShowPassword.setImageResource(R.drawable.icon_close);
					editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					// Switching the transformation can move the cursor, so it is put back at the
					// end of the text; both branches repeat this.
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
			case R.id.findPasswordButton:
				// The submit work runs only when AppUtils.isClickAllowed approves this click.
				if (AppUtils.isClickAllowed(view)) {
					boolean isOK = true;
					String account = editTextUserName.getText().toString();
					String password = editTextPassword.getText().toString();
					String passwordAgain = editTextPasswordAgain.getText().toString();
					// The mismatch message is computed here but only used after all three field
					// checks pass.
					String tips = comparePasswords(password, passwordAgain);

					// All three checks always run, with no early return, so every invalid field
					// shows its hint at once; isOK records whether any failed.
					if(!AppUtils.isValidAccount(editTextUserName.getText().toString())) {
						userNameTips.setVisibility(View.VISIBLE);
						isOK = false;
					} else {
						userNameTips.setVisibility(View.GONE);
					}

					if(!EditTextValidator.isPasswordValid(editTextPassword)) {
						editTextPasswordTips.setVisibility(View.VISIBLE);
						isOK = false;
					} else {
						editTextPasswordTips.setVisibility(View.GONE);
					}

					if(!EditTextValidator.isPasswordValid(editTextPasswordAgain)) {
						editTextPasswordAgainTips.setVisibility(View.VISIBLE);
						isOK = false;
					} else {
						editTextPasswordAgainTips.setVisibility(View.GONE);
					}

					if(!isOK) { return; }

					// The mismatch dialog appears only when every field is individually valid; for
					// "abc12345" against "abc12346" it shows and the request is not sent.
					if(!tips.equals("")){
						TipsDialog tipsDialog = new TipsDialog(this, tips);
						tipsDialog.show();
						return;
					}

					// The waiting dialog is shown only after every local check has passed, just
					// before the network request starts.
					showWaitingDialog();

					// This local account comes from the field and shadows the member. Only the
					// account goes into checkAccountUsed. The new password is handed to the
					// subscriber.
					RetrofitHolder.getApi()
							.checkAccountUsed(account,"NITEforce")
							.subscribeOn(io.reactivex.schedulers.Schedulers.io())
							.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
							.doOnError(new ResetPasswordCheckErrorHandler(this))
							.flatMap(new ResetPasswordMapper(account))
							.doOnError(new ResetPasswordErrorHandler(this))
							.subscribe(new ResetPasswordSubscriber(this, account, password));
				}
				break;
		}
	}
}

/*
 * Runs the first registration screen: user name, password and repeated-password fields, with
 * show/hide toggles and a tip text for each field. onCreate binds the views, shows each password
 * tip only while its field has focus, and attaches watcher objects that receive the activity.
 * onViewClicked handles the back button, the two visibility toggles and the register button.
 * Registering first validates all three fields and then checks that the passwords match. Only
 * after both pass does it show a waiting dialog and start the server check, whose result goes to
 * the app.register error handlers, mapper and observer.
 */
package com.fennodor.outdoorexp.core.register;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.fennodor.outdoorexp.widget.TipsDialog;

import app.api.RetrofitHolder;
import app.register.RegisterPasswordAgainWatcher;
import app.register.RegisterPasswordWatcher;
import app.register.RegisterStep1ErrorConsumer;
import app.register.RegisterStep1ErrorHandler;
import app.register.RegisterStep1Mapper;
import app.register.RegisterStep1Observer;
import app.register.RegisterUserNameWatcher;
import app.base.util.text.EditTextValidator;
import app.util.AppUtils;

public class RegisterStep1Activity extends BaseActivity {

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
    @BindView(R.id.registerButton)
    public AppCompatButton registerButton;
    @BindView(R.id.userNameTips)
    public TextView userNameTips;
    @BindView(R.id.editTextPasswordTips)
    public TextView editTextPasswordTips;
    @BindView(R.id.editTextPasswordAgainTips)
    public TextView editTextPasswordAgainTips;

    /**
     * Tracks whether each password field shows plain text. Both flags start false, so the first
     * tap on a toggle reveals its field.
     */
    public boolean passwordVisible = false;
    public boolean passwordAgainVisible = false;

    /**
     * The comparison is exact, including case. It returns an empty string on a match, which the
     * register handler tests with equals(""), and the localized mismatch text otherwise.
     */
    public final String checkPasswordMatch(String password, String passwordAgain) {
        if (!password.equals(passwordAgain)) {
            return getString(R.string.expression_forgot_pwd_notsame);
        } else {
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step1);
        // Binding has to follow setContentView so the annotated views exist. The title view is not
        // a bound field and is fetched separately.
        ButterKnife.bind(this);
        TextView titleTextView = findViewById(R.id.title);
        titleTextView.setText(R.string.expression_regist_reg);

        // Both the focus listeners and the register handler set the tip visibility, so a tip shown
        // after a failed register attempt is hidden again when its field loses focus.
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

        editTextUserName.addTextChangedListener(new RegisterUserNameWatcher(this));
        editTextPassword.addTextChangedListener(new RegisterPasswordWatcher(this));
        editTextPasswordAgain.addTextChangedListener(new RegisterPasswordAgainWatcher(this));
    }

    @OnClick({R.id.backButton, R.id.imageShowPassword, R.id.imageShowPasswordAgain, R.id.registerButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.imageShowPassword:
                // Switching the transformation method swaps between masked and plain text, and
                // setSelection then puts the cursor at the end of the current text.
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
            case R.id.registerButton:
                // isClickAllowed gates the whole registration, so a blocked tap does nothing, not
                // even validation.
                if (AppUtils.isClickAllowed(view)) {
                    String userName = editTextUserName.getText().toString();
                    String password = editTextPassword.getText().toString();
                    //检测password & passwordAgain 是否相同
                    String checkPasswordMessage = checkPasswordMatch(password, editTextPasswordAgain.getText().toString());

                    // Each field is checked without stopping early, so every failing field shows
                    // its tip at once. For example, a valid name with both passwords failing shows
                    // both password tips and hides the name tip.
                    boolean valid = true;
                    if (!AppUtils.isValidAccount(editTextUserName.getText().toString())) {
                        valid = false;
                        userNameTips.setVisibility(View.VISIBLE);
                    } else {
                        userNameTips.setVisibility(View.GONE);
                    }

                    // isPasswordValid reads the EditText itself rather than the password string
                    // taken above.
                    if (!EditTextValidator.isPasswordValid(editTextPassword)) {
                        valid = false;
                        editTextPasswordTips.setVisibility(View.VISIBLE);
                    } else {
                        editTextPasswordTips.setVisibility(View.GONE);
                    }
                    if(!EditTextValidator.isPasswordValid(editTextPasswordAgain)){
                        valid = false;
                        editTextPasswordAgainTips.setVisibility(View.VISIBLE);
                    }else{
                        editTextPasswordAgainTips.setVisibility(View.GONE);
                    }

                    // Nothing is sent and no dialog appears while any format check fails.
                    if (!valid) {
                        return;
                    }

                    // The mismatch check only matters once the formats pass, although its message
                    // was computed earlier. A mismatch shows a TipsDialog and no waiting dialog.
                    if (!checkPasswordMessage.equals("")) {
                        new TipsDialog(this, checkPasswordMessage).show();
                        return;
                    }

                    showWaitingDialog();
                    // The handlers are chained in this order, each holding the activity. The
                    // password goes only to the final observer, so checkAccountUsed itself sends just
                    // the user name and "NITEforce".
                    RetrofitHolder.getApi().checkAccountUsed(
                            userName,
                            "NITEforce")
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnError(new RegisterStep1ErrorHandler(this))
                            .flatMap(new RegisterStep1Mapper(userName))
                            .doOnError(new RegisterStep1ErrorConsumer(this))
                            .subscribe(new RegisterStep1Observer(this, userName, password));
                }
                break;
            default:
                break;
        }
    }


}

/*
 * Runs the login screen: it blocks all input until the stored agreement flag is set, fills in the
 * saved email and password, enables the login button only when both fields pass a length check,
 * and sends the credentials to loginByPassword. A version query runs in onCreate through
 * LoginVersionObserver. It runs again from onResume or a connectivity broadcast, storing the
 * latest version number and forced-update flag in PreferenceManager. showUpdateDialog then
 * compares the server's version code with currentVersionCode and offers a store link. The receiver
 * registered in onCreate is released in onDestroy, so those two calls must stay paired.
 */
package com.fennodor.outdoorexp.core.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.core.activity.WebViewActivity;
import com.fennodor.outdoorexp.core.findPassword.FindPasswordStep1Activity;
import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.core.register.RegisterStep1Activity;
import com.fennodor.outdoorexp.model.LoginBean;
import com.fennodor.outdoorexp.model.VersionInforBean;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.TipsDialog;

import app.broadcast.BroadcastActions;
import app.store.DeviceCache;
import app.store.SessionInfo;
import com.app.core.widget.UserAgreementDialog;
import app.api.RetrofitHolder;
import login.callbacks.LoginBackKeyListener;
import login.callbacks.LoginVersionObserver;
import app.storage.kv.prefs.PreferenceManager;

import customdialog.CustomDialog;
import app.util.AppUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import io.reactivex.Observer;

import java.net.UnknownHostException;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    /**
     * Tells which transformation the password field uses; only the show-password branch of
     * onViewClicked changes it.
     */
    public boolean passwordShown = false;
    /**
     * Loaded from preferences by fillSavedCredentials; a successful login removes the stored
     * password, so later fills give an empty string.
     */
    public String password;
    @BindView(R.id.img_login_logo)
    public ImageView img_login_logo;
    @BindView(R.id.editTextUserName)
    public EditText editTextUserName;
    @BindView(R.id.editTextPassword)
    public EditText editTextPassword;
    @BindView(R.id.imageShowPassword)
    public ImageView imageShowPassword;
    @BindView(R.id.userNameTips)
    public TextView userNameTips;
    @BindView(R.id.loginButton)
    public AppCompatButton loginButton;
    @BindView(R.id.findPassword)
    public TextView findPassword;
    @BindView(R.id.register)
    public TextView register;
    @BindView(R.id.decorate)
    public ImageView decorate;

    public String email;

    /**
     * Built on first use in showUpdateDialog and then reused, so each call resets its text and
     * button visibilities.
     */
    public CustomDialog updateDialog = null;
    /**
     * Handles both the account-update action and connectivity changes; registered in onCreate,
     * unregistered in onDestroy.
     */
    public BroadcastReceiver connectivityReceiver;

    /**
     * Installed version code, set in onCreate and refreshed in checkVersionOnNetwork; it stays 0
     * if the package lookup fails, so any positive stored version then counts as newer.
     */
    public long currentVersionCode;
    /**
     * Set only in showUpdateDialog, true when the server string is exactly "true"; it hides the
     * cancel button and is passed to LoginBackKeyListener.
     */
    public Boolean forcedUpdate;

    /**
     * Created lazily by ensurePolicyAgreed as a LoginAgreementDialog and reused, so repeated
     * checks don't build new dialogs.
     */
    public UserAgreementDialog policyDialog;

    // Swallows all touches until the user agreement has been accepted
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // ensurePolicyAgreed shows the agreement dialog again on every touch event while the
        // stored flag is false, and returning true consumes the event before any view sees it.
        if (!ensurePolicyAgreed()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Fetches the latest version; onNext stores the number and forced flag, and onComplete picks a
     * branch by reply code. onResume calls it when a stored forced update is newer, and
     * checkVersionOnNetwork calls it when its isShow gate is open.
     */
    public final void requestVersionInfo() {
        RetrofitHolder.getApi().getLatestVersion("NITEforce", "NITEforce")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // Keeps the last reply from onNext so that onComplete can branch on its code
                    // after the stream ends.
                    public VersionInforBean versionInfo;

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Stores the handle in the inherited disposable field, replacing any
                        // earlier subscription's handle.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        versionInfo = (VersionInforBean) o;
                        // A reply without content (such as the login error reply) stores nothing,
                        // and a non-numeric version code is stored as -1, as showUpdateDialog reads it.
                        if (versionInfo.getContent() == null) return;
                        // onResume and checkVersionOnNetwork read these two keys later to decide
                        // whether to call requestVersionInfo again.
                        PreferenceManager.getInstance().getStore().putInt("lastVersionCode", versionInfo.getContent().getVersionNumber());
                        PreferenceManager.getInstance().getStore().putString("ForceUpgrade", versionInfo.getContent().getForcedUpdate());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only unknown-host failures get a toast; any other error just closes the
                        // waiting dialog.
                        dismissWaitingDialog();
                        if (e instanceof UnknownHostException) {
                            showToast(R.string.expression_other_network_err);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Code 2018 shows the login error dialog. Code 3067 passes the reply to
                        // showUpdateDialog, which closes the waiting dialog only when it finds a
                        // newer version. Any other code just closes the waiting dialog.
                        if (versionInfo.getCode() == 2018) {
                            dismissWaitingDialog();
                            showLoginErrorDialog();
                        } else if (versionInfo.getCode() == 3067) {
                            showUpdateDialog(versionInfo);
                        } else {
                            dismissWaitingDialog();
                        }

                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate:");
        // Creates the shared DeviceCache once with double-checked locking; clearing its device
        // groups then gives every login screen an empty group list.
        if (DeviceCache.instance == null) {
            synchronized (DeviceCache.class) {
                if (DeviceCache.instance == null) {
                    DeviceCache.instance = new DeviceCache();
                }
            }
        }
        DeviceCache.instance.deviceGroups.clear();

        // The cache reset runs before super.onCreate. Inflation and ButterKnife binding must come
        // before fillSavedCredentials, which writes into the bound EditTexts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        fillSavedCredentials();
        img_login_logo.setImageDrawable(getResources().getDrawable(R.drawable.logo_logo2));
        decorate.setImageDrawable(getResources().getDrawable(R.drawable.decorat_bg2));


        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An account-update broadcast refills the fields. Broadcasts of either action then
                // fall through to the network check, so an account update while online also calls
                // checkVersionOnNetwork.
                if (intent.getAction().equals(BroadcastActions.UPDATE_LOGIN_ACCOUNT)) {
                    Log.d(TAG, "onReceive: 更新账号信息");
                    fillSavedCredentials();
                }

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // checkVersionOnNetwork runs only when an active network exists and reports itself
                // available.
                if (networkInfo != null) {//有网络连接
                    if (networkInfo.isAvailable()) {
                        checkVersionOnNetwork();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(BroadcastActions.UPDATE_LOGIN_ACCOUNT);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
        // Shows the agreement dialog right away if it hasn't been accepted, without waiting for
        // the first touch.
        ensurePolicyAgreed();
        editTextUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the email hides the tip shown by a failed login click, then
                // re-checks the button.
                userNameTips.setVisibility(View.GONE);
                loginButton.setEnabled(isLoginInputValid());
            }
        });

        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginButton.setEnabled(isLoginInputValid());
            }
        });
        // Sets the first button state for the prefilled credentials, since the watchers were
        // attached after fillSavedCredentials and did not fire for that fill.
        loginButton.setEnabled(isLoginInputValid());
        try {
            // Reads the int versionCode field; checkVersionOnNetwork reads it again with
            // getLongVersionCode on Android P and later.
            currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The startup version reply is handled by LoginVersionObserver, not by the inline observer
        // used in requestVersionInfo.
        RetrofitHolder.getApi().getLatestVersion("NITEforce", "NITEforce")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoginVersionObserver(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver doesn't outlive the activity.
        unregisterReceiver(connectivityReceiver);

    }

    public final void fillSavedCredentials() {
        // Both keys default to an empty string, so a first launch shows blank fields; after a
        // successful login only the email comes back.
        password = preferences.getString("password", "");
        email = preferences.getString("email", "");
        editTextUserName.setText(email);
        editTextPassword.setText(password);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When AppUtils.getLanguage returns "de", the two link labels use text size 12 instead of
        // 14.
        if (AppUtils.getLanguage().equals("de")) {
            findPassword.setTextSize(12);
            register.setTextSize(12);
        } else {
            findPassword.setTextSize(14);
            register.setTextSize(14);
        }
        // Without a saved email, no update check is made from here.
        if (preferences.getString("email", "").isEmpty()) {
            return;
        }
        String strForceUpdate = PreferenceManager.getInstance().getStore().getString("ForceUpgrade", "");
        // Requests version info only if the last stored reply marked a forced update, its stored
        // number is above the installed one, and a network is up. For example, stored 42 against
        // installed 40 sends the request; stored 40 does not.
        if (strForceUpdate != null && strForceUpdate.equals("true")) {
            Integer nVersionNo = PreferenceManager.getInstance().getStore().getInt("lastVersionCode", 0);
            if (nVersionNo != null && nVersionNo > currentVersionCode && AppUtils.isNetworkAvailable(APP.context)) {
                requestVersionInfo();
            }
        }
    }

    public void checkVersionOnNetwork() {
        Log.d("logger", String.valueOf(PreferenceManager.getInstance().getStore().getBoolean("isShow", false)));
        // isShow works as a one-shot gate: the check runs only while it is true, and it is set
        // false right after a request is sent. Repeated connectivity broadcasts therefore send at
        // most one request until something sets it again.
        if (PreferenceManager.getInstance().getStore().getBoolean("isShow", false)) {
            Integer nVersionNo = PreferenceManager.getInstance().getStore().getInt("lastVersionCode", 0);
            if (nVersionNo != null) {
                try {
                    // getLongVersionCode exists only from API 28; older devices use the int
                    // versionCode field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        currentVersionCode = getPackageManager().getPackageInfo(this.getPackageName(), 0).getLongVersionCode();
                    } else {
                        currentVersionCode = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Same test as onResume, except the forced-update flag isn't required here.
                if (nVersionNo > currentVersionCode && AppUtils.isNetworkAvailable(APP.context)
                        && !preferences.getString("email", "").isEmpty()) {
                    requestVersionInfo();
                    PreferenceManager.getInstance().getStore().putBoolean("isShow", false);
                }
            }
        }
    }

    @OnClick({R.id.loginButton, R.id.imageShowPassword, R.id.findPassword, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginButton: {
                // AppUtils.isClickAllowed decides whether this tap goes ahead; a refused tap does
                // nothing.
                if (!AppUtils.isClickAllowed(view)) {
                    return;
                }
                String strUserName = "", strPassword = "";
                strUserName = editTextUserName.getText().toString();
                strPassword = editTextPassword.getText().toString();

                // TipMsg only decides whether the tip is shown; its text is never put into
                // userNameTips, so the same tip view appears for an empty email, an empty password
                // or a bad account format.
                String TipMsg = "";
                String strUserNames = editTextUserName.getText().toString();
                String strPasswords = editTextPassword.getText().toString();
                // An empty email is reported before an empty password, and the account format is
                // checked only when both fields are filled.
                if (strUserNames == null || strUserNames.equals("")) {
                    if (strPasswords == null || strPasswords.equals("")) {
                        TipMsg = getString(R.string.input_email);
                    } else {
                        TipMsg = getString(R.string.input_email);
                    }
                } else if (strPasswords == null || strPasswords.equals("")) {
                    TipMsg = getString(R.string.input_password);

                } else if (!AppUtils.isValidAccount(strUserNames)) {
                    TipMsg = getString(R.string.expression_login_invalid_email_format);
                }

                if (!TipMsg.equals("")) {
                    userNameTips.setVisibility(View.VISIBLE);
                    return;
                }
                // The waiting dialog opened here is closed in onNext or onError.
                showWaitingDialog();
                RetrofitHolder.getApi().loginByPassword(strUserName, "NITEforce", strPassword)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(Object o) {
                                LoginBean loginBean = (LoginBean) o;
                                Log.d(TAG, "onNext: :" + loginBean.getCode());
                                dismissWaitingDialog();
                                // Code 2017 stores the login flag, account, email and login ID,
                                // removes the saved password, copies the same values into
                                // SessionInfo and starts MainActivity. Code 1000 shows an
                                // unknown-error toast, and any other code shows the
                                // invalid-credentials dialog.
                                if (loginBean.getCode() == 2017) {
                                    preferencesEditor.putBoolean("islogin", true);
                                    preferencesEditor.putString("account", loginBean.getContent().getUserAccount());
                                    preferencesEditor.putString("email", loginBean.getContent().getEmail());
                                    preferencesEditor.remove("password");
                                    preferencesEditor.putString("loginID", loginBean.getContent().getLoginId());
                                    // commit writes synchronously, so the values are saved before
                                    // MainActivity is started.
                                    preferencesEditor.commit();
                                    SessionInfo.INSTANCE.setLoginId(loginBean.getContent().getLoginId());
                                    SessionInfo.INSTANCE.setUserAccount(loginBean.getContent().getUserAccount());
                                    SessionInfo.INSTANCE.email = loginBean.getContent().getEmail();
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                } else if (loginBean.getCode() == 1000) {
                                    showToastMessage(getString(R.string.unknown_error));
                                } else {
                                    TipsDialog dialog = new TipsDialog(LoginActivity.this, getString(R.string.expression_login_invalid_acc_pwd));
                                    dialog.show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissWaitingDialog();
                                // Unknown-host errors get the network-error toast; every other
                                // failure gets the bad-network toast.
                                if (e instanceof UnknownHostException) {
                                    showToast(R.string.expression_other_network_err);
                                } else {
                                    showToast(R.string.network_bad);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                break;
            }
            case R.id.imageShowPassword:

                // Changing the transformation resets the cursor, so both branches move the
                // selection to the end of the text.
                if (passwordShown) {
                    imageShowPassword.setImageResource(R.drawable.login_visualnon);
                    editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editTextPassword.setSelection(editTextPassword.getText().length());
                    passwordShown = false;
                } else {
                    imageShowPassword.setImageResource(R.drawable.login_icon_open);
                    editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editTextPassword.setSelection(editTextPassword.getText().length());
                    passwordShown = true;
                }
                break;
            case R.id.findPassword: {
                if (AppUtils.isClickAllowed(view)) {
                    Log.d(TAG, "onViewClicked: 点击找回密码");
                    Intent intent = new Intent(this, FindPasswordStep1Activity.class);
                    startActivity(intent);
                    // Uses the enter animation for the new screen, and 0 so this screen has no
                    // exit animation.
                    this.overridePendingTransition(R.anim.activity_enter, 0);
                }
                break;
            }
            case R.id.register: {
                if (AppUtils.isClickAllowed(view)) {
                    Log.d(TAG, "onViewClicked: 点击注册");
                    Intent intent = new Intent(this, RegisterStep1Activity.class);
                    startActivity(intent);
                    this.overridePendingTransition(R.anim.activity_enter, 0);
                }
                break;
            }
        }
    }

    /**
     * Shows the prompt only when the reply's version code string parses to a number above
     * currentVersionCode. A string that won't parse leaves -1, which is never above an installed
     * code of 0 or more, so nothing is shown.
     */
    public void showUpdateDialog(VersionInforBean versionInforBean) {
        Log.d("logger", "checkNeedUpdate");
        long nVersionNo = -1L;
        try {
            nVersionNo = Long.parseLong(versionInforBean.getContent().getVersionCode());
        } catch (NumberFormatException e) {
        }
        if (currentVersionCode < nVersionNo) {
            Log.d("LoginActivity", String.valueOf(currentVersionCode));
            Log.d("LoginActivity", String.valueOf(nVersionNo));
            dismissWaitingDialog();
            // Any value other than the exact string "true" means an optional update.
            forcedUpdate = versionInforBean.getContent().getForcedUpdate().equals("true");

            Log.d("logger", "showUpdateDialog");
            // The dialog is built once and its views persist, so each call sets the text and
            // button visibilities again.
            if (updateDialog == null) {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
                builder.setLayout(R.layout.dialog_update);
                builder.setCancelable(false);
                updateDialog = builder.create();
            }
            TextView tips = updateDialog.findViewById(R.id.tv_text);
            // A forced update hides cancel; an optional one shows both cancel and OK, bringing
            // back an OK that the manufacturer branch may have hidden on an earlier call.
            if (forcedUpdate) {
                updateDialog.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
            } else {
                updateDialog.findViewById(R.id.bt_cancel).setVisibility(View.VISIBLE);
                updateDialog.findViewById(R.id.bt_ok).setVisibility(View.VISIBLE);
            }
            // For the one manufacturer matched here, a different tip is shown and OK is hidden.
            // Otherwise the dialog appears only when Google Play services report SUCCESS. If
            // neither holds, nothing is shown, but the listeners below are still attached.
            if (android.os.Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                tips.setText(getResources().getString(R.string.huawei_upgrade_tip));
                updateDialog.findViewById(R.id.bt_ok).setVisibility(View.GONE);
                updateDialog.show();
            }else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS) {
                tips.setText(getResources().getString(R.string.expression_acc_there_is_new_ver));
                updateDialog.show();

            }

            updateDialog.findViewById(R.id.bt_ok).setOnClickListener(v -> openAppStore(v));
            updateDialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> updateDialog.dismiss());
            // LoginBackKeyListener gets the forced flag to decide how the back key behaves in the
            // dialog.
            updateDialog.setOnKeyListener(new LoginBackKeyListener(forcedUpdate));
        }
    }

    public void openAppStore(View view) {
        String appId = "com.fennodor.outdoorexp.nite";
        try {
            // The intent is limited to the com.android.vending package. If no activity handles it,
            // startActivity throws and the catch shows a toast; the dialog is dismissed either
            // way.
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.setPackage("com.android.vending");
            goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        } catch (Exception e) {
            showToastMessage("The store is not detected");
        }
        updateDialog.dismiss();
    }

    public final boolean ensurePolicyAgreed() {
        if (policyDialog == null) {
            policyDialog = new LoginAgreementDialog(this);
        }

        // isAgree is read on every call, so once something else sets it, the next touch goes
        // through; the dialog is shown only while it is false.
        boolean isPrivacyAccept = preferences.getBoolean("isAgree", false);
        if (!isPrivacyAccept) {
            policyDialog.show();
        }
        return isPrivacyAccept;
    }

    /**
     * The email must be non-empty and the password at least 6 characters; for example, a
     * 5-character password keeps the button disabled. The email format is checked only on click.
     */
    public final boolean isLoginInputValid() {
        if (editTextUserName.getText().length() == 0) {
            return false;
        }
        if (editTextPassword.getText().length() < 6) {
            return false;
        }
        return true;
    }

}

/*
 * Final registration screen. It logs in with the account and password handed over from the
 * previous step and, on success, stores the session and opens MainActivity. onCreate requires both
 * extras before binding views. The register button starts a loginByPassword call whose observer
 * updates preferences, broadcasts the account change, fills SessionInfo and navigates. Failures
 * show a toast chosen from the response code or the exception type, and the subscription is kept
 * in the inherited disposable field.
 */
package com.fennodor.outdoorexp.core.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.model.LoginBean;
import com.fennodor.outdoorexp.nite.R;

import app.util.AppUtils;

import app.store.SessionInfo;
import app.api.RetrofitHolder;
import app.broadcast.BroadcastActions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class RegisterStep3Activity extends BaseActivity {

    public String account;
    public String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step3);
        // A missing extra throws before ButterKnife.bind runs.
        if (getIntent().hasExtra("account") && getIntent().hasExtra("password")) {
            account = getIntent().getStringExtra("account");
            password = getIntent().getStringExtra("password");
        } else {
            throw new RuntimeException("没有account参数");
        }

        ButterKnife.bind(this);
        TextView title = findViewById(butterknife.R.id.title);
        title.setText(R.string.expression_regist_reg);
    }

    @OnClick({R.id.backButton, R.id.registerButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.registerButton:
                if (AppUtils.isClickAllowed(view)) {
                    // The dialog is dismissed in both onNext and onError, while onComplete does
                    // nothing, so each of those two paths must dismiss it itself.
                    showWaitingDialog();
                    RetrofitHolder.getApi().loginByPassword(
                            account, "NITEforce", password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            new Observer<LoginBean>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    // Stored in the field inherited from BaseActivity so the
                                    // subscription can be reached outside this observer.
                                    RegisterStep3Activity.this.disposable = disposable;
                                }

                                @Override
                                public void onNext(LoginBean loginBean) {
                                    dismissWaitingDialog();
                                    // Only code 2017 leads to the stored login. Code 1000 gets the
                                    // unknown-error toast, and any other code is reported as wrong
                                    // credentials.
                                    if(loginBean.getCode() == 2017) {
                                        // Records the login flag, account, email and login id and
                                        // drops any stored password. These are committed before
                                        // the broadcast is sent.
                                        preferencesEditor.putBoolean("islogin", true);
                                        preferencesEditor.putString("account", loginBean.getContent().getUserAccount());
                                        preferencesEditor.putString("email", loginBean.getContent().getEmail());
                                        preferencesEditor.remove("password");
                                        preferencesEditor.putString("loginID", loginBean.getContent().getLoginId());
                                        preferencesEditor.commit();
                                        Intent updateBroadcast = new Intent(BroadcastActions.UPDATE_LOGIN_ACCOUNT);
                                        sendBroadcast(updateBroadcast);
                                        // SessionInfo gets the same login id, account and email
                                        // that were written to preferences.
                                        SessionInfo.INSTANCE.setLoginId(loginBean.getContent().getLoginId());
                                        SessionInfo.INSTANCE.setUserAccount(loginBean.getContent().getUserAccount());
                                        SessionInfo.INSTANCE.email = loginBean.getContent().getEmail();
                                        Intent intent = new Intent(RegisterStep3Activity.this, MainActivity.class);
                                        // This activity is not finished here.
                                        startActivity(intent);
                                    } else if(loginBean.getCode() == 1000) {
                                        showToastMessage(getString(R.string.unknown_error));
                                    } else {
                                        showToastMessage("The account or password incorrect. Please try again.");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissWaitingDialog();
                                    // An UnknownHostException, thrown when the host name cannot be
                                    // resolved, gets its own message; every other error gets the
                                    // generic network message.
                                    if(e instanceof UnknownHostException) {
                                        showToast(R.string.expression_other_network_err);
                                    } else {
                                        showToast(R.string.network_bad);
                                    }
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
                break;
        }
    }
}

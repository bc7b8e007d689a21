/*
 * Last recovery screen. When the user confirms, it logs in with the account and password received
 * as extras. A response code of 2017 stores the login details in shared preferences and in
 * SessionInfo, sends an account-update broadcast, opens MainActivity, and returns result 1 so
 * earlier recovery screens close. Other codes and failures leave the user here with a toast.
 */
package com.fennodor.outdoorexp.core.findPassword;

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

import app.api.RetrofitHolder;
import app.broadcast.BroadcastActions;
import app.store.SessionInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class FindPasswordStep3Activity extends BaseActivity {
    public String account;
    public String password;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_step3);
        ButterKnife.bind(this);

        // Both extras are required; without them the activity is asked to finish.
        if (getIntent().hasExtra("account") && getIntent().hasExtra("password")) {
            account = getIntent().getStringExtra("account");
            password = getIntent().getStringExtra("password");
        } else {
            finish();
        }
        ((TextView) findViewById(R.id.title)).setText(R.string.expression_forgot_pwd);
    }

    @OnClick({R.id.backButton, R.id.okButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.okButton:
                if (AppUtils.isClickAllowed(view)) {
                    /***
                     * 重置密码登陆
                     */
                    showWaitingDialog();
                    // Runs the login on the IO scheduler and handles the reply on the main thread.
                    RetrofitHolder.getApi().loginByPassword(account, "NITEforce", password)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Observer<LoginBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // The subscription is stored in the inherited disposable
                                    // field.
                                    disposable = d;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The waiting dialog is dismissed before any branch, so it
                                    // never stays open after a failure.
                                    dismissWaitingDialog();
                                    // An UnknownHostException gets its own message; every other
                                    // error gets the general bad-network message.
                                    if (e instanceof UnknownHostException) {
                                        showToast(R.string.expression_other_network_err);
                                    } else {
                                        showToast(R.string.network_bad);
                                    }
                                }

                                @Override
                                public void onNext(LoginBean loginBean) {
                                    dismissWaitingDialog();
                                    // Only 2017 counts as success; 1000 shows the unknown-error
                                    // text, and any other code shows the credentials message.
                                    if (loginBean.getCode() == 2017) {

                                        preferencesEditor.putBoolean("islogin", true);
                                        preferencesEditor.putString("account", loginBean.getContent().getUserAccount());
                                        preferencesEditor.putString("email", loginBean.getContent().getEmail());
                                        // Any stored password is removed; only the account, email,
                                        // login id and the login flag are kept.
                                        preferencesEditor.remove("password");
                                        preferencesEditor.putString("loginID", loginBean.getContent().getLoginId());
                                        // commit writes synchronously, so the preferences are
                                        // saved before the broadcast below is sent.
                                        preferencesEditor.commit();

                                        sendBroadcast(new Intent(BroadcastActions.UPDATE_LOGIN_ACCOUNT));

                                        // The same login details are mirrored into the in-memory
                                        // SessionInfo singleton.
                                        SessionInfo.INSTANCE.setLoginId(loginBean.getContent().getLoginId());
                                        SessionInfo.INSTANCE.setUserAccount(loginBean.getContent().getUserAccount());
                                        SessionInfo.INSTANCE.email = loginBean.getContent().getEmail();
                                        Intent intent = new Intent(FindPasswordStep3Activity.this, MainActivity.class);
                                        startActivity(intent);
                                        // Result 1 is returned to the verification screen, which
                                        // passes it up to the first screen, so the recovery
                                        // screens close once MainActivity opens.
                                        setResult(1);
                                        finish();
                                    } else if (loginBean.getCode() == 1000) {
                                        showToastMessage(getString(R.string.unknown_error));
                                    } else {
                                        showToastMessage("The account or password incorrect. Please try again.");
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

/*
 * Base screen that the app's activities extend. It gives them shared helpers for toasts, a waiting
 * dialog and a relogin dialog, plus per-screen RxJava and preferences state. onCreate must run
 * before any helper: it makes the status bar transparent, opens the private "setting" preferences
 * and their editor, creates the disposable container and registers a receiver for the logout
 * broadcast. Confirming the relogin dialog clears the login flag, opens the login screen and sends
 * that same broadcast, so every registered screen except the login screen finishes itself.
 * onDestroy releases the subscriptions and unregisters the receiver.
 */
package com.fennodor.outdoorexp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.fennodor.outdoorexp.core.login.LoginActivity;
import com.fennodor.outdoorexp.core.push.PushTool;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.TipsDialog;
import com.fennodor.outdoorexp.widget.WaitingNoCancelDialog;

import app.broadcast.BroadcastActions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseActivity extends AppCompatActivity implements WaitingNoCancelDialog.ToastCallback {
    public Toast toast;
    public WaitingNoCancelDialog waitingDialog;
    public TipsDialog tipsDialog;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Holds a single subscription, which onDestroy disposes if it is still active; assigning a new
     * one replaces the earlier one here.
     */
    public Disposable disposable;//网络请求连接　判断是否关闭

    /**
     * Subscriptions added to this container are cleared in onDestroy, so none of them outlive the
     * screen.
     */
    public CompositeDisposable compositeDisposable;
    public BroadcastReceiver receiver;

    @Override
    public void showToast(@StringRes int messageId) {
        // Goes through showToastMessage, so the finishing check and the toast replacement apply to
        // resource messages too.
        showToastMessage(getResources().getString(messageId));
    }

    public void dismissWaitingDialog() {
        if (isFinishing()) {
            return;
        }
        // dismiss is only called on a showing dialog whose activity is neither finishing nor
        // destroyed.
        if (waitingDialog != null && waitingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * 被其他地方登录了
     */
    public void showLoginErrorDialog() {
        if (isFinishing()) {//界面不存在了
            return;
        }
        dismissWaitingDialog();
        // The dialog is built once and reused; making it non-cancelable leaves confirming as the
        // only way out.
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(this, getString(R.string.expression_login_relogin_otherwhere));
            tipsDialog.setCancelable(false);
            tipsDialog.confirmListener = new TipsDialog.OnTipsConfirmListener() {
                @Override
                public void onConfirm() {
                    //去登陆
                    preferencesEditor.putBoolean("islogin", false);
                    // commit writes synchronously, so the cleared flag is stored before the login
                    // screen starts; preferencesEditor comes from onCreate.
                    preferencesEditor.commit();
                    Log.d("BaseActivity", "goLogin: goligin");
                    Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivity(intent);

                    // Every BaseActivity registered for this action finishes itself, except the
                    // login screen.
                    Intent logoutBroadcast = new Intent(BroadcastActions.LOGIN_OUT);
                    sendBroadcast(logoutBroadcast);
                    PushTool.tokenUploaded = false;
                }
            };
        }
        // Prevents a second show when several failures report the relogin error one after another.
        if (!tipsDialog.isShowing()) {
            Log.d("BaseActivity", "showLoginErrorDialog: showLoginacgoenig");
            tipsDialog.show();
        }
    }

    public void showToastMessage(String message) {
        if (isFinishing()) {
            return;
        }
        // The earlier toast is cancelled before a new centered one is made, so rapid messages
        // replace each other instead of queuing.
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.cancel();
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public void showWaitingDialog() {
        if (isFinishing()) {
            return;
        }
        // The dialog is created on first use and reused afterwards; a dialog that is already
        // showing is not shown again.
        if (waitingDialog == null) {
            waitingDialog = new WaitingNoCancelDialog(this);
        }
        if (!waitingDialog.isShowing() && !isFinishing()) {
            waitingDialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取Window对象，设置状态栏颜色为透明
        Window window = getWindow();
//        设置状态栏为透明色
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // With the translucent flag cleared, the window draws the system bar background itself, in
        // the transparent color set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // From API 23 the status bar icons are drawn dark, and the layout extends underneath the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }


        // The same "setting" file is used by BaseFragment; the "islogin" flag is stored there.
        preferences = getSharedPreferences("setting", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        compositeDisposable = new CompositeDisposable();
        /**
         * 注册广播,用于其他页面登陆时 关闭所有的ac
         */
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(BroadcastActions.LOGIN_OUT)) {
                    // The login screen stays open so the user lands on it; every other screen
                    // closes.
                    if (BaseActivity.this instanceof LoginActivity) {
                        Log.d("BaseActivity", "onReceive: 这是登录界面不用退出");
                    } else {
                        Log.d("BaseActivity", "onReceive: finish:" + BaseActivity.this.getClass().getSimpleName());
                        BaseActivity.this.finish();
                    }

                }
            }
        }
        ;


        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.LOGIN_OUT);
        // This registration is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, filter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release all pending subscriptions without disposing the container
        compositeDisposable.clear();
        // disposable holds only the last stored subscription; dispose() is called only while
        // isDisposed() returns false.
        if (disposable != null) {
            if (!disposable.isDisposed()) {//没有关闭留继续连接
                disposable.dispose();
            }
        }
        // Matches the registration in onCreate; without it the receiver would stay registered
        // after the screen is gone.
        unregisterReceiver(receiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Logger", "BaseActivity" + "onResume");
    }
}

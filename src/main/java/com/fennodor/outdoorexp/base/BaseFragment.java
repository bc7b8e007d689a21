/*
 * Base fragment that gives subclasses the same toast and waiting-dialog helpers as the activity
 * base, plus a logout request. onCreateView must run before the helpers: it prepares a toast,
 * opens the "setting" preferences and their editor, and clears viewDestroyed. onDestroyView sets
 * that flag, which silences toasts and dialog dismissal, and it disposes the stored request.
 * logout shows the waiting dialog, sends the call on an IO thread and handles the result on the
 * main thread. Relogin errors are handed to the hosting BaseActivity.
 */
package com.fennodor.outdoorexp.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.core.login.LoginActivity;
import com.fennodor.outdoorexp.core.push.PushTool;
import com.fennodor.outdoorexp.model.doLogOutResultBean;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.WaitingNoCancelDialog;

import app.api.RetrofitHolder;
import app.broadcast.BroadcastActions;
import app.store.SessionInfo;
import com.app.core.widget.WaitingNoCancelRunnable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class BaseFragment extends Fragment implements WaitingNoCancelDialog.ToastCallback {
    /**
     * Toast提示
     */
    public Toast toast;
    /**
     * 进度条提示框
     */
    public WaitingNoCancelDialog waitingDialog;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Disposable disposable;//网络请求连接　判断是否关闭

    /**
     * 自定义的Toast
     */
    public View dialogView = null;
    public Toast customToast = null;
    //界面销毁
    public boolean viewDestroyed;

    /**
     * 显示Toast提示.
     */
    @Override
    public void showToast(@StringRes int messageId) {
        if (viewDestroyed) {
            return;
        }
        if (toast == null) {
            // The toast is built from APP.context rather than the fragment's context; the previous
            // toast is cancelled first.
            toast = Toast.makeText(APP.context, messageId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.cancel();
            toast = Toast.makeText(APP.context, messageId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public void logout() {
        showWaitingDialog("");
        // The call sends the account, the login id and the fixed string "NITEforce", in that
        // order.
        RetrofitHolder.getApi().logOut(SessionInfo.INSTANCE.getUserAccount(), SessionInfo.INSTANCE.getLoginId(), "NITEforce")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // Holds the last value from onNext so that onComplete can read it.
                    public doLogOutResultBean result;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in the shared field so that onDestroyView can dispose it; this
                        // replaces any request stored there earlier.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        result = (doLogOutResultBean) o;
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitingDialog();
                        // Only unknown-host errors show a message; any other error just closes the
                        // dialog.
                        if (e instanceof UnknownHostException) {
                            showToast(R.string.expression_other_network_err);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissWaitingDialog();
                        // Code 1000 only logs the server message and leaves the local login flag
                        // untouched. Any other code clears the flag, opens the login screen,
                        // broadcasts LOGIN_OUT so base activities finish, and resets
                        // PushTool.tokenUploaded.
                        if (result.getCode() == 1000) {
                            Log.d("BaseFragment", result.getData().getMsg());
                        } else {
                            preferencesEditor.putBoolean("islogin", false);
                            preferencesEditor.commit();
                            Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                            startActivity(loginIntent);

                            Intent intent = new Intent(BroadcastActions.LOGIN_OUT);
                            getActivity().sendBroadcast(intent);
                            PushTool.tokenUploaded = false;

                        }
                    }
                });
    }


    /**
     * 关闭等待提示框.
     */
    public void dismissWaitingDialog() {
        if (viewDestroyed) {
            return;
        }
        // dismiss is only called while the dialog is showing and the host activity is still alive.
        if (waitingDialog != null && waitingDialog.isShowing() && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            waitingDialog.dismiss();
        }
    }

    public void showToastDelayed(@StringRes int messageId) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (waitingDialog != null && waitingDialog.isShowing() && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            // After 500 ms the dialog's handler runs a WaitingNoCancelRunnable, with this fragment
            // as its ToastCallback. If no dialog is showing, nothing is posted and no message
            // appears.
            waitingDialog.handler.postDelayed(new WaitingNoCancelRunnable(waitingDialog, this, messageId), 500L);
        }
    }

    public void showCustomToast(String message) {
        // A new layout and Toast are made on every call and shown for LENGTH_LONG; viewDestroyed
        // is not checked here.
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_show, null);//填充View
        TextView textView = dialogView.findViewById(R.id.tv_text);
        textView.setText(message);
        customToast = new Toast(getContext());
        customToast.setView(dialogView);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.show();
    }

    /**
     * 被其他地方登录了
     */
    public void showLoginError() {
        // Only a BaseActivity host can show the dialog; with any other host, or none, nothing
        // happens.
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showLoginErrorDialog();
            }
        }
    }

    public void showToastMessage(String message) {
        // A null message is dropped. The id-based showToast has no such check.
        if (message == null) {
            return;
        }
        if (viewDestroyed) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(APP.context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.cancel();
            toast = Toast.makeText(APP.context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }


    public void showWaitingDialog(String message) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (waitingDialog == null) {
            // The dialog is made with the host activity on first use and reused on later calls.
            waitingDialog = new WaitingNoCancelDialog(getActivity());
        }

        if (!waitingDialog.isShowing() && !getActivity().isFinishing()) {
            waitingDialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The toast starts out empty and non-null, so the first message goes through the
        // cancel-and-replace branch.
        toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        preferences = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Reset here so that the helpers work again when the view is recreated.
        viewDestroyed = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        // Only the single stored request is disposed; any others are not tracked here.
        if (disposable != null) {
            if (!disposable.isDisposed()) {//没有关闭留继续连接
                disposable.dispose();
            }
        }
    }
}

/*
 * Binds a device to the logged-in account, using an id that is typed in or read by the camera
 * scanner. Submitting hides the keyboard, shows a cancelable waiting dialog and sends one
 * bindDevice request, which AddDeviceBindObserver handles. checkBind sends the same request and
 * acts on the result code. Code 2025 or a failed request posts bindCheckRunnable on the handler
 * again after 5 seconds, while bindChecking is true and under 10 minutes have passed since
 * bindStartTime. Polling stops through stopBindChecking, which the cancel dialog's dismiss
 * listener also calls, and onDestroy disposes the request and removes any pending run.
 */
package com.fennodor.outdoorexp.core.main.account.addDevice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.hms.ml.scan.HmsScan;
import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.model.BindResultBean;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.tools.qr_codescan.HuaWeiScanActivity;
import com.fennodor.outdoorexp.widget.TipsDialog;
import com.fennodor.outdoorexp.widget.WaitingDialog;
import com.fennodor.outdoorexp.widget.WaitingDialogCancel;

import app.api.RetrofitHolder;
import app.broadcast.BroadcastActions;
import app.store.SessionInfo;
import adddevice.callbacks.AddDeviceBindObserver;
import adddevice.callbacks.AddDeviceTipsListener;

import app.util.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

/**
 * 此供用户手动输入设备编号
 */
public class AddDeviceStep1withInputDeviceIDActivity extends BaseActivity {
    @BindView(R.id.editTextDeviceID)
    public EditText editTextDeviceID;
    @BindView(R.id.add_deviceinfor)
    public TextView add_deviceInfor;
    @BindView(R.id.bindDevice)
    public AppCompatButton bindButton;//绑定按钮
    /**
     * Holds the subscription of the latest checkBind request; each new request replaces it, so
     * disposing reaches only the one in flight.
     */
    public Disposable bindSubscription;

    /**
     * Shown on submit; dismissing it while it shows disposes the current request and stops polling
     * through the listener set in onCreate.
     */
    public WaitingDialogCancel waitingDialogCancel;
    public WaitingDialog pollingDialog;
    public Handler handler;
    public Runnable bindCheckRunnable;

    /**
     * Measured on the SystemClock.elapsedRealtime() clock in milliseconds; the 10-minute limit in
     * checkBind counts from this value.
     */
    public long bindStartTime = 0L;
    /**
     * checkBind retries only while this is true; stopBindChecking and onDestroy set it to false.
     */
    public boolean bindChecking = false; // 是否绑定中

    @Override
    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_step1by_input_device_i_d);
        ButterKnife.bind(this);
        TextView title = findViewById(butterknife.R.id.title);
        title.setText(R.string.expression_add_add_dev);
        pollingDialog = new WaitingDialog(this);
        waitingDialogCancel = new WaitingDialogCancel(this);
        // The listener also runs for the dismiss() calls in checkBind made while this dialog is
        // showing, so closing it in those paths ends polling as well.
        waitingDialogCancel.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bindSubscription != null && !bindSubscription.isDisposed()) {
                    bindSubscription.dispose();//取消订阅
                }
                stopBindChecking(AddDeviceStep1withInputDeviceIDActivity.this);
            }
        });
        // This must come after ButterKnife.bind, because setting a click listener makes a view
        // clickable again.
        bindButton.setClickable(false);
        editTextDeviceID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Any non-empty text, even spaces alone, enables the button; clearing the field
                // disables it and fades the label.
                if (!edt.toString().isEmpty()) {
                    bindButton.setClickable(true);
                    bindButton.setBackgroundDrawable(getDrawable(R.drawable.login_button_shape));
                    add_deviceInfor.setTextColor(getResources().getColor(R.color.black_text));
                } else {
                    bindButton.setClickable(false);
                    add_deviceInfor.setTextColor(getResources().getColor(R.color.black_text_tran_20));
                    bindButton.setBackgroundDrawable(getDrawable(R.drawable.login_button_shape3));
                }
            }
        });
        // Created in onCreate on the main thread, so posted checks run on the main looper.
        handler = new Handler();
        // The same runnable instance is posted and removed, which lets removeCallbacks find a
        // pending run.
        bindCheckRunnable = new BindCheckTask(this);
    }

    /**
     * Each call sends a fresh bindDevice request with the text currently in the field, so editing
     * the id during polling changes the id that is polled.
     */
    public final void checkBind(BindCheckTask task) {
                Log.d("AddDeviceStep1withInput", "run: 开始检查绑定");
                // The arguments are the session's user account, the fixed "NITEforce" string, the
                // entered id and the session login id.
                RetrofitHolder.getApi().bindDevice(
                        SessionInfo.INSTANCE.getUserAccount(),
                        "NITEforce",
                        editTextDeviceID.getText().toString(),
                        SessionInfo.INSTANCE.getLoginId()
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BindCheckObserver(task) {
                            @Override
                            public void onSubscribe(Disposable subscription) {
                                // Stored so that a dialog dismissal or onDestroy can dispose this
                                // request.
                                bindSubscription = subscription;
                            }

                            @Override
                            public void onNext(Object o) {
                                // Results are cast to BindResultBean; any other type would throw
                                // ClassCastException here.
                                BindResultBean result = (BindResultBean) o;
                                add_deviceInfor.setTextColor(getColor(R.color.result_view));
                                // Success stops polling first, so no queued check fires after the
                                // device is bound. It then closes both dialogs, broadcasts
                                // UPDATE_DEVICE and shows the success tips dialog.
                                if (result.getCode() == 1031) {//绑定成功
                                    stopBindChecking(AddDeviceStep1withInputDeviceIDActivity.this);
                                    pollingDialog.dismiss();
                                    waitingDialogCancel.dismiss();
                                    sendBroadcast(new Intent(BroadcastActions.UPDATE_DEVICE));
                                    TipsDialog tipsDialog = new TipsDialog(AddDeviceStep1withInputDeviceIDActivity.this, APP.context.getString(R.string.expression_add_add_success));
                                    tipsDialog.confirmListener = new AddDeviceTipsListener(this);
                                    tipsDialog.show();

                                } else if (result.getCode() == 3074) {//id不存在
                                    pollingDialog.dismiss();
                                    waitingDialogCancel.dismiss();
                                    stopBindChecking(AddDeviceStep1withInputDeviceIDActivity.this);
                                    showToastMessage(APP.context.getString(R.string.expression_add_id_err));
                                } else if (result.getCode() == 2023) {//设备已经添加
                                    pollingDialog.dismiss();
                                    waitingDialogCancel.dismiss();
                                    stopBindChecking(AddDeviceStep1withInputDeviceIDActivity.this);
                                    showToastMessage(getString(R.string.expression_add_already_add));
                                } else if (result.getCode() == 2018) {
                                    pollingDialog.dismiss();
                                    waitingDialogCancel.dismiss();
                                    showLoginErrorDialog();
                                    stopBindChecking(AddDeviceStep1withInputDeviceIDActivity.this);
                                } else if (result.getCode() == 2025) {
                                    Log.d("AddDeviceStep1withInput", "onNext: checkBind:" + bindChecking);
                                    Log.d("AddDeviceStep1withInput", "onNext: checkTime:" + (SystemClock.elapsedRealtime() - bindStartTime));
                                    // 10分钟超时，还没有检查到绑定成功就直接超时
                                    if ((SystemClock.elapsedRealtime() - bindStartTime) < (10 * 60 * 1000) && bindChecking) {
                                        // 5秒后再检查一次
                                        handler.postDelayed(bindCheckRunnable, 5 * 1000);
                                    } else {
                                        // The timeout toast appears only while a waiting dialog
                                        // is still up. If both were already closed, the loop ends
                                        // silently.
                                        if (pollingDialog.isShowing() || waitingDialogCancel.isShowing()) {
                                            pollingDialog.dismiss();
                                            waitingDialogCancel.dismiss();
                                            showToastMessage("绑定超时");
                                        }
                                    }

                                } else {                            //其他错误码
                                    // Other codes close the dialogs without calling
                                    // stopBindChecking. If waitingDialogCancel was showing, its
                                    // dismiss listener still stops polling. The toast shows the
                                    // bind_error text followed by the numeric code.
                                    pollingDialog.dismiss();
                                    waitingDialogCancel.dismiss();
                                    showToastMessage(getString(R.string.bind_error) + result.getCode());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failed requests follow the same 10-minute limit and 5-second
                                // retry as code 2025.
                                if ((SystemClock.elapsedRealtime() - bindStartTime) < (10 * 60 * 1000) && bindChecking) {
                                    // 5秒后再检查一次
                                    handler.postDelayed(bindCheckRunnable, 5 * 1000);
                                } else {
                                    // Unlike in onNext, the timeout toast here depends only on
                                    // waitingDialogCancel being open.
                                    if (pollingDialog.isShowing()) {
                                        pollingDialog.dismiss();
                                    }
                                    if (waitingDialogCancel.isShowing()) {
                                        waitingDialogCancel.dismiss();
                                        showToastMessage("绑定超时");
                                    }
                                }

                                // This check runs on every failure, so an unresolved host also
                                // shows the network-error toast once per retry.
                                if (e instanceof UnknownHostException) {
                                    showToast(R.string.expression_other_network_err);
                                }

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    @OnClick({R.id.backButton, R.id.bindDevice, R.id.imageViewScan})
    public void onViewClicked(View view) {
        // AppUtils.isClickAllowed filters clicks on top of ButterKnife's debouncing.
        if (AppUtils.isClickAllowed(view)) {
            switch (view.getId()) {
                case R.id.backButton://点击返回键
                    onBackPressed();
                    break;
                case R.id.bindDevice://完成
                    submitDeviceId();
                    break;
                case R.id.imageViewScan://扫描
                    startScan();
                    break;
            }
        }
    }

    /**
     * The keyboard is hidden before the empty check, so it closes even when the reminder toast
     * appears.
     */
    public final void submitDeviceId() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextDeviceID.getWindowToken(), 0); //强制隐藏键盘
        // Only the empty string is rejected; whitespace passes as an id.
        if (editTextDeviceID != null && !"".equals(editTextDeviceID.getText().toString())) {
            String deviceId = editTextDeviceID.getText().toString();

            // The dialog is shown before the request goes out, so the wait can be cancelled from
            // the start.
            waitingDialogCancel.show();
            SessionInfo sessionInfo = SessionInfo.INSTANCE;
            RetrofitHolder.getApi().bindDevice(sessionInfo.getUserAccount(), "NITEforce", deviceId, sessionInfo.getLoginId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddDeviceBindObserver(this));
        } else {
            showToastMessage(getString(R.string.enter_deviceid));
        }
    }

    /**
     * Request code 10 marks the scanner and 6 marks the camera permission; onActivityResult and
     * onRequestPermissionsResult match on these numbers.
     */
    public void startScan() {
        // Android 6.0以上动态检测权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (cameraPermission == PackageManager.PERMISSION_GRANTED) { // 有相机权限，打开扫描界面
                Intent intent = new Intent(this, HuaWeiScanActivity.class);
                startActivityForResult(intent, 10);
            } else {
                // If the permission is granted, onRequestPermissionsResult calls startScan again,
                // which then takes the granted branch.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 6);
            }
        } else {
            // Below Android 6.0 the camera permission is granted at install time, so the scanner
            // opens directly.
            Intent intent = new Intent();
            intent.setClass(this, HuaWeiScanActivity.class);
            startActivityForResult(intent, 10);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //HMS扫描回调
        if (requestCode == 10 && data != null) {
            if (data.hasExtra("scanResult")) {
                HmsScan scan = data.getParcelableExtra("scanResult");
                // A missing scan or an empty value is ignored without any message.
                if (scan == null || TextUtils.isEmpty(scan.getOriginalValue())) return;
                String result = scan.getOriginalValue();
                Log.d("AddDeviceStep1withInput", "onActivityResult: result:" + result);
                // setText also fires the TextWatcher, so the button is enabled before the
                // automatic submit.
                editTextDeviceID.setText(result);
                submitDeviceId();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the request and removing the runnable keep a pending or in-flight check from
        // reaching views after destruction.
        if (bindSubscription != null && !bindSubscription.isDisposed()) {
            bindSubscription.dispose();//取消订阅
        }
        bindChecking = false;
        handler.removeCallbacks(bindCheckRunnable);
    }

    /**
     * 申请权限结果返回
     *
     * @param requestCode  申请权限时的请求码
     * @param permissions  指应用程序申请的权限
     * @param grantResults PackageManager.PERMISSION_GRANTED 表示权限已被授予
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 6:  //与上面的requestCode对应
                // Only the first permission result is read; a denial leaves the screen unchanged
                // and shows no message.
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScan();//开始扫描
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it takes the activity explicitly. Clearing the flag sends a later 2025 reply or
     * error into the timeout branch instead of retrying, and removeCallbacks drops a check that is
     * already queued.
     */
    public static void stopBindChecking(AddDeviceStep1withInputDeviceIDActivity addDeviceStep1withInputDeviceIDActivity) {
        addDeviceStep1withInputDeviceIDActivity.bindChecking = false;
        addDeviceStep1withInputDeviceIDActivity.handler.removeCallbacks(addDeviceStep1withInputDeviceIDActivity.bindCheckRunnable);
    }
}

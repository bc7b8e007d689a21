/*
 * Gets the device's Firebase push token and registers it with the app server, remembering success
 * in a static flag. getToken returns at once if tokenUploaded is true. Otherwise, unless the
 * device brand is huawei or honor, it asks Play services for the token, and the asynchronous
 * result goes to upLoadToken. upLoadToken sends the token along with the session's account and
 * login id. FCMFirebaseMessagingService clears the flag and calls upLoadToken directly when the
 * token is refreshed.
 */
package com.fennodor.outdoorexp.core.push;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.fennodor.outdoorexp.model.BaseEntity;

import app.api.RetrofitHolder;
import app.store.SessionInfo;
import app.util.AppUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.disposables.Disposable;

public class PushTool {
    public static final String HUAWEI = "HUAWEI";
    public static final String Google = "Google";
    public static final String TAG = "PushTool";

    /**
     * Shared by all instances and set true only after the server answers code 1, so until then
     * each getToken call requests the token again.
     */
    public static boolean tokenUploaded=false;

    private void getGoogleToken(Context context) {
        // Without usable Play services nothing is requested and the flag stays false.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS) {
            Log.d(TAG, "getGoogleToken: google play可用，尝试获取token");
            Task<InstanceIdResult> taskFCM = FirebaseInstanceId.getInstance().getInstanceId();
            // The listener runs on the main thread, and a failed task is only logged here, with no
            // retry.
            taskFCM.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Log.e(TAG, "get google token failed:" + task.getException());
                        return;
                    }
                    String token = task.getResult().getToken();
                    Log.e(TAG, "get google token succeecd :" + token);
                    upLoadToken(token,Google);
                }
            });
        }else {
            Log.w(TAG, "getGoogleToken: google play不可用");
        }
    }

    public void getToken(Context context) {
        Log.d("Logger1",String.valueOf(tokenUploaded) );
        if (tokenUploaded){
            return;
        }
        Log.d("Logger1",String.valueOf(Build.BRAND) );
        // The brand is compared lower-cased, so "HUAWEI" and "Honor" both skip the Google path,
        // and such devices get no token from this method.
        if (!"huawei".equals(Build.BRAND.toLowerCase()) && !"honor".equals(Build.BRAND.toLowerCase())) {
            getGoogleToken(context);
        }
    }

    /**
     * The request runs on an io thread and its reply is handled on the main thread. platform is
     * one of the constants above.
     */
    public void upLoadToken(String token,String platform) {
        // Errors are ignored here, leaving tokenUploaded false.
        RetrofitHolder.getApi()
                .uploadDeviceToken(SessionInfo.INSTANCE.getUserAccount(),
                        "NITEforce",
                        SessionInfo.INSTANCE.getLoginId(),
                        token,
                        platform,
                        AppUtils.getLanguage())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Any other code leaves tokenUploaded false, so a later getToken repeats
                        // the whole request.
                        if (baseEntity.getCode()==1){
                            tokenUploaded=true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

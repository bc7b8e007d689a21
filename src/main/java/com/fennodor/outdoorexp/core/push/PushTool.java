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

import e.f.a.b.a.d_2;
import e.f.a.b.a.e_2;
import e.f.a.b.f.c0;
import e.f.a.b.f.c_2;
import e.f.a.b.f.h_2;
import e.f.a.b.f.j_2;
import e.f.b.l.v;

import g.a.l.b;

/**
 * Fetches the device push token and uploads it to the server together with the current session.
 */
public class PushTool {
    public static final String HUAWEI = "HUAWEI";
    public static final String Google = "Google";
    public static final String TAG = "PushTool";

    /**
     * Static so it holds across PushTool instances. It is set only when the server answers code 1,
     * so any failed upload is tried again by the next getToken call.
     */
    public static boolean upLoadToken=false;

    private void getGoogleToken(Context context) {
        // The token is requested only when this check returns 0. Any other result is logged and
        // nothing is uploaded.
        if (d_2.c.b(context, e_2.a_3) == 0) {
            Log.d(TAG, "getGoogleToken: google play可用，尝试获取token");
            h_2<v> taskFCM = FirebaseInstanceId.g().h();
            ((c0) taskFCM).b(j_2.a, new c_2<v>() {
                @Override
                public void onComplete(@NonNull h_2<v> task) {
                    // A failed task is logged and dropped. It is retried only by a later getToken
                    // call.
                    if (!task.j()) {
                        Log.e(TAG, "get google token failed:" + task.g());
                        return;
                    }
                    String token = task.h().a();
                    Log.e(TAG, "get google token succeecd :" + token);
                    upLoadToken(token,Google);
                }
            });
        }else {
            Log.w(TAG, "getGoogleToken: google play不可用");
        }
    }

    public void getToken(Context context) {
        Log.d("Logger1",String.valueOf(upLoadToken) );
        if (upLoadToken){
            return;
        }
        Log.d("Logger1",String.valueOf(Build.BRAND) );
        // Huawei and Honor devices get no token from this path. The brand is lowercased, so any
        // letter case matches.
        if (!"huawei".equals(Build.BRAND.toLowerCase()) && !"honor".equals(Build.BRAND.toLowerCase())) {
            getGoogleToken(context);
        }
    }

    public void upLoadToken(String token,String platform) {
        // Errors are ignored here, leaving upLoadToken false.
        RetrofitHolder.getApi()
                .uploadPushToken(SessionInfo.AccountInfo.getAccount(),
                        "NITEforce",
                        SessionInfo.AccountInfo.getSession(),
                        token,
                        platform,
                        AppUtils.getClientInfo())
                .g(g.a.p.a.a_3)
                .e(g.a.k.a.a.a())
                .a(new g.a.h_2<BaseEntity>() {
                    @Override
                    public void onSubscribe(b d) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Any code other than 1 counts as a failed upload.
                        if (baseEntity.getCode()==1){
                            upLoadToken=true;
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

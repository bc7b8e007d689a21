/*
 * Runs once per process before any activity. It publishes the application context and instance
 * through static fields, starts the logger and the local crash reporter, and opens the greenDAO
 * session on "outdoorexp.db". It then builds the single OkHttp and Retrofit client that
 * RetrofitHolder hands out. Code that reads APP.context or RetrofitHolder.retrofit depends on this
 * having finished.
 */
package com.fennodor.outdoorexp;

import android.app.Application;
import android.content.Context;

import com.fennodor.outdoorexp.entity.DaoMaster;
import com.fennodor.outdoorexp.entity.DaoSession;
import com.fennodor.outdoorexp.nite.R;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaolei.OkhttpCacheInterceptor.CacheInterceptor;

import app.api.HttpLogger;
import app.api.ProceedInterceptor;
import app.api.RetrofitHolder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: sets the app-wide context (BroadcastActions builds its actions from it), the
 * database session and the Retrofit client on the server address of the base_url setting.
 */
public class APP extends Application {
    public static Context context;
    public static APP instance;
    public DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, before any later step can fail, since PreferenceManager reaches its
        // preferences through this field.
        context = getApplicationContext();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Crash reports stay on the device: this build has no report id (bugly_app_id) and sends nothing out.
        strategy.setUploadProcess(false);
        CrashReport.initCrashReport(this, getString(R.string.bugly_app_id), false, strategy);
        // getWritableDb opens or creates the database file synchronously on the main thread during
        // start-up.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "outdoorexp.db").getWritableDb()).newSession();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        // BODY logs the headers and full bodies of every request and response through HttpLogger.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order they are added, so the logger sees each
        // request before ProceedInterceptor and CacheInterceptor act on it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(new ProceedInterceptor())
                .addInterceptor(new CacheInterceptor(this))
                .build();
        RetrofitHolder.retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}

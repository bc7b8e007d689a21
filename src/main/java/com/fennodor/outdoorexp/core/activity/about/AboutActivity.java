package com.fennodor.outdoorexp.core.activity.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.model.VersionInforBean;
import com.fennodor.outdoorexp.nite.R;

import app.api.RetrofitHolder;
import app.about.dialog.BackKeyListener;
import app.util.ActivityHolder;
import app.util.ThrottledClickListener;
import com.app.core.widget.WaitingNoCancelRunnable;

import customdialog.CustomDialog;

import app.storage.kv.prefs.PreferenceManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.logoImageView)
    public ImageView logoImageView;
    @BindView(R.id.appName)
    public TextView appName;
    @BindView(R.id.version_textview)
    public TextView versionTextview;
    @BindView(R.id.copyright)
    public TextView copyright;
    @BindView(R.id.check_version_layout)
    public ConstraintLayout check_version_layout;
    @BindView(butterknife.R.id.title)
    public TextView title;
    /**
     * Built anew by each handleVersionInfo call that finds a newer build; openMarket and the
     * cancel button dismiss it, and both are reachable only from inside that dialog.
     */
    public CustomDialog updateDialog = null;
    public String versionInfo;
    public String installDirPath;
    /**
     * Set only in handleVersionInfo from the reply's forced-update text; true hides the cancel
     * button, and the value is handed to the back-key listener.
     */
    public Boolean forcedUpdate;
    /**
     * Installed version code read in onCreate; it stays 0 when the package lookup fails, so any
     * positive server code then counts as newer.
     */
    public long currentVersionCode;
    public ActivityHolder apkInstaller;
    public ExecutorService executor;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        title.setText("");
        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.logo_logo2));
        appName.setText(getResources().getString(R.string.brand_name2));
        // Keeps only the first four characters of the formatted timestamp, the yyyy part, so the
        // line reads 2021, a dash, then the current year.
        copyright.setText("Copyright © 2021-" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).substring(0, 4));
        // Cache subfolder for downloaded install packages, created here if it does not exist yet.
        installDirPath = getCacheDir().getPath() + File.separator + "installAPK";
        File installDirFile = new File(installDirPath);
        if (!installDirFile.exists()) {
            installDirFile.mkdirs();
        }
        try {
            versionInfo = APP.context.getString(R.string.expression_acc_version) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // API 28 and later expose the full long version code; older releases only have the int
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
            } else {
                currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup the label shows a placeholder and currentVersionCode keeps its
            // default of 0.
            versionInfo = APP.context.getString(R.string.expression_acc_version) + " --";
            e.printStackTrace();
        }
        versionTextview.setText(versionInfo);
        executor = Executors.newCachedThreadPool();
        // The row tap goes through ThrottledClickListener; the second callback is empty.
        check_version_layout.setOnClickListener(new ThrottledClickListener(v -> {
            checkVersion();
        }, () -> {

        }, 1L));
    }

    /**
     * Bound through the generated view binding, where only the back button is routed here.
     */
    @OnClick({R.id.backButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
        }
    }

    /**
     * 检测是否有新版本，先判断是否强制更新
     */
    public final void checkVersion() {
        // The waiting dialog stays up until onError, onComplete or handleVersionInfo deals with
        // it.
        showWaitingDialog();
        RetrofitHolder.getApi().getLatestVersion(
                "NITEforce", "NITEforce")
                .subscribeOn(Schedulers.io()) //被观察者在 io线程中进行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionInforBean>() {
                    // Holds the reply from onNext so onComplete can read its code after the stream
                    // ends.
                    VersionInforBean response;


                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription in the inherited disposable field.
                        disposable = d;
                    }

                    @Override
                    public void onNext(VersionInforBean object) {
                        response = object;
                        // Stores the server version and force flag so that onResume can repeat the
                        // check later. A reply without content (such as the login error reply)
                        // stores nothing, and a non-numeric code is stored as -1, as in
                        // handleVersionInfo.
                        if (response.getContent() == null) return;
                        int versionNumber = response.getContent().getVersionNumber();
                        PreferenceManager.getInstance().getStore().putInt("lastVersionCode", versionNumber);
                        String ForceUpgrade=response.getContent().getForcedUpdate();
                        PreferenceManager.getInstance().getStore().putString("ForceUpgrade", ForceUpgrade);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error closes the waiting dialog; only an unknown-host failure
                        // shows a network message, and other errors end with no message.
                        dismissWaitingDialog();
                        //判断网络异常
                        if (e instanceof UnknownHostException) {
                            showToast(R.string.expression_other_network_err);
                        }
                    }

                    @Override
                    public void onComplete() {

                        // Code 2018 opens the login error dialog, 3067 goes on to the version
                        // comparison, and any other code just closes the waiting dialog.
                        if (response.getCode() == 2018) {
                            dismissWaitingDialog();
                            showLoginErrorDialog();
                        } else if (response.getCode() == 3067) {
                            //判断是否需要强制更新
                            handleVersionInfo( response);
                        } else {
                            dismissWaitingDialog();
                        }

                    }
                });

    }

    /**
     * Runs on the main thread from onComplete, so it may build and show dialogs directly.
     */
    public void handleVersionInfo(VersionInforBean response) {
        long lastVersionCode;
        try {
            // The version code arrives as text; a value that does not parse becomes -1, which is
            // never above a non-negative installed code, so no update is offered.
            lastVersionCode = Long.parseLong(response.getContent().getVersionCode());
        } catch (NumberFormatException e) {
            lastVersionCode = -1;
        }
        // For example, installed 41 and server "42" show the update dialog, while server "41" goes
        // to the already-latest branch.
        if (currentVersionCode < lastVersionCode) {
            dismissWaitingDialog();
            // Only the exact text "true" forces the update; any other value, including "TRUE",
            // leaves the cancel button visible.
            forcedUpdate = response.getContent().getForcedUpdate().equals("true");
            updateDialog = new CustomDialog.CustomDialogBuilder(this).
                    setLayout(R.layout.dialog_update).
                    setCancelable(false)
                    .create();
            TextView tv_text = updateDialog.findViewById(R.id.tv_text);
            if (forcedUpdate) {
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
            } else {
                updateDialog.findViewById(R.id.bt_cancel).setVisibility(View.VISIBLE);
                updateDialog.findViewById(R.id.bt_ok).setVisibility(View.VISIBLE);
            }
            // On these two device brands the dialog shows placeholder text and hides the store
            // button, so a forced update there leaves no button at all.
            if (Build.BRAND.toLowerCase().equals("huawei") ||
                    Build.BRAND.toLowerCase().equals("honor")) {
                tv_text.setText("To Be Continued ");
                updateDialog.findViewById(R.id.bt_ok).setVisibility(View.GONE);
            } else {
                tv_text.setText(getResources().getString(R.string.expression_acc_there_is_new_ver));
            }
            updateDialog.show();
            // Listeners are attached after show(); the ok button opens the store listing and the
            // cancel button only dismisses.
            updateDialog.findViewById(R.id.bt_ok).setOnClickListener(this::openMarket);
            updateDialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> updateDialog.dismiss());
            updateDialog.setOnKeyListener(new BackKeyListener(forcedUpdate));

        } else {
            // Returns early while the screen is finishing, so no message is posted to a closing
            // window.
            if (isFinishing()) {
                return;
            }
            if (waitingDialog != null &&
                    waitingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
              // Posts the already-latest runnable half a second later through the waiting dialog's
              // own handler, passing it the dialog, this activity and the message id.
              waitingDialog.handler.postDelayed(new WaitingNoCancelRunnable(waitingDialog, this, R.string.expression_acc_already_latest), 500L);
            }
        }
    }


    public void openMarket(View view) {
        try {
            // Aims the view intent at the store app package; if no activity can handle it,
            // startActivity throws and the toast reports the missing store.
            Uri uri = Uri.parse("market://details?id=com.fennodor.outdoorexp.nite");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.setPackage("com.android.vending");
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            showToastMessage("The store is not detected");
        }
        // The update dialog is closed in both outcomes.
        updateDialog.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2018 starts an install through apkInstaller; the O and N branches both call
        // installPackage, and only releases below N build the file intent.
        if (requestCode == 2018) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.O) {
                apkInstaller.installPackage();
            } else if (sdkInt >= Build.VERSION_CODES.N) {
                apkInstaller.installPackage();
            } else {
                // older systems install the apk straight from its file path
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(Uri.parse("file://" + apkInstaller.apkPath),
                        "application/vnd.android.package-archive");
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                apkInstaller.activity.startActivity(installIntent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the flag that onNext saved; only a stored "true" leads on to the version
        // comparison.
        String ForceUpgrade=PreferenceManager.getInstance().getStore().getString("ForceUpgrade","");
        if(ForceUpgrade!=null&&ForceUpgrade.equals("true")){
            Integer lastVersionCode= PreferenceManager.getInstance().getStore().getInt("lastVersionCode",0);
            // With a stored server number above the installed code, the check runs on every
            // resume; for example, stored 42 against installed 41 repeats it until the app reaches
            // 42.
            if(lastVersionCode!=null&&lastVersionCode>currentVersionCode){
                checkVersion();
            }
        }
    }
}

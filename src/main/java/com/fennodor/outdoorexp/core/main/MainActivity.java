/*
 * Hosts four main screens in a ViewPager2 that is tied to a bottom TabLayout, and runs the app's
 * update check. onCreate builds the photo, device, account and message fragments in tab order and
 * attaches the tabs. It gives each tab a custom view whose tag the static updateTabStyle reads to
 * swap icons. onResume registers a receiver for filter-reset and connectivity broadcasts, which
 * onPause unregisters, and rechecks a stored forced upgrade. That recheck and checkUpgradeNotice
 * both call fetchVersionInfo, whose reply is saved to preferences and can open the shared dialog
 * built in showUpdateDialog.
 */
package com.fennodor.outdoorexp.core.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.core.activity.StartUpActivity;
import com.fennodor.outdoorexp.core.main.account.AccountMainFragment;
import com.fennodor.outdoorexp.core.main.fragment.MessageMainFragment;
import com.fennodor.outdoorexp.core.main.fragment.MyDeviceFragment;
import com.fennodor.outdoorexp.core.main.photo.FilterImageFragment;
import com.fennodor.outdoorexp.core.main.photo.PhotoMainFragment;
import com.fennodor.outdoorexp.core.push.PushTool;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.model.VersionInforBean;
import com.fennodor.outdoorexp.nite.R;
import com.tencent.bugly.crashreport.CrashReport;

import app.storage.kv.prefs.PreferenceManager;
import app.broadcast.BroadcastActions;
import app.store.SessionInfo;
import app.api.RetrofitHolder;
import main.callbacks.MainNetworkReceiver;
import main.callbacks.MainPageChangeListener;
import main.callbacks.MainPagerAdapter;
import main.callbacks.MainTabConfigStrategy;
import main.callbacks.MainTabSelectedListener;
import main.callbacks.MainBackKeyListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import customdialog.CustomDialog;
import app.util.AppUtils;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewPager2)
    public ViewPager2 viewPager2;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.selectModelMenu)
    public LinearLayout selectModelMenu;
    /**
     * Pager pages in tab order: index 0 photo, 1 device, 2 account, 3 message; the tab views
     * created in onCreate use the same indexes.
     */
    public ArrayList<Fragment> fragments;
    public PhotoMainFragment photoFragment;
    public MyDeviceFragment deviceFragment;
    public AccountMainFragment accountFragment;
    public MessageMainFragment messageFragment;
    public FilterImageFragment filterFragment;
    /**
     * Tab and page selected at the end of onCreate; 0 opens the photo tab.
     */
    public int currentTab = 0;
    public Boolean keepFilter = true;
    public PushTool pushTool;
    public BroadcastReceiver networkReceiver;
    /**
     * Installed version code, filled by loadLocalVersionCode and compared with the stored or
     * server code; it stays 0 if the package lookup fails.
     */
    public long versionCode;
    public Boolean forcedUpdate;
    /**
     * Built on the first call to showUpdateDialog and reused after that, so a later check updates
     * the same dialog instead of stacking a new one.
     */
    public CustomDialog updateDialog = null;

    /**
     * Any configuration change sends the user back to StartUpActivity and broadcasts LOGIN_OUT, so
     * this activity is not kept across the change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        startActivity(new Intent(MainActivity.this, StartUpActivity.class));
        sendBroadcast(new Intent(BroadcastActions.LOGIN_OUT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(getClass().getSimpleName(), "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // filterFragment is created here but left out of the pager list, so it is never one of the
        // tab pages.
        fragments = new ArrayList<>();
        photoFragment = new PhotoMainFragment();
        deviceFragment = new MyDeviceFragment();
        accountFragment = new AccountMainFragment();
        messageFragment = new MessageMainFragment();
        filterFragment = new FilterImageFragment();
        fragments.add(photoFragment);
        fragments.add(deviceFragment);
        fragments.add(accountFragment);
        fragments.add(messageFragment);
        // A limit of 5 is more than the four pages, so every page stays alive instead of being
        // destroyed when it is off screen.
        viewPager2.setOffscreenPageLimit(5);
        viewPager2.setUserInputEnabled(false);//禁止滑动
        // Swiping is off, so the page changes only through the tab listener registered below.
        viewPager2.setAdapter(new MainPagerAdapter(this, this));
        viewPager2.registerOnPageChangeCallback(new MainPageChangeListener(this));
        //tabMediator
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, true, false,
                new MainTabConfigStrategy());
        // The mediator creates the tabs on attach, so getTabAt(0..3) below returns null if these
        // lines are moved above this call.
        tabLayoutMediator.attach();
        // Each custom view gets its index as a tag, and the drawables passed here are the same
        // unselected icons that updateTabStyle restores.
        tabLayout.getTabAt(0).setCustomView(createTabView(0, R.string.expression_photo_photo, R.drawable.tab_icon_photodef));
        tabLayout.getTabAt(1).setCustomView(createTabView(1, R.string.expression_photo_device, R.drawable.tab_icon_device));
        tabLayout.getTabAt(2).setCustomView(createTabView(2, R.string.expression_photo_acc, R.drawable.itab_icon_acountdef));
        tabLayout.getTabAt(3).setCustomView(createTabView(3, R.string.expression_photo_msg, R.drawable.tab_icon_newdef));
        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));

        tabLayout.selectTab(tabLayout.getTabAt(currentTab));
        viewPager2.setCurrentItem(currentTab);
        // Runtime permission checks exist only from API 23, so older devices skip the request;
        // request code 1 is sent for both permissions together.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(mPermissionList, 1);
            }
        }
        pushTool=new PushTool();
        // versionCode has to be loaded here, before onResume compares it with the stored code.
        loadLocalVersionCode();
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            arrayList.add("item:" + i);
        }
        for (int i=arrayList.size()-1;i>=0;i--){
            Log.d(getClass().getSimpleName(),"onCreate: "+i+"::"+arrayList.get(i));
            arrayList.remove(i);
        }
        /*打印奔溃日志所属用户*/
        String uid = SessionInfo.INSTANCE.getUserAccount();
        // The crash reporter is tagged with the account only when a session user exists.
        if (uid != null){
            CrashReport.setUserId(uid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(getClass().getSimpleName(), "onDestroy: ");
    }

    /**
     * The push token is requested and a new receiver is registered on every resume, paired with
     * the unregister in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        pushTool.getToken(this);
        networkReceiver = new MainNetworkReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.RESET_FILTER);
        filter.addAction(BroadcastActions.RESET_FILTER_UN);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        // Example: ForceUpgrade "true", stored lastVersionCode 42 and installed versionCode 40
        // with network available calls fetchVersionInfo; an installed code of 42 or more skips the
        // fetch.
        String isForceUpgrade = PreferenceManager.getInstance().getStore().getString("ForceUpgrade", "");
        if (isForceUpgrade != null) {
            if (isForceUpgrade.equals("true")) {
                Integer lastVersionCode = PreferenceManager.getInstance().getStore().getInt("lastVersionCode", 0);
                if (lastVersionCode != null) {
                    if (lastVersionCode > versionCode) {
                        //强制升级 并且有网络
                        if (AppUtils.isNetworkAvailable(APP.context)) {
                            fetchVersionInfo();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here keeps only one receiver registered at a time, because onResume
        // registers a new one each time.
        unregisterReceiver(networkReceiver);
        removeFilterFragment();
    }

    /**
     * These ids are wired to this method by MainActivity_ViewBinding through ButterKnife.bind in
     * onCreate.
     */
    @OnClick({R.id.saveLayout, R.id.deleteLayout, R.id.shareLayout, R.id.applyHDLayout})
    public void onViewClicked(View view) {
        // The int passed selects the photo menu action: request originals 0, share 1, delete 2, save 3.
        if (AppUtils.isClickAllowed(view)) {
            switch (view.getId()) {
                case R.id.shareLayout:
                    photoFragment.performMenuAction(1);
                    break;
                case R.id.deleteLayout:
                    photoFragment.performMenuAction(2);
                    break;
                case R.id.saveLayout:
                    photoFragment.performMenuAction(3);
                    break;
                case R.id.applyHDLayout:
                    photoFragment.performMenuAction(0);
                    break;
            }
        }
    }

    /**
     * A back press closes the filter fragment if it is showing, otherwise gives photoFragment a
     * chance to close its edit view, and only then goes to the home screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //先查看过滤器是否打开了 如果打开了 先关闭过滤器
            if (filterFragment.isVisible()) {
                removeFilterFragment();
            } else {
                // A false return from closeEditView means nothing was closed, so the home intent
                // puts the app in the background without finishing it.
                if (!photoFragment.closeEditView()) {
                    Intent home = new Intent();
                    home.setAction(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                }
            }
            // Returning true consumes every back press, so the activity is never finished by the
            // default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from onPause and from the back key; the remove is a normal commit, so it runs
     * asynchronously after this returns.
     */
    public void removeFilterFragment() {
        if (filterFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(filterFragment).commit();
        }
    }

    public void checkPhotoStates(ArrayList<PhotoSnapBean> allPhotoSnapBeanList) {
        for (PhotoSnapBean p : allPhotoSnapBeanList) {
            if (p.getPhotoState() == 2) {
                continue;
            }
            else {
                p.getPhotoState();
            }
        }

    }
    /*检查有没新版本*/

    public static void checkUpgradeNotice(MainActivity activity) {
        // Runs only while the "isShow" preference is true, and sets it back to false once a fetch
        // has started, so each set flag leads to at most one check with network.
        if (!PreferenceManager.getInstance().getStore().getBoolean("isShow", false)) return;
        Integer lastVersionCode = PreferenceManager.getInstance().getStore().getInt("lastVersionCode", 0);
        if (lastVersionCode != null) {
            activity.loadLocalVersionCode();
            if (lastVersionCode > activity.versionCode) {
                //需要升级
                if (AppUtils.isNetworkAvailable(APP.context)) {
                    activity.loadLocalVersionCode();
                    activity.fetchVersionInfo();
                    PreferenceManager.getInstance().getStore().putBoolean("isShow", false);
                }
            }
        }
    }

    /**
     * Calls the version check on an IO thread and handles results on the main thread. Every
     * response with content stores the server version code and forced flag for the onResume
     * recheck. onComplete then branches on the response code: 3067 shows the update dialog, 2018
     * shows the login error dialog, and anything else just dismisses the waiting dialog.
     */
    public final void fetchVersionInfo() {

        // The request is made on the IO scheduler, and every callback below runs on the main
        // thread, so callbacks can touch views directly.
        RetrofitHolder.getApi().getLatestVersion("NITEforce", "NITEforce").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                // The subscription is kept in disposable.
                disposable = d;
            }

            // Holds the last reply from onNext so that onComplete can branch on its code.
            VersionInforBean versionInfo;

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Object o) {
                versionInfo = (VersionInforBean) o;
                // A reply without content (such as the login error reply) stores nothing; onComplete
                // still branches on its code.
                if (versionInfo.getContent() == null) return;
                // A version code that is not numeric is stored as -1, as showUpdateDialog reads it.
                PreferenceManager.getInstance().getStore().putInt("lastVersionCode", versionInfo.getContent().getVersionNumber());
                PreferenceManager.getInstance().getStore().putString("ForceUpgrade", versionInfo.getContent().getForcedUpdate());
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                dismissWaitingDialog();
                if (e instanceof UnknownHostException) {
                    showToast(R.string.expression_other_network_err);
                }
            }

            @Override
            public void onComplete() {
                // The codes are compared as returned by the server; only 3067 leads to the update
                // dialog, which still checks the version itself.
                if (versionInfo.getCode() == 3067) {
                    showUpdateDialog(MainActivity.this, versionInfo);
                } else if (versionInfo.getCode() == 2018) {
                    dismissWaitingDialog();
                    showLoginErrorDialog();
                } else {
                    dismissWaitingDialog();
                }
            }
        });

    }

    /**
     * Shows the dialog only when the server version code, parsed as a long, is greater than the
     * installed one; example: installed 40 and server "41" shows it, while a server "40" or an
     * unparsable code (kept at -1) does nothing.
     */
    public static void showUpdateDialog(MainActivity activity, VersionInforBean versionInfo) {
        long lastVersionCode = -1;
        try {
            lastVersionCode = Long.parseLong(versionInfo.getContent().getVersionCode());
        } catch (NumberFormatException ignored) {
        }
        if (activity.versionCode < lastVersionCode) {
            Log.d("MainActivity", String.valueOf(activity.versionCode));
            Log.d("MainActivity", String.valueOf(lastVersionCode));
            //需要更新
            activity.dismissWaitingDialog();
            //是否是强制升级
            activity.forcedUpdate = versionInfo.getContent().getForcedUpdate().equals("true");
            Boolean forcedUpdate = activity.forcedUpdate;
            // The dialog is built with setCancelable(false), so it closes only through its buttons
            // or the key listener set below.
            if (activity.updateDialog == null) {
                CustomDialog.CustomDialogBuilder customDialogBuilder = new CustomDialog.CustomDialogBuilder(activity);
                customDialogBuilder.setLayout(R.layout.dialog_update);
                customDialogBuilder.setCancelable(false);
                activity.updateDialog = customDialogBuilder.create();
            }

            TextView textView = activity.updateDialog.findViewById(R.id.tv_text);
            //强制升级
            if (forcedUpdate) {
                // A forced update hides the cancel button, leaving only the store button.
                activity.updateDialog.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
            } else {
                activity.updateDialog.findViewById(R.id.bt_cancel).setVisibility(View.VISIBLE);
                activity.updateDialog.findViewById(R.id.bt_ok).setVisibility(View.VISIBLE);
            }
            // On devices whose manufacturer is Huawei, the dialog shows a separate tip and hides
            // the store button; on other devices, it is shown only when Google Play services
            // report SUCCESS, and otherwise it stays hidden.
            if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                textView.setText(activity.getResources().getString(R.string.huawei_upgrade_tip));
                activity.updateDialog.findViewById(R.id.bt_ok).setVisibility(View.GONE);
                activity.updateDialog.show();
            } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity,
                    GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == ConnectionResult.SUCCESS) {
                textView.setText(activity.getResources().getString(R.string.expression_acc_there_is_new_ver));
                activity.updateDialog.show();
            }
            // Listeners are set on every call, even when the dialog was not shown, and they
            // replace those from any earlier call.
            activity.updateDialog.findViewById(R.id.bt_ok).setOnClickListener(v -> activity.openStoreForUpdate(v));
            activity.updateDialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> activity.updateDialog.dismiss());
            // The forced flag is passed on so the key listener can treat key presses differently
            // for forced and optional updates.
            activity.updateDialog.setOnKeyListener(new MainBackKeyListener(forcedUpdate));
        }
    }

    /**
     * Inflated with no parent, so the layout's root parameters are not applied until TabLayout
     * adds the view.
     */
    public final View createTabView(int position, @StringRes int titleId, int imgId) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_item_view, null);
        TextView textView = view.findViewById(R.id.textview);
        textView.setText(titleId);
        ImageView imageView = view.findViewById(R.id.imageview);
        imageView.setImageResource(imgId);
        // The tag is the tab index that updateTabStyle switches on to choose the icon.
        view.setTag(position);//使用tag来更新
        return view;
    }

    /**
     * Sets the selected state, text colour and icon of a tab created by createTabView; tags
     * outside 0 to 3 change only the colour and the selected state.
     */
    public static void updateTabStyle(MainActivity activity, TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        TextView textView = view.findViewById(R.id.textview);
        ImageView imageView = view.findViewById(R.id.imageview);
        textView.setSelected(selected);
        imageView.setSelected(selected);

        if (selected) {
            textView.setTextColor(Color.parseColor("#FF4D00"));
            // The tag must be a boxed Integer, as set by createTabView, or the cast fails.
            switch ((int) view.getTag()) {
                case 0:
                    imageView.setImageResource(R.drawable.tab_icon_photoact);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.tab_icon_deviceact);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.itab_icon_acountdact);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.tab_icon_newact);
                    break;
            }
        } else {
            // These unselected icons match the ones passed to createTabView in onCreate.
            textView.setTextColor(Color.parseColor("#999999"));
            switch ((int) view.getTag()) {
                case 0:
                    imageView.setImageResource(R.drawable.tab_icon_photodef);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.tab_icon_device);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.itab_icon_acountdef);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.tab_icon_newdef);
                    break;
            }
        }
    }

    /**
     * Reads this package's own version code into versionCode.
     */
    public final void loadLocalVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // API 28 and above give the full long code; older releases only have the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
            } else {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens this app's market page in the Play Store app, then dismisses updateDialog in every
     * case, which requires the dialog to exist already.
     */
    public void openStoreForUpdate(View view) {
        String str = "market://details?id=" + getPackageName();
        try {
            Uri uri = Uri.parse(str);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limiting the intent to the Play Store package means startActivity throws when that
            // app is missing, and the catch below reports this.
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ex) {
            showToastMessage("The store is not detected");
        }
        updateDialog.dismiss();
    }
}

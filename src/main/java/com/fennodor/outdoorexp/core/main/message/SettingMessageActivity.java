/*
 * Lets the user turn nine kinds of alert on or off, with one switch per alert key. Each time the
 * screen resumes it requests the current settings, and applyAlerts copies a returned AlertBean
 * onto the switches. Every switch change goes through saveAlertSetting, which records the value in
 * alertValues and uploads all changes recorded so far while a waiting dialog is shown.
 */
package com.fennodor.outdoorexp.core.main.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.entity.AlertBean;
import com.fennodor.outdoorexp.nite.R;
import com.suke.widget.SwitchButton;

import app.api.RetrofitHolder;
import app.alert.setting.AlertSettingObserver;
import app.alert.setting.AlertSettingSyncObserver;
import app.store.SessionInfo;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class SettingMessageActivity extends BaseActivity {


    @BindView(R.id.sb_1)
    public SwitchButton sb_1;
    @BindView(R.id.sb_2)
    public SwitchButton sb_2;
    @BindView(R.id.sb_3)
    public SwitchButton sb_3;
    @BindView(R.id.sb_4)
    public SwitchButton sb_4;
    @BindView(R.id.sb_5)
    public SwitchButton sb_5;
    @BindView(R.id.sb_6)
    public SwitchButton sb_6;
    @BindView(R.id.sb_7)
    public SwitchButton sb_7;
    @BindView(R.id.sb_8)
    public SwitchButton sb_8;
    @BindView(R.id.sb_9)
    public SwitchButton sb_9;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingmessage);
        ButterKnife.bind(this);

        // The key string is the name used in the uploaded JSON. sb_1 to sb_9 pair with the same
        // alerts, in the same order, that applyAlerts reads from AlertBean.
        sb_1.setOnCheckedChangeListener((view, isChecked) -> saveAlertSetting(isChecked, "onlineAlert"));
        sb_2.setOnCheckedChangeListener((view, isChecked) -> saveAlertSetting(isChecked, "photoThumbUploadAlert"));
        sb_3.setOnCheckedChangeListener((view, isChecked) -> saveAlertSetting(isChecked, "videoThumbUploadAlert"));
        sb_4.setOnCheckedChangeListener((view, isChecked) -> saveAlertSetting(isChecked, "hdPhotoUploadAlert"));
        sb_5.setOnCheckedChangeListener((view, isChecked) -> saveAlertSetting(isChecked, "photoDeletedAlert"));
        sb_6.setOnCheckedChangeListener((view, isChecked) -> saveAlertSetting(isChecked, "sdFormattedAlert"));
        sb_7.setOnCheckedChangeListener((view, isChecked) -> saveAlertSetting(isChecked, "resetAlert"));
        sb_8.setOnCheckedChangeListener((view, isChecked) -> saveAlertSetting(isChecked, "firmwareUpgradedAlert"));
        sb_9.setOnCheckedChangeListener((view, isChecked) -> saveAlertSetting(isChecked, "originalNotExistAlert"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume rather than only on create, so the settings are fetched again
        // each time the screen returns to the foreground. AlertSettingSyncObserver receives the
        // result on the main thread.
        RetrofitHolder.getApi().getUserAlertSetting(SessionInfo.INSTANCE.getUserAccount(), SessionInfo.INSTANCE.getLoginId(), "NITEforce")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlertSettingSyncObserver(this));
    }

    @OnClick(R.id.img_return)
    public void onViewClicked(View view) {
        // Returns early when AppUtils.isClickAllowed rejects the click. Only the back arrow is
        // bound to this method, and it closes the screen.
        if (!AppUtils.isClickAllowed(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_return:
                finish();
                break;
        }
    }


    /**
     * Maps each flag to its switch: exactly 1 checks the switch, and any other value, such as 0 or
     * 2, unchecks it. It is static and takes the activity as an argument, so code outside the
     * activity can apply a bean to a given screen.
     */
    public static void applyAlerts(SettingMessageActivity activity, AlertBean bean) {
        if (bean.getOnlineAlert() == 1) {
            activity.sb_1.setChecked(true);
        } else {
            activity.sb_1.setChecked(false);
        }
        if (bean.getPhotoThumbUploadAlert() == 1) {
            activity.sb_2.setChecked(true);
        } else {
            activity.sb_2.setChecked(false);
        }
        if (bean.getVideoThumbUploadAlert() == 1) {
            activity.sb_3.setChecked(true);
        } else {
            activity.sb_3.setChecked(false);
        }
        if (bean.getHdPhotoUploadAlert() == 1) {
            activity.sb_4.setChecked(true);
        } else {
            activity.sb_4.setChecked(false);
        }
        if (bean.getPhotoDeletedAlert() == 1) {
            activity.sb_5.setChecked(true);
        } else {
            activity.sb_5.setChecked(false);
        }
        if (bean.getSdFormattedAlert() == 1) {
            activity.sb_6.setChecked(true);
        } else {
            activity.sb_6.setChecked(false);
        }
        if (bean.getResetAlert() == 1) {
            activity.sb_7.setChecked(true);
        } else {
            activity.sb_7.setChecked(false);
        }
        if (bean.getFirmwareUpgradedAlert() == 1) {
            activity.sb_8.setChecked(true);
        } else {
            activity.sb_8.setChecked(false);
        }
        if (bean.getOriginalNotExistAlert() == 1) {
            activity.sb_9.setChecked(true);
        } else {
            activity.sb_9.setChecked(false);
        }
    }

    /**
     * Accumulates the latest value of every switch changed during this activity's life. Entries
     * are never removed, so each upload carries all of them.
     */
    public Map<String, Integer> alertValues = new HashMap<>();

    /**
     * Stores 1 for on and 0 for off, then sends the whole map. For example, turning sb_1 on and
     * then sb_5 off first uploads {"onlineAlert":1} and then uploads both onlineAlert 1 and
     * photoDeletedAlert 0. The key order in the JSON follows HashMap iteration and is not fixed.
     */
    public final void saveAlertSetting(Boolean isChecked, String key) {
        if (isChecked) {
            alertValues.put(key, 1);
        } else {
            alertValues.put(key, 0);
        }
        // every switch changed so far is sent as one JSON object
        JsonObject jsonObject = new JsonObject();
        for (String alertKey : alertValues.keySet()) {
            jsonObject.addProperty(alertKey, alertValues.get(alertKey));
        }
        String changeValue = jsonObject.toString();
        // The waiting dialog opens before the request is made, and AlertSettingObserver handles
        // the response on the main thread.
        showWaitingDialog();
        RetrofitHolder.getApi().uploadUserAlertSetting(SessionInfo.INSTANCE.getUserAccount(), SessionInfo.INSTANCE.getLoginId(), "NITEforce", changeValue)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlertSettingObserver(this));
    }
}

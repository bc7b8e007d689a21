/*
 * Screen that shows one device's status, read from a Parcelable extra named "deviceStausBean", and
 * offers a device update request. onCreate binds the views with ButterKnife and fills each field
 * from the bean. It turns the battery level and the SD-card numbers into percentages and sets the
 * update button's state. Tapping update shows the waiting dialog and sends the request on an IO
 * thread; the result reaches a DeviceDetailObserver, built with this activity, on the main thread.
 */
package com.fennodor.outdoorexp.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.entity.DeviceStausBean;
import com.fennodor.outdoorexp.nite.R;

import app.api.RetrofitHolder;
import app.store.SessionInfo;
import app.ui.listener.DeviceDetailObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceDetailActivity extends BaseActivity {
    @BindView(butterknife.R.id.title)
    public TextView title;//标题
    @BindView(R.id.textViewDeviceID)
    public TextView textViewDeviceID;
    @BindView(R.id.textViewIMEI)
    public TextView textViewIMEI;
    @BindView(R.id.textViewIMSI)
    public TextView textViewIMSI;
    @BindView(R.id.textViewLastActivity)
    public TextView textViewLastActivity;
    @BindView(R.id.textViewSignal)
    public TextView textViewSignal;
    @BindView(R.id.textViewLight)
    public TextView textViewLight;
    @BindView(R.id.textViewTemperature)
    public TextView textViewTemperature;
    @BindView(R.id.textViewModelNO)
    public TextView textViewModelNO;
    @BindView(R.id.textViewBattery)
    public TextView textViewBattery;
    @BindView(R.id.textViewSD)
    public TextView textViewSD;
    @BindView(R.id.textViewMCUVersion)
    public TextView textViewMCUVersion;
    @BindView(R.id.textViewDSPVersion)
    public TextView textViewDSPVersion;
    @BindView(R.id.textViewBrand)
    public TextView textViewBrand;
    @BindView(R.id.device_update)
    public TextView deviceUpdate;


    /**
     * Stays null when the extra is absent; in that case onCreate only sets the title.
     */
    public DeviceStausBean deviceStatus;

    /**
     * Static entry point that gives the update button a new state on a given activity instance.
     */
    public static void setUpdateStatus(DeviceDetailActivity activity, int status) {
        activity.applyUpdateStatus(status);
    }

    public final void applyUpdateStatus(int status) {
        // Status 0 hides the button, 1 shows it enabled and 2 shows it disabled. Any other value
        // leaves the button as it was.
        switch (status) {
            case 0:
                deviceUpdate.setVisibility(View.GONE);
                break;
            case 1:
                deviceUpdate.setVisibility(View.VISIBLE);
                deviceUpdate.setEnabled(true);
                break;
            case 2:
                deviceUpdate.setVisibility(View.VISIBLE);
                deviceUpdate.setEnabled(false);
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        deviceStatus = intent.getParcelableExtra("deviceStausBean");
        if (deviceStatus != null) {
            textViewDeviceID.setText(deviceStatus.getDeviceId());
            textViewIMEI.setText(deviceStatus.getImei());
            textViewIMSI.setText(deviceStatus.getImsi());
            textViewLastActivity.setText(deviceStatus.getLastActivity());
            textViewSignal.setText(deviceStatus.getSignalInfo());
            textViewLight.setText(deviceStatus.getLight());
            textViewTemperature.setText(deviceStatus.getTemperature());
            textViewModelNO.setText(deviceStatus.getModel());
            // Levels 0 to 4 map to steps of 25 points, so level 3 shows "75%". Any other level
            // keeps the default of 100.
            int batteryValue = 100;
            switch (deviceStatus.getBatteryLevel()) {
                case 0:
                    batteryValue = 0;
                    break;
                case 1:
                    batteryValue = 25;
                    break;
                case 2:
                    batteryValue = 50;
                    break;
                case 3:
                    batteryValue = 75;
                    break;
                case 4:
                    batteryValue = 100;
                    break;
            }
            textViewBattery.setText(batteryValue + "%");
            String sd = "--%";
            try {
                // Remaining divided by total, times 100, truncated: "6" and "8" give "75%". A null
                // or non-numeric value keeps "--%". A zero total does not throw: the float result
                // is infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                float sdRemain = Float.parseFloat(deviceStatus.getSdRemain());
                float sdInfo = Float.parseFloat(deviceStatus.getSdInfo());
                sd = (int) (sdRemain / sdInfo * 100) + "%";
            } catch (Exception e) {
                // values are missing or not numbers: keep the placeholder
            }
            textViewSD.setText(sd);
            textViewMCUVersion.setText(deviceStatus.getMcuVer());
            textViewDSPVersion.setText(deviceStatus.getDspVer());
            textViewBrand.setText(deviceStatus.getBrand());
            // Uses the same status codes as setUpdateStatus.
            applyUpdateStatus(deviceStatus.getUpdateVersionStatus());
        }
        // The title is set whether or not the bean was present.
        title.setText(R.string.device_detail);
    }

    @OnClick({R.id.backButton, R.id.device_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.device_update:
                showWaitingDialog();
                // Arguments are the account, the fixed "NITEforce" string, the login id and the
                // device id, in that order, which differs from the logout call.
                RetrofitHolder.getApi().applyDeviceUpdate(
                        SessionInfo.INSTANCE.getUserAccount(),
                        "NITEforce",
                        SessionInfo.INSTANCE.getLoginId(),
                        deviceStatus.getDeviceId()
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DeviceDetailObserver(this));
                break;
        }
    }
}

/*
 * Shows a RecyclerView list of devices with one status card per entry, followed by a last tile
 * that opens the add-device flow. setDevices takes the list, appends a marker entry whose ID is
 * "addItem", and refreshes. getItemViewType maps that marker to addItemViewType and every other
 * entry to 1, and onCreateViewHolder inflates the matching row. onBindViewHolder fills a card's
 * signal, battery, SD card, plan and version views from its entry. DeviceHolder.onViewClicked
 * handles taps by toggling details, opening other screens or calling the subclass's
 * upDateDeviceVersion. The set of expanded cards is kept in expandedDeviceIds by device ID, so it
 * survives view recycling.
 */
package com.fennodor.outdoorexp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.base.BaseFragment;
import com.fennodor.outdoorexp.core.activity.DeviceDetailActivity;
import com.fennodor.outdoorexp.core.activity.DeviceSettingActivity;
import com.fennodor.outdoorexp.core.activity.PaymentActivity;
import com.fennodor.outdoorexp.core.main.account.addDevice.AddDeviceStep1withInputDeviceIDActivity;
import com.fennodor.outdoorexp.entity.DeviceStausBean;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.PlanInforLayout;

import app.util.AppUtils;
import core.util.text.format.date.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DeviceInforAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the view type of the last add tile. Device rows use 1, and onCreateViewHolder treats
     * any type other than 1 as the add tile.
     */
    public int addItemViewType = 2;
    /**
     * Every screen opened from this adapter is started with this context.
     */
    public Context context;
    /**
     * The list starts empty, so nothing shows until setDevices runs, after which the last entry is
     * the add-tile marker.
     */
    public ArrayList<DeviceStausBean> deviceList = new ArrayList<DeviceStausBean>();
    /**
     * This acts as a set of expanded device IDs. Only the keys matter, and every value put in is
     * an empty string.
     */
    public HashMap<String,String> expandedDeviceIds = new HashMap<String, String>();


    public DeviceInforAdapter(Context context, BaseFragment baseFragment) {
        this.context = context;
    }

    /**
     * A null list is ignored and the current one stays. A non-null list is kept as given and the
     * marker is appended to it, so the caller's list grows by one.
     */
    public void setDevices(ArrayList<DeviceStausBean> devices) {
        if (devices !=  null) {
            Log.d("DeviceInforAdapter", "setDeviceStausBeanArrayList: 设置信息");
            this.deviceList = devices;
            // 添加一个数据
            DeviceStausBean deviceStausBean = new DeviceStausBean();
            deviceStausBean.setDeviceId("addItem");
            this.deviceList.add(deviceStausBean);
            // 更新数据
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // The count includes the add-tile marker once setDevices has run.
        return deviceList.size();
    }

    @Override
    public int getItemViewType(int position) {
            // The marker is recognized by its ID alone. Every entry needs a non-null device ID,
            // since equals is called on it.
            if (deviceList.get(position).getDeviceId().equals("addItem")) {
            return addItemViewType;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only device cards are filled, because the add tile has nothing to bind.
        if (holder instanceof DeviceInforAdapter.DeviceHolder) {
            DeviceInforAdapter.DeviceHolder deviceHolder = (DeviceInforAdapter.DeviceHolder)holder;
            // position indexes deviceList directly. The marker never reaches this branch because
            // its view type creates an AddDeviceHolder.
            DeviceStausBean deviceStausBean = deviceList.get(position);
            deviceHolder.deviceNick.setText(deviceStausBean.getNick());
            deviceHolder.textViewDeviceID.setText(deviceStausBean.getDeviceId());
            deviceHolder.textViewIMEI.setText(deviceStausBean.getImei());
            deviceHolder.textViewHardWare.setText(deviceStausBean.getHardVer());
            deviceHolder.textViewICCID.setText(deviceStausBean.getIccid());
            // Last activity arrives as a string of seconds. It is multiplied by 1000 to get
            // milliseconds before formatting, and if it does not parse, the raw string is shown
            // instead.
            try {
                long lastActivity = Long.valueOf(deviceStausBean.getLastActivity());
                String timeString = DateUtils.formatTime(lastActivity * 1000, "dd/MM/yyyy HH:mm");
                deviceHolder.textViewLastActivity.setText(timeString);
            } catch (Exception e) {
                e.printStackTrace();
                deviceHolder.textViewLastActivity.setText(deviceStausBean.getLastActivity());
            }
            deviceHolder.textViewModelNO.setText(deviceStausBean.getModel());

            // Each shown version joins the DSP and MCU strings with no separator, and a null part
            // counts as empty. For example, "A1" and "B2" show as "A1B2".
            String currentDspVer = deviceStausBean.getDspVer() == null ? "": deviceStausBean.getDspVer();
            String currentMcuVer = deviceStausBean.getMcuVer() == null ? "": deviceStausBean.getMcuVer();
            String curVer = currentDspVer + currentMcuVer;
            deviceHolder.textViewDSPVersion.setText(curVer); //版本DSP
            String newDspVer = deviceStausBean.getLastDspVer() == null ? "": deviceStausBean.getLastDspVer();
            String newMcuVer = deviceStausBean.getLastMcu() == null ? "": deviceStausBean.getLastMcu();
            String newVersion = newDspVer + newMcuVer;
            deviceHolder.textViewNewVersion.setText(newVersion);//最新版本

            deviceHolder.textViewCarrier.setText(deviceStausBean.getCarrier());
            deviceHolder.textViewBrand.setText(deviceStausBean.getBrand());
            // Both battery levels are shown as plain numbers with a percent sign. The same values
            // choose the icons further down.
            deviceHolder.battery1Value.setText(deviceStausBean.getBatteryLevel() + "%");
            deviceHolder.battery2Value.setText(deviceStausBean.getSolarBattery() + "%");

            int signalLevel = 0;
            try {
                // The reading picks an icon. 0 or above shows the unknown text, -1 to -99 uses
                // icon_signal4, and each lower band of 5 steps one icon down to icon_signal1 at
                // -110 to -114. Anything lower uses icon_signal0 and still shows the number. For
                // example, -107 lands in -109..-105 and gets icon_signal2.
                signalLevel = Integer.parseInt(deviceStausBean.getSignalInfo());
                if (signalLevel >= 0) {
                    deviceHolder.imageViewSignal.setImageResource(R.drawable.icon_signal0);
                    deviceHolder.signalValue.setText(APP.context.getString(R.string.expression_device_unknown));
                } else if ( signalLevel >= -99) {
                    deviceHolder.imageViewSignal.setImageResource(R.drawable.icon_signal4);
                    deviceHolder.signalValue.setText(""+ signalLevel + "dBm");
                } else if (signalLevel >= -104 && signalLevel <= -100) {
                    deviceHolder.imageViewSignal.setImageResource(R.drawable.icon_signal3);
                    deviceHolder.signalValue.setText(""+ signalLevel + "dBm");
                } else if (signalLevel >= -109 && signalLevel <= -105) {
                    deviceHolder.imageViewSignal.setImageResource(R.drawable.icon_signal2);
                    deviceHolder.signalValue.setText(signalLevel + "dBm");
                } else if (signalLevel >= -114 && signalLevel <= -110) {
                    deviceHolder.imageViewSignal.setImageResource(R.drawable.icon_signal1);
                    deviceHolder.signalValue.setText(""+ signalLevel + "dBm");
                } else {
                    deviceHolder.imageViewSignal.setImageResource(R.drawable.icon_signal0);
                    deviceHolder.signalValue.setText(""+ signalLevel + "dBm");
                }
            } catch (Exception e) {
                // A missing or non-numeric reading shows the unknown text with icon_signal0.
                deviceHolder.imageViewSignal.setImageResource(R.drawable.icon_signal0);
                deviceHolder.signalValue.setText(APP.context.getString(R.string.expression_device_unknown));
            }

            int simStatus = deviceStausBean.getSimStatus();
            float plansPercent = 0;

            int cloudStorageType = deviceStausBean.getCloudStorageType();
            String planExpireTime = deviceStausBean.getPlanExpireTime();
            // The plan text reads this month's remaining photos, formatted by
            // AppUtils.formatCount, over the plan's total photos, each followed by the
            // expression_device_pics string.
            String planTotalNumText = AppUtils.formatCount(deviceStausBean.getMonthPhotoRemain()) + " " + APP.context.getString(R.string.expression_device_pics) + "/" + deviceStausBean.getTotalPhoto() + " " + APP.context.getString(R.string.expression_device_pics);
            plansPercent = deviceStausBean.getRemainPercent();
            deviceHolder.planinforLayout.updatePlanInfo(simStatus,cloudStorageType,planExpireTime, planTotalNumText,plansPercent, deviceStausBean.getCloudStorageExpires());



            // Bands of 20 pick the icon, with 0 on its own: 1-19, 20-39, 40-59, 60-79, and 80 and
            // up. A negative level matches no band and leaves the icon the recycled view last had.
            int batteryLevel = deviceStausBean.getBatteryLevel();
            if( batteryLevel == 0){
                deviceHolder.imageViewBattery.setImageResource(R.drawable.icon_dl0_);
            }else if(batteryLevel > 0 && batteryLevel <= 19){
                deviceHolder.imageViewBattery.setImageResource(R.drawable.icon_dl10_);
            }else if(batteryLevel >= 20 && batteryLevel <= 39){
                deviceHolder.imageViewBattery.setImageResource(R.drawable.icon_dl40_);
            }else if(batteryLevel >= 40 && batteryLevel <= 59) {
                deviceHolder.imageViewBattery.setImageResource(R.drawable.icon_dl60_);
            }else if(batteryLevel >= 60 && batteryLevel <= 79){
                deviceHolder.imageViewBattery.setImageResource(R.drawable.icon_dl80_);
            }else if(batteryLevel >= 80){
                deviceHolder.imageViewBattery.setImageResource(R.drawable.icon_dl100_);
            }

            int solarBattery = deviceStausBean.getSolarBattery();
            Log.i("DeviceInforAdapter", "initImageView:solarBattery： " + solarBattery);
            // The solar icon uses the same bands as the main battery. Level 0 also gives the value
            // and title a text color of its own, and each other band sets the shared color back,
            // because holders are reused.
            if( solarBattery == 0){
                deviceHolder.imageViewBattery2.setImageResource(R.drawable.icon_tyn0_);
                deviceHolder.battery2Value.setTextColor(Color.parseColor("#f0f0f0"));
                deviceHolder.tvBatt2Title.setTextColor(Color.parseColor("#f0f0f0"));
            }else if(solarBattery > 0 && solarBattery <= 19){
                deviceHolder.imageViewBattery2.setImageResource(R.drawable.icon_tyn10_);
                deviceHolder.battery2Value.setTextColor(Color.parseColor("#282828"));
                deviceHolder.tvBatt2Title.setTextColor(Color.parseColor("#282828"));
            }else if(solarBattery >= 20 && solarBattery <= 39){
                deviceHolder.imageViewBattery2.setImageResource(R.drawable.icon_tyn40_);
                deviceHolder.battery2Value.setTextColor(Color.parseColor("#282828"));
                deviceHolder.tvBatt2Title.setTextColor(Color.parseColor("#282828"));
            }else if(solarBattery >= 40 && solarBattery <= 59) {
                deviceHolder.imageViewBattery2.setImageResource(R.drawable.icon_tyn60_);
                deviceHolder.battery2Value.setTextColor(Color.parseColor("#282828"));
                deviceHolder.tvBatt2Title.setTextColor(Color.parseColor("#282828"));
            }else if(solarBattery >= 60 && solarBattery <= 79){
                deviceHolder.imageViewBattery2.setImageResource(R.drawable.icon_tyn80_);
                deviceHolder.battery2Value.setTextColor(Color.parseColor("#282828"));
                deviceHolder.tvBatt2Title.setTextColor(Color.parseColor("#282828"));
            }else if(solarBattery >= 80){
                deviceHolder.imageViewBattery2.setImageResource(R.drawable.icon_tyn100_);
                deviceHolder.battery2Value.setTextColor(Color.parseColor("#282828"));
                deviceHolder.tvBatt2Title.setTextColor(Color.parseColor("#282828"));
            }

            String sdInfoTotal = deviceStausBean.getSdInfo();
            String sdInfoRemain = deviceStausBean.getSdRemain();
            int sdPercent = 0;
            float remainFloat = 0;
            String remainValueTxt = "";
            try {
                // Total and remaining SD space arrive as strings. If either fails to parse, the
                // percentage and the remaining size both stay 0, which shows 0% and (0M).
                int total = Integer.parseInt(sdInfoTotal);
                remainFloat = Float.parseFloat(sdInfoRemain);
                // The division is in double (a float loses digits of large KB counts) and the result is floored, e.g. 755 of 1000 gives 75.
                sdPercent = (int) Math.floor(100.0 * remainFloat / total);
            } catch (Exception e) {
            }
            float remainMB = remainFloat/1024;
            // Above 1024 M the size is shown in G with one decimal: the value times 10 is divided
            // by 1048576, rounded, then divided by 10. For example, 2621440 gives 25, shown as
            // (2.5G). Otherwise it is rounded to whole M, so 512000 gives (500M).
            if (remainMB > 1024) {
                float remainGB =  Math.round((remainFloat*10)/1048576);
                remainValueTxt ="(" + remainGB/10 + "G"+ ")";
            } else {
                int remainMBRoundInt = Math.round(remainMB);
                 remainValueTxt ="(" + remainMBRoundInt + "M"+ ")";
            }

            // DVR mode 1 replaces the SD figures with the DVR label and clears the percentage.
            // Mode 0 shows the computed percentage and size. Any other mode leaves these views as
            // they were last bound.
            if (deviceStausBean.getDvrMode() == 1) {
                deviceHolder.imageViewSDCard.setImageResource(R.drawable.icon_sddvr);
                deviceHolder.remainValue.setText(APP.context.getString(R.string.expression_device_icon_dvr));
                deviceHolder.remainPercent.setText("");
            } else if (deviceStausBean.getDvrMode() == 0){
                deviceHolder.remainPercent.setText(sdPercent + "%");
                deviceHolder.remainValue.setText(remainValueTxt);
                // 0 and 1-19 share icon_sd5, and higher bands step down to icon_sd1 at 80 and up.
                if (sdPercent == 0) {
                    deviceHolder.imageViewSDCard.setImageResource(R.drawable.icon_sd5);
                } else if(sdPercent > 0 && sdPercent <= 19){
                    deviceHolder.imageViewSDCard.setImageResource(R.drawable.icon_sd5);
                }else if(sdPercent >= 20 && sdPercent <= 39){
                    deviceHolder.imageViewSDCard.setImageResource(R.drawable.icon_sd4);
                }else if(sdPercent >= 40 && sdPercent <= 59) {
                    deviceHolder.imageViewSDCard.setImageResource(R.drawable.icon_sd3);
                }else if(sdPercent >= 60 && sdPercent <= 79){
                    deviceHolder.imageViewSDCard.setImageResource(R.drawable.icon_sd2);
                }else if(sdPercent >= 80){
                    deviceHolder.imageViewSDCard.setImageResource(R.drawable.icon_sd1);
                }
            }

            // 设置升级按钮
            if (deviceStausBean.getUpdateVersionStatus()  == 0) {
                // Status 0 hides the upgrade row, 1 shows an enabled update button, and 2 shows a
                // disabled in-progress label. onViewClicked acts on the button only for status 1.
                deviceHolder.newVersionLayout.setVisibility(View.GONE);
            } else if (deviceStausBean.getUpdateVersionStatus() == 1) {
                deviceHolder.newVersionLayout.setVisibility(View.VISIBLE);
                deviceHolder.textViewUpdate.setText(APP.context.getString(R.string.expression_device_update));
                deviceHolder.textViewUpdate.setEnabled(true);
            } else if (deviceStausBean.getUpdateVersionStatus() == 2) {
                deviceHolder.newVersionLayout.setVisibility(View.VISIBLE);
                deviceHolder.textViewUpdate.setText(APP.context.getString(R.string.expression_device_updating));
                deviceHolder.textViewUpdate.setEnabled(false);
            }

            // Both branches set the views, because a recycled holder may still show another
            // device's expanded state.
            if (expandedDeviceIds.containsKey(deviceList.get(position).getDeviceId())) {
                deviceHolder.detailLayout.setVisibility(View.VISIBLE);
                deviceHolder.showMoreDetail.setImageResource(R.drawable.icon_device_details_xx_1);
            } else {
                deviceHolder.detailLayout.setVisibility(View.GONE);
                deviceHolder.showMoreDetail.setImageResource(R.drawable.icon_device_details_xx);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Rows are inflated with attachToRoot false, since RecyclerView attaches them itself.
            View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.device_infor_item,parent,false);

            return new DeviceInforAdapter.DeviceHolder(itemView);
        } else {
            View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.device_infor_add_item,parent,false);

            return new DeviceInforAdapter.AddDeviceHolder(itemView);
        }

    }

    public class DeviceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.deviceNick)
        public TextView deviceNick;
        @BindView(R.id.remainPercent)
        public TextView remainPercent;
        @BindView(R.id.remainValue)
        public TextView remainValue;
        @BindView(R.id.imageViewSignal)
        public ImageView imageViewSignal;
        @BindView(R.id.signalValue)
        public TextView signalValue;
        @BindView(R.id.imageViewBattery)
        public ImageView imageViewBattery;
        @BindView(R.id.imageViewBattery2)
        public ImageView imageViewBattery2;
        @BindView(R.id.battery2Value)
        public TextView battery2Value;
        @BindView(R.id.tv_battery2_title)
        public TextView tvBatt2Title;
        @BindView(R.id.imageViewSDCard)
        public ImageView imageViewSDCard;
        @BindView(R.id.textViewDeviceID)
        public TextView textViewDeviceID;
        @BindView(R.id.device_update)
        public TextView textViewUpdate;
        @BindView(R.id.detailLayout)
        public LinearLayout detailLayout;
        @BindView(R.id.textViewICCID)
        public TextView textViewICCID;
        @BindView(R.id.textViewCarrier)
        public TextView textViewCarrier;
        @BindView(R.id.textViewIMEI)
        public TextView textViewIMEI;
        @BindView(R.id.textViewLastActivity)
        public TextView textViewLastActivity;
        @BindView(R.id.newVersionLayout)
        public LinearLayout newVersionLayout;
        @BindView(R.id.textViewModelNO)
        public TextView textViewModelNO;
        @BindView(R.id.textViewDSPVersion)
        public TextView textViewDSPVersion;
        @BindView(R.id.textViewBrand)
        public TextView textViewBrand;
        @BindView(R.id.battery1Value)
        public TextView battery1Value;
        @BindView(R.id.showMoreDetail)
        public ImageView showMoreDetail;
        @BindView(R.id.planinforLayout)
        public PlanInforLayout planinforLayout;
        @BindView(R.id.textViewHardWare)
        public TextView textViewHardWare;
        @BindView(R.id.device_new_version)
        public TextView textViewNewVersion;
        /**
         * This holds the Intent built by the most recent tap, and each case that opens a screen
         * replaces it.
         */
        public Intent intent;

        /**
         * Binding happens once per holder. Recycled holders keep their views and only pass through
         * onBindViewHolder again.
         */
        public DeviceHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * The row's entry is looked up by the holder's adapter position at click time, not
         * captured at bind time. A click before a changed list is laid out again has no position
         * and is ignored.
         */
        @OnClick({R.id.device_update, R.id.showMoreDetail, R.id.planinforLayout, R.id.setting, R.id.infoLinearLayout})
        public void onViewClicked(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.device_update:
                    // Only status 1 hands the entry to upDateDeviceVersion, so a tap while the
                    // status is 0 or 2 does nothing.
                    int updateVersionStatus = deviceList.get(getAdapterPosition()).getUpdateVersionStatus();
                    if (updateVersionStatus == 1) {
                        DeviceStausBean deviceStausBean = deviceList.get(getAdapterPosition());

                        upDateDeviceVersion(deviceStausBean);
                    }
                    break;
                case R.id.showMoreDetail:
                    // The views are toggled directly instead of notifying the adapter.
                    // expandedDeviceIds is updated too, so later binds of this device keep the
                    // same state.
                    if (expandedDeviceIds.containsKey(deviceList.get(getAdapterPosition()).getDeviceId())) {
                        expandedDeviceIds.remove(deviceList.get(getAdapterPosition()).getDeviceId());
                        detailLayout.setVisibility(View.GONE);
                        showMoreDetail.setImageResource(R.drawable.icon_device_details_xx);
                    } else {
                        expandedDeviceIds.put(deviceList.get(getAdapterPosition()).getDeviceId(),"");
                        detailLayout.setVisibility(View.VISIBLE);
                        showMoreDetail.setImageResource(R.drawable.icon_device_details_xx_1);
                    }
                    break;
                case R.id.planinforLayout: //套装信息
                    // The payment screen gets the device ID under "deviceID" and a fixed "type" of
                    // 1.
                    intent = new Intent(context, PaymentActivity.class);
                    intent.putExtra("deviceID",deviceList.get(getAdapterPosition()).getDeviceId());
                    intent.putExtra("type",1);
                    context.startActivity(intent);
                    break;
                case R.id.setting: //设置
                    intent = new Intent(context, DeviceSettingActivity.class);
                    intent.putExtra("deviceID",deviceList.get(getAdapterPosition()).getDeviceId());
                    context.startActivity(intent);
                    break;
                case R.id.infoLinearLayout: //设备详情
                    intent = new Intent(context, DeviceDetailActivity.class);
                    // The detail screen receives the whole entry rather than just its ID, so the
                    // bean's type must be one an Intent extra can carry.
                    intent.putExtra("deviceStausBean", deviceList.get(getAdapterPosition()));
                    context.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * This is the last tile. Its button listener is set directly after binding rather than through
     * the binding class, and it starts the add-device flow with no extras.
     */
    public class AddDeviceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.addDeviceButton)
        public ImageView addDeviceButton;

        public AddDeviceHolder(View itemView) {
            super(itemView);
            // bind must run before the listener is set, since it is what assigns addDeviceButton.
            ButterKnife.bind(this, itemView);
            addDeviceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AddDeviceStep1withInputDeviceIDActivity.class);
                    context.startActivity(intent);
                }
            });

        }
    }

    /**
     * onViewClicked calls this with the tapped entry when its update status is 1. The subclass
     * decides how to start the upgrade, and the adapter changes nothing itself.
     */
    public abstract void upDateDeviceVersion(DeviceStausBean deviceStausBean);
}

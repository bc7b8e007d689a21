/*
 * Loads the device list for MessageFilterActivity's device picker. On code 1 it puts a synthetic
 * all-devices entry at index 0, hands the whole list to the activity's DeviceAdapter, redraws it
 * and asks the activity to select the current device; code 2018 shows the login-error dialog and
 * other codes are ignored.
 */
package app.ui.listener;

import com.fennodor.outdoorexp.adapter.DeviceAdapter;
import com.fennodor.outdoorexp.core.activity.MessageFilterActivity;
import com.fennodor.outdoorexp.entity.DeviceBean;
import com.fennodor.outdoorexp.model.DeviceResultBean;
import com.fennodor.outdoorexp.nite.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * RXjava的Observer实现类
 */
public class MessageFilterObserver implements Observer {
    public final MessageFilterActivity activity;

    public MessageFilterObserver(MessageFilterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

    @Override
    public void onNext(Object t) {
        DeviceResultBean bean = (DeviceResultBean) t;
        if (bean.getCode() == 1) {
            // The fixed id all_device_select_item marks this row; inserting it at 0 shifts each
            // real device up one index, so a device first at 0 ends at 1.
            DeviceBean allDevice = new DeviceBean();
            allDevice.setDeviceId("all_device_select_item");
            allDevice.setNick(activity.getString(R.string.expression_photo_alldevice));
            bean.getContent().getDeviceList().add(0, allDevice);
            DeviceAdapter adapter = activity.adapter;
            adapter.devices = (ArrayList) bean.getContent().getDeviceList();
            adapter.notifyDataSetChanged();
            activity.selectCurrentDevice();
        } else if (bean.getCode() == 2018){
            activity.showLoginErrorDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissWaitingDialog();

        if (e instanceof UnknownHostException) {
            activity.showToast(R.string.expression_other_network_err);
        }
    }

    @Override
    public void onComplete() {

    }
}

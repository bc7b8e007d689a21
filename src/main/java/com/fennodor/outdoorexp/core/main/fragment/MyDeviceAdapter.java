/*
 * Adds firmware update requests to the inherited device list: upDateDeviceVersion opens the
 * fragment's waiting dialog, sends applyDeviceUpdate with the session's account and login id on an
 * io thread, and hands the reply on the main thread to a DeviceUpdateObserver built from this
 * adapter and the row's bean.
 */
package com.fennodor.outdoorexp.core.main.fragment;

import android.content.Context;

import com.fennodor.outdoorexp.adapter.DeviceInforAdapter;
import com.fennodor.outdoorexp.entity.DeviceStausBean;

import app.api.RetrofitHolder;
import app.store.SessionInfo;
import message.callbacks.DeviceUpdateObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The device list of MyDeviceFragment: a row's update button asks the server to update that
 * camera's firmware, and DeviceUpdateObserver reports the answer through fragment.
 */
public class MyDeviceAdapter extends DeviceInforAdapter {

    /**
     * Public so the observer, which receives this adapter, can reach the fragment; the same
     * fragment is also passed to the superclass.
     */
    public final MyDeviceFragment fragment;

    public MyDeviceAdapter(Context context, MyDeviceFragment fragment) {
        super(context, fragment);
        this.fragment = fragment;
    }

    @Override
    public void upDateDeviceVersion(DeviceStausBean deviceStausBean) {
        // The observer's delayed toasts only show while the waiting dialog is up.
        fragment.showWaitingDialog("");
        // Nothing is sent until subscribe runs; the reply then reaches the observer on the main
        // thread, where it may touch views.
        RetrofitHolder.getApi().applyDeviceUpdate(SessionInfo.INSTANCE.getUserAccount(), "NITEforce", SessionInfo.INSTANCE.getLoginId(), deviceStausBean.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceUpdateObserver(this, deviceStausBean));
    }
}

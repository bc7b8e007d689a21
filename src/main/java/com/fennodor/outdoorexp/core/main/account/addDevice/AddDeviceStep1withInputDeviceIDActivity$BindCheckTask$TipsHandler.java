package com.fennodor.outdoorexp.core.main.account.addDevice;

import io.reactivex.Observer;

/**
 * Answer of one bind check; this$1 is the check that sent it, so the success dialog's
 * AddDeviceTipsListener can close the add-device screen.
 */
public abstract class AddDeviceStep1withInputDeviceIDActivity$BindCheckTask$TipsHandler implements Observer<Object> {

    public final AddDeviceStep1withInputDeviceIDActivity$BindCheckTask this$1;

    public AddDeviceStep1withInputDeviceIDActivity$BindCheckTask$TipsHandler(AddDeviceStep1withInputDeviceIDActivity$BindCheckTask task) {
        this.this$1 = task;
    }
}

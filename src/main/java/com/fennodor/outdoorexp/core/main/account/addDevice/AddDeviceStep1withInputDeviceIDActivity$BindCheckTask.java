package com.fennodor.outdoorexp.core.main.account.addDevice;

/**
 * One check of a pending bind, posted by the add-device screen every 5 s while the server answers
 * 2025; the screen's checkBind sends the request and its TipsHandler decides on the next check.
 */
public class AddDeviceStep1withInputDeviceIDActivity$BindCheckTask implements Runnable {

    public final AddDeviceStep1withInputDeviceIDActivity this$0;

    public AddDeviceStep1withInputDeviceIDActivity$BindCheckTask(AddDeviceStep1withInputDeviceIDActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        this$0.checkBind(this);
    }
}

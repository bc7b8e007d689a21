/*
 * A Runnable that hands itself to the add-device activity's checkBind, so the request's observer
 * receives this very task and can post it again for the next check.
 */
package com.fennodor.outdoorexp.core.main.account.addDevice;

/**
 * One check of a pending bind, posted by the add-device screen every 5 s while the server answers
 * 2025; the screen's checkBind sends the request and its BindCheckObserver decides on the next check.
 */
public class BindCheckTask implements Runnable {

    public final AddDeviceStep1withInputDeviceIDActivity activity;

    public BindCheckTask(AddDeviceStep1withInputDeviceIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkBind(this);
    }
}

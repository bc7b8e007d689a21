/*
 * Abstract observer for one bind-check request. Subclasses implement the Observer callbacks and
 * reach the task that posted the check through the final task field.
 */
package com.fennodor.outdoorexp.core.main.account.addDevice;

import io.reactivex.Observer;

/**
 * Answer of one bind check; task is the check that sent it, so the success dialog's
 * AddDeviceTipsListener can close the add-device screen.
 */
public abstract class BindCheckObserver implements Observer<Object> {

    public final BindCheckTask task;

    public BindCheckObserver(BindCheckTask task) {
        this.task = task;
    }
}

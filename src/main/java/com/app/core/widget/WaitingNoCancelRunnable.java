package com.app.core.widget;

import com.fennodor.outdoorexp.widget.WaitingNoCancelDialog;

public class WaitingNoCancelRunnable implements Runnable{
    public final WaitingNoCancelDialog dialog;
    public final WaitingNoCancelDialog.ToastCallback callback;
    public final int code;

    public WaitingNoCancelRunnable(WaitingNoCancelDialog dialog,WaitingNoCancelDialog.ToastCallback callback,int code){
        this.dialog = dialog;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        // Dismisses first, so showToast runs with the dialog already closed; code is passed on
        // unchanged.
        dialog.dismiss();
        callback.showToast(code);
    }

}

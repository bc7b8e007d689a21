/*
 * Inflates dialog_waiting and gives bt_close a listener built with this dialog; the dialog stays
 * cancelable, so the Back key also closes it.
 */
package com.fennodor.outdoorexp.widget;

import android.app.Dialog;
import android.content.Context;

import com.app.core.widget.WaitingDialogDismissListener;
import com.fennodor.outdoorexp.nite.R;

/**
 * Progress dialog with a close control, shown while the add-device screen waits for the camera.
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_waiting);
        findViewById(R.id.bt_close).setOnClickListener(new WaitingDialogDismissListener(this));
    }
}

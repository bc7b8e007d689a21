/*
 * Inflates dialog_waiting_cancel and gives bt_cancel a listener built with this dialog; no dismiss
 * listener or flags are set here, so what a dismissal means is left to the owner.
 */
package com.fennodor.outdoorexp.widget;

import android.app.Dialog;
import android.content.Context;

import com.app.core.widget.WaitingCancelDismissListener;
import com.fennodor.outdoorexp.nite.R;

/**
 * Progress dialog with a cancel control; the owner's dismiss listener treats any dismissal (cancel,
 * Back, outside touch) as cancelling the request.
 */
public class WaitingDialogCancel extends Dialog {

    public WaitingDialogCancel(Context context) {
        super(context);
        setContentView(R.layout.dialog_waiting_cancel);
        findViewById(R.id.bt_cancel).setOnClickListener(new WaitingCancelDismissListener(this));
    }
}

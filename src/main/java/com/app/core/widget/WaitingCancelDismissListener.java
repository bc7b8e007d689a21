/*
 * Logs and dismisses the cancelable waiting dialog when the view it is attached to is tapped, and
 * does nothing else.
 */
package com.app.core.widget;

import android.util.Log;
import android.view.View;

import com.fennodor.outdoorexp.widget.WaitingDialogCancel;

public class WaitingCancelDismissListener implements View.OnClickListener{

    public final WaitingDialogCancel dialog;

    public WaitingCancelDismissListener(WaitingDialogCancel dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.d("WaitingDialog", "onClick: dismiss");
        dialog.dismiss();
    }
}

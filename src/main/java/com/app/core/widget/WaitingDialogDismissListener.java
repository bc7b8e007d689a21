/*
 * Logs under the WaitingDialog tag and dismisses the waiting dialog when the view it is attached
 * to is tapped.
 */
package com.app.core.widget;

import android.util.Log;
import android.view.View;

import com.fennodor.outdoorexp.widget.WaitingDialog;

public class WaitingDialogDismissListener implements View.OnClickListener{

    public final WaitingDialog dialog;

    public WaitingDialogDismissListener(WaitingDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.d("WaitingDialog", "onClick: dismiss");
        dialog.dismiss();
    }
}

/*
 * Closes the tips dialog on a tap and then notifies its confirmListener if one is set. With no
 * listener, the tap only dismisses.
 */
package com.app.core.widget;

import android.view.View;

import com.fennodor.outdoorexp.widget.TipsDialog;

public class TipsDialogClickListener implements View.OnClickListener{

    public final TipsDialog dialog;

    public TipsDialogClickListener(TipsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(dialog.confirmListener != null){
            dialog.confirmListener.onConfirm();
        }
    }
}

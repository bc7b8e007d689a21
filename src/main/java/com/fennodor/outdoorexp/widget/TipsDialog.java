/*
 * Inflates dialog_tips, puts the given message into tv_text and gives bt_ok a
 * TipsDialogClickListener built with this dialog, through which the confirm reaches
 * confirmListener.
 */
package com.fennodor.outdoorexp.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.core.widget.TipsDialogClickListener;
import com.fennodor.outdoorexp.nite.R;

/**
 * A message with one confirm control. The confirm closes the dialog, then calls confirmListener
 * when one is set.
 */
public class TipsDialog extends Dialog {

    /**
     * Stays null unless a caller assigns it.
     */
    public OnTipsConfirmListener confirmListener;

    public TipsDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_tips);
        ((TextView) findViewById(R.id.tv_text)).setText(message);
        findViewById(R.id.bt_ok).setOnClickListener(new TipsDialogClickListener(this));
    }

    public interface OnTipsConfirmListener {
        void onConfirm();
    }
}

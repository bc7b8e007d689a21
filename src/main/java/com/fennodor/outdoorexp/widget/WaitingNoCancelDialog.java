/*
 * Inflates dialog_waiting_no_cancel and turns cancelling off, so the dialog closes only when code
 * calls dismiss or cancel.
 */
package com.fennodor.outdoorexp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.StringRes;

import com.fennodor.outdoorexp.nite.R;

/**
 * Progress dialog shown while a request runs; neither Back nor a touch outside closes it.
 */
public class WaitingNoCancelDialog extends Dialog {

    /**
     * Main-thread handler on which callers post delayed work tied to this dialog.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public WaitingNoCancelDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_waiting_no_cancel);
        // Without this the Back key would close the dialog while its request still runs.
        setCancelable(false);
    }

    /**
     * Shows a message once the waiting is over.
     */
    public interface ToastCallback {
        /**
         * messageId must be a string resource id.
         */
        void showToast(@StringRes int messageId);
    }
}

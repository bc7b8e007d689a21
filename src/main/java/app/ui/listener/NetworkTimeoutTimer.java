/*
 * Countdown tied to SnapPhotoViewerActivity: each tick writes the milliseconds left into the
 * activity's remainingTime, and when time runs out it closes the waiting dialog and shows a
 * poor-network toast.
 */
package app.ui.listener;

import android.os.CountDownTimer;
import android.util.Log;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.core.activity.SnapPhotoViewerActivity;
import com.fennodor.outdoorexp.nite.R;

/**
 * SnapPhotoViewerActivity的超时计时器，结束时提示网络不佳
 */
public class NetworkTimeoutTimer extends CountDownTimer {
    public final SnapPhotoViewerActivity activity;
    public NetworkTimeoutTimer(SnapPhotoViewerActivity activity, long totalTime, long interval){
        super(totalTime,interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // remainingTime changes only on ticks, so it can lag the true time left by up to one
        // interval.
        activity.remainingTime = millisUntilFinished;
        Log.d("Logger", String.valueOf(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.dismissWaitingDialog();
        activity.showToast(APP.context.getString(R.string.network_bad));
    }
}

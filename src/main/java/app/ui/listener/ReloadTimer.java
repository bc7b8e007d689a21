/*
 * Countdown that, when finished, makes SnapPhotoViewerActivity send an upload request for the
 * photo at its current position; ticks only log the time left.
 */
package app.ui.listener;

import android.os.CountDownTimer;
import android.util.Log;

import com.fennodor.outdoorexp.core.activity.SnapPhotoViewerActivity;

public class ReloadTimer extends CountDownTimer {

    public final SnapPhotoViewerActivity activity;
    /**
     * totalTime is the wait before the request; interval only paces the log lines.
     */
    public ReloadTimer(SnapPhotoViewerActivity activity,long totalTime, long interval){
        super(totalTime,interval);
        this.activity = activity;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        Log.d("Logger", String.valueOf(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // Uses position as it is when the timer ends, not when it started.
        activity.upLoadPhotoRequest(activity.photoBeanList.get(activity.position));
    }
}

/*
 * Countdown that acts on the lastAction and resultCode fields of a SnapPhotoViewerActivity as they
 * stand when it finishes; SnapUploadObserver is one writer, setting "uploadPhotoRequest". For each
 * known action it cancels the activity's hdApplyTimer, then shows the login-error dialog or a
 * toast, and on success updates the adapter, broadcasts the change and refreshes the buttons from
 * the photo at the current position. Ticks only log the time left.
 */
package app.ui.listener;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.core.activity.SnapPhotoViewerActivity;
import com.fennodor.outdoorexp.nite.R;

import app.broadcast.BroadcastActions;

/**
 * 计时结束后按最近一次请求的结果码处理界面
 */
public class ApplyResultTimer extends CountDownTimer {


    public final SnapPhotoViewerActivity activity;

    /**
     * millisInFuture is the delay before onFinish runs; countDownInterval only sets how often
     * onTick logs.
     */
    public ApplyResultTimer(SnapPhotoViewerActivity activity, long millisInFuture, long countDownInterval){
        super(millisInFuture,countDownInterval);
        this.activity = activity;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        Log.d("Logger-", String.valueOf(millisUntilFinished));
    }

    @Override
    public void onFinish()   {
        // The waiting dialog is closed first for every action, including ones that fall through to
        // default.
        activity.dismissWaitingDialog();
        // A switch on a String compares with equals, and a null lastAction throws
        // NullPointerException here.
        switch (activity.lastAction){
            case "uploadPhotoRequest":
                // The null check lets this timer finish even when no apply timer was started.
                if (activity.hdApplyTimer != null) {
                    activity.hdApplyTimer.cancel();
                }
                Log.d("ImageViewerActivity", "onComplete: 申请成功");
                // 2018 is treated as a login error in each branch here and in the observers, so it
                // is checked before the action's own codes.
                if (activity.resultCode == 2018) {
                    activity.showLoginErrorDialog();
                } else if (activity.resultCode == 1028) {
                    activity.showToast(APP.context.getString(R.string.appyhd_success));
                    // The broadcast carries currentBean, not the photo at position.
                    activity.zoomImageAdapter.updatePhotoState(activity.currentBean, 1);
                    Intent intent = new Intent();
                    intent.setAction(BroadcastActions.UPDATE_SNAP_STATE);
                    intent.putExtra("PhotoSnapBean", activity.currentBean);
                    intent.putExtra("state", 1);
                    activity.sendBroadcast(intent);
                    // Buttons are refreshed from photoBeanList at position, which may differ from
                    // currentBean; get throws for an out-of-range position.
                    int currentState = activity.photoBeanList.get(activity.position).getPhotoState();
                    activity.initButtonState(currentState, activity.photoBeanList.get(activity.position).getSnapType());
                } else if (activity.resultCode == 2033) {
                    activity.showToast(APP.context.getString(R.string.expression_photo_too_many_apply));
                } else if (activity.resultCode == 1029) {
                    activity.showToast("application failed");
                } else {
                    activity.showToast(APP.context.getString(R.string.unknown_error) + ":" + activity.resultCode);
                }
                break;
            // Withdrawing an upload request uses its own codes: 3072 for success, which sets state
            // 0, and 3073 for failure.
            case "deleteUploadRequestByPidId":
                if (activity.hdApplyTimer != null) {
                    activity.hdApplyTimer.cancel();
                }
                Log.d("ImageViewerActivity", "onComplete: 申请成功");
                if (activity.resultCode == 2018) {
                    activity.showLoginErrorDialog();
                } else if (activity.resultCode == 3072) {
                    activity.showToast(APP.context.getString(R.string.appyhd_success));
                    activity.zoomImageAdapter.updatePhotoState(activity.currentBean, 0);
                    Intent intent = new Intent();
                    intent.setAction(BroadcastActions.UPDATE_SNAP_STATE);
                    intent.putExtra("PhotoSnapBean", activity.currentBean);
                    intent.putExtra("state", 0);
                    activity.sendBroadcast(intent);
                    int currentState = activity.photoBeanList.get(activity.position).getPhotoState();
                    activity.initButtonState(currentState, activity.photoBeanList.get(activity.position).getSnapType());
                } else if (activity.resultCode == 3073) {
                    activity.showToast("application failed");
                } else {
                    activity.showToast(APP.context.getString(R.string.unknown_error) + ":" + activity.resultCode);
                }
                break;
            // Deletion reuses 1028 as success and 1029 as failure, but removes the bean from the
            // adapter and sends DELETE_SNAP_PHOTO instead of a state change.
            case "deletePhotoSnap":
                if (activity.hdApplyTimer != null) {
                    activity.hdApplyTimer.cancel();
                }
                Log.d("ImageViewerActivity", "onComplete: 删除成功");
                if (activity.resultCode == 2018) {
                    activity.showLoginErrorDialog();
                } else if (activity.resultCode == 1028) {
                    activity.showToast(APP.context.getString(R.string.expression_photo_del_success));
                    activity.zoomImageAdapter.removePhoto(activity.currentBean);
                    Intent intent = new Intent();
                    intent.setAction(BroadcastActions.DELETE_SNAP_PHOTO);
                    intent.putExtra("PhotoSnapBean", activity.currentBean);
                    activity.sendBroadcast(intent);
                    // The list may now be too short for position. For example, size 2 with
                    // position 2 skips the refresh.
                    if (activity.photoBeanList.size() > activity.position){
                        int currentState = activity.photoBeanList.get(activity.position).getPhotoState();
                        activity.initButtonState(currentState, activity.photoBeanList.get(activity.position).getSnapType());
                    }
                } else if (activity.resultCode == 1029) {
                    activity.showToast("application failed");
                } else {
                    activity.showToast(APP.context.getString(R.string.unknown_error) + ":" + activity.resultCode);
                }
                break;
            // Any other non-null action name only gets the dialog closed above.
            default:
        }
    }
}

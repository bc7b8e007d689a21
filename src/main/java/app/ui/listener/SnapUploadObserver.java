/*
 * Handles the response to a photo upload request from SnapPhotoViewerActivity. onNext stores the
 * response and copies its code and the action name "uploadPhotoRequest" onto the activity, where
 * ApplyResultTimer reads them; onComplete acts on the same code for the photo given at
 * construction, and onError cancels the apply timer, closes the dialog and reports only unresolved
 * hosts.
 */
package app.ui.listener;

import android.content.Intent;
import android.util.Log;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.core.activity.SnapPhotoViewerActivity;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.model.RequestPhotoResultBean;
import com.fennodor.outdoorexp.nite.R;

import app.broadcast.BroadcastActions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class SnapUploadObserver implements Observer {
    public final SnapPhotoViewerActivity activity;
    /**
     * The photo the request was made for; onComplete updates and broadcasts this bean, not the one
     * at the activity's position.
     */
    public final PhotoSnapBean photo;
    public RequestPhotoResultBean response;
    public SnapUploadObserver(SnapPhotoViewerActivity activity, PhotoSnapBean photo){
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

    @Override
    public void onNext(Object t) {
        response = (RequestPhotoResultBean) t;
        // These two fields are what ApplyResultTimer switches on when it finishes.
        activity.resultCode = response.getCode();
        activity.lastAction = "uploadPhotoRequest";
        Log.d("ImageViewerActivity", "onNext: " + response.getCode());
    }

    @Override
    public void onError(Throwable e) {
        Log.d("ImageViewerActivity", "onError: error");
        // hdApplyTimer is cancelled here as well as in ApplyResultTimer's branches; the null check
        // covers the case where none was started.
        if (activity.hdApplyTimer != null) {
            activity.hdApplyTimer.cancel();
        }
        e.printStackTrace();
        activity.dismissWaitingDialog();
        // 网络未连接
        if (e instanceof UnknownHostException) {
            activity.showToast(R.string.expression_other_network_err);
        }
    }

    @Override
    public void onComplete() {
        Log.d("ImageViewerActivity", "onComplete: 申请成功");
        // response is set only in onNext, so this depends on onNext having run before completion.
        if (response.getCode() == 2018) {
            activity.showLoginErrorDialog();
        } else if (response.getCode() == 1028) {
            activity.showToast(APP.context.getString(R.string.expression_photo_apply_sent));
            activity.zoomImageAdapter.updatePhotoState(photo, 1);
            Intent intent = new Intent();
            intent.setAction(BroadcastActions.UPDATE_SNAP_STATE);
            intent.putExtra("PhotoSnapBean", photo);
            intent.putExtra("state", 1);
            activity.sendBroadcast(intent);
            // The button is refreshed from the photo at position, which need not be the
            // photo passed in.
            int currentState = activity.photoBeanList.get(activity.position).getPhotoState();
            activity.initButtonState(currentState, activity.photoBeanList.get(activity.position).getSnapType());
        } else if (response.getCode() == 2033) {
            activity.showToast(APP.context.getString(R.string.expression_photo_too_many_apply));
        } else if (response.getCode() == 1029) {
            activity.showToast(APP.context.getString(R.string.expression_photo_apply_fail));
        } else {
            activity.showToast(APP.context.getString(R.string.unknown_error) + ":" + response.getCode());
        }
    }
}

/*
 * RxJava observer for DeviceDetailActivity's update request: onSubscribe hands the Disposable to
 * the activity, onNext keeps the response and closes the waiting dialog, and onComplete maps the
 * response code to a toast and an update status. onError closes the dialog and shows a message
 * only when the host cannot be resolved.
 */
package app.ui.listener;

import com.fennodor.outdoorexp.core.activity.DeviceDetailActivity;
import com.fennodor.outdoorexp.model.BaseEntity;
import com.fennodor.outdoorexp.nite.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class DeviceDetailObserver implements Observer {
    public final DeviceDetailActivity activity;
    /**
     * Last value seen by onNext; onComplete reads its code, so it relies on onNext having run
     * first.
     */
    public BaseEntity entity;
    
    public DeviceDetailObserver(DeviceDetailActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

    @Override
    public void onNext(Object t) {
        entity = (BaseEntity) t;
        activity.dismissWaitingDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissWaitingDialog();
        // 网络未连接
        if (e instanceof UnknownHostException) {
            activity.showToast(R.string.expression_other_network_err);
        }
    }

    @Override
    public void onComplete() {
        if (entity.getCode() == 2018) {
            activity.showLoginErrorDialog();
        } else if (entity.getCode() == 3056) {
            activity.showToast(R.string.is_lastest_version);
            DeviceDetailActivity.setUpdateStatus(activity, 0);
        } else if (entity.getCode() == 3057) {
            activity.showToast(R.string.already_request_update);
            DeviceDetailActivity.setUpdateStatus(activity, 2);
        } else if (entity.getCode() == 3058) {
            activity.showToast(R.string.request_update_success);
            DeviceDetailActivity.setUpdateStatus(activity, 2);
        } else {
            activity.showToastMessage(activity.getString(R.string.unknown_error) + ":" + entity.getCode());
        }
    }
}

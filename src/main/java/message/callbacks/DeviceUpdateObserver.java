/*
 * Handles the reply to a device version-update request made from MyDeviceAdapter. onSubscribe
 * stores the Disposable on the adapter's fragment and onNext keeps the reply. onComplete maps the
 * reply code to a toast or a login error, and for some codes sets the device's update status.
 * Every completed reply ends by refreshing the fragment's adapter. onError dismisses the waiting
 * dialog and shows a toast only for UnknownHostException.
 */
package message.callbacks;

import com.fennodor.outdoorexp.core.main.fragment.MyDeviceAdapter;
import com.fennodor.outdoorexp.entity.DeviceStausBean;
import com.fennodor.outdoorexp.model.BaseEntity;
import com.fennodor.outdoorexp.nite.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

/**
 * 这个对象用于请求更新设备版本
 */
public class DeviceUpdateObserver implements Observer {
    /**
     * The owner's fragment is reached through this for dialogs, toasts and the adapter.
     */
    public final MyDeviceAdapter owner;
    public BaseEntity result;
    /**
     * The device whose update status onComplete changes.
     */
    public final DeviceStausBean device;
    public DeviceUpdateObserver(MyDeviceAdapter owner, DeviceStausBean device){
        this.owner = owner;
        this.device = device;
    }
    @Override
    public void onSubscribe(Disposable d) {
        owner.fragment.disposable = d;
    }
    @Override
    public void onNext(Object o) {
        result = (BaseEntity) o;
    }
    @Override
    public void onComplete() {
        if(result.getCode() == 2018){
            owner.fragment.dismissWaitingDialog();
            owner.fragment.showLoginError();
        }
        else
        if(result.getCode() == 3056){
            // Code 3056 sets status 0; codes 3057 and 3058 both set 2 and differ only in the toast
            // they show.
            owner.fragment.showToastDelayed(R.string.is_lastest_version);
            device.setUpdateVersionStatus(0);
        }else if(result.getCode() == 3057){
            owner.fragment.showToastDelayed(R.string.already_request_update);
            device.setUpdateVersionStatus(2);
        }else if(result.getCode() == 3058){
            owner.fragment.showToastDelayed(R.string.request_update_success);
            device.setUpdateVersionStatus(2);
        }else{
            owner.fragment.dismissWaitingDialog();
            // The code follows a colon, e.g. code 500 shows the unknown_error string, then ":" and
            // 500.
            owner.fragment.showToastMessage(owner.fragment.getString(R.string.unknown_error) + ":" + result.getCode());
        }
        // This runs after every branch, including 2018 and unknown codes, so the list redraws with
        // any new status.
        owner.fragment.adapter.notifyDataSetChanged();
    }
    @Override
    public void onError(Throwable e) {
        owner.fragment.dismissWaitingDialog();
        if (e instanceof UnknownHostException) {
            owner.fragment.showToast(R.string.expression_other_network_err);
        }
    }
}

package adddevice.callbacks;

import com.fennodor.outdoorexp.core.main.account.addDevice.BindCheckObserver;
import com.fennodor.outdoorexp.widget.TipsDialog;

/**
 * 提示框确认后关闭添加设备页面
 */
public class AddDeviceTipsListener implements TipsDialog.OnTipsConfirmListener {
    /**
     * The observer's task and its activity are reached through this reference.
     */
    public final BindCheckObserver owner;
    public AddDeviceTipsListener(BindCheckObserver owner){
        this.owner = owner;
    }
    @Override
    public void onConfirm() {
        // Finishes the activity of the owner's task, closing the add-device
        // page.
        owner.task.activity.finish();
    }
}

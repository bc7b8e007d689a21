package adddevice.callbacks;

import com.fennodor.outdoorexp.core.main.account.addDevice.BindCheckObserver;
import com.fennodor.outdoorexp.widget.TipsDialog;

/**
 * 提示框确认后关闭添加设备页面
 */
public class AddDeviceTipsListener implements TipsDialog.OnTipsConfirmListener {
    /**
     * The handler's enclosing task and activity are reached through this reference.
     */
    public final BindCheckObserver owner;
    public AddDeviceTipsListener(BindCheckObserver owner){
        this.owner = owner;
    }
    @Override
    public void onConfirm() {
        // Finishes the activity that encloses the owner's enclosing task, closing the add-device
        // page.
        owner.task.activity.finish();
    }
}

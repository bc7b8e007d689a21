package adddevice.callbacks;

import com.fennodor.outdoorexp.core.main.account.addDevice.AddDeviceStep1withInputDeviceIDActivity$BindCheckTask$TipsHandler;
import com.fennodor.outdoorexp.widget.TipsDialog;

/**
 * 提示框确认后关闭添加设备页面
 */
public class AddDeviceTipsListener implements TipsDialog.OnTipsConfirmListener {
    /**
     * The handler's enclosing task and activity are reached through this reference.
     */
    public final AddDeviceStep1withInputDeviceIDActivity$BindCheckTask$TipsHandler owner;
    public AddDeviceTipsListener(AddDeviceStep1withInputDeviceIDActivity$BindCheckTask$TipsHandler owner){
        this.owner = owner;
    }
    @Override
    public void onConfirm() {
        // Finishes the activity that encloses the owner's enclosing task, closing the add-device
        // page.
        owner.this$1.this$0.finish();
    }
}

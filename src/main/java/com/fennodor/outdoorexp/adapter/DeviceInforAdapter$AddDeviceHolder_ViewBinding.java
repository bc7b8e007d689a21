/*
 * Puts the add tile's button into DeviceInforAdapter.AddDeviceHolder's addDeviceButton field and
 * clears it on unbind. ButterKnife.bind finds this class by the holder's binary name plus
 * _ViewBinding.
 */
package com.fennodor.outdoorexp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

public class DeviceInforAdapter$AddDeviceHolder_ViewBinding implements Unbinder {
  public DeviceInforAdapter.AddDeviceHolder target;

  @UiThread
  public DeviceInforAdapter$AddDeviceHolder_ViewBinding(DeviceInforAdapter.AddDeviceHolder target,
      View source) {
    this.target = target;

    target.addDeviceButton = Utils.findRequiredViewAsType(source, R.id.addDeviceButton, "field 'addDeviceButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInforAdapter.AddDeviceHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDeviceButton = null;
  }
}

/*
 * Connects the device card's views to DeviceInforAdapter.DeviceHolder. The constructor looks up
 * each view by ID in the inflated row and stores it in the holder's public field. It also attaches
 * click listeners that all forward to the holder's onViewClicked, where the clicked view's ID
 * picks the action. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary name plus _ViewBinding, so renaming either breaks the lookup. unbind undoes the
 * constructor's work, may run only once per instance, and leaves the holder's view fields null.
 */
package com.fennodor.outdoorexp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.PlanInforLayout;

public class DeviceInforAdapter$DeviceHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are filled. unbind sets it to null, which also marks this
   * binding as spent.
   */
  public DeviceInforAdapter.DeviceHolder target;

  /**
   * These four views are kept apart from the holder's fields so that unbind can still reach them
   * to detach their listeners after it has nulled the holder's references. The setting view also
   * has no holder field at all.
   */
  public View deviceUpdateView;

  public View planinforLayoutView;

  public View showMoreDetailView;

  public View settingView;

  @UiThread
  public DeviceInforAdapter$DeviceHolder_ViewBinding(
      final DeviceInforAdapter.DeviceHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the row layout lacks the ID or the view is of another type.
    // The quoted text names the field in that error.
    target.deviceNick = Utils.findRequiredViewAsType(source, R.id.deviceNick, "field 'deviceNick'", TextView.class);
    target.remainPercent = Utils.findRequiredViewAsType(source, R.id.remainPercent, "field 'remainPercent'", TextView.class);
    target.remainValue = Utils.findRequiredViewAsType(source, R.id.remainValue, "field 'remainValue'", TextView.class);
    // The info strip opens the camera's detail screen through onViewClicked.
    Utils.findRequiredViewAsType(source, R.id.infoLinearLayout, "field 'infoLinearLayout'", LinearLayout.class).setOnClickListener(new DebouncingOnClickListener() {
      // Debouncing drops further clicks until the main thread has handled the current one, so a
      // quick double tap opens a screen only once.
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageViewSignal = Utils.findRequiredViewAsType(source, R.id.imageViewSignal, "field 'imageViewSignal'", ImageView.class);
    target.signalValue = Utils.findRequiredViewAsType(source, R.id.signalValue, "field 'signalValue'", TextView.class);
    target.imageViewBattery = Utils.findRequiredViewAsType(source, R.id.imageViewBattery, "field 'imageViewBattery'", ImageView.class);
    target.imageViewBattery2 = Utils.findRequiredViewAsType(source, R.id.imageViewBattery2, "field 'imageViewBattery2'", ImageView.class);
    target.battery2Value = Utils.findRequiredViewAsType(source, R.id.battery2Value, "field 'battery2Value'", TextView.class);
    target.tvBatt2Title = Utils.findRequiredViewAsType(source, R.id.tv_battery2_title, "field 'tvBatt2Title'", TextView.class);
    target.imageViewSDCard = Utils.findRequiredViewAsType(source, R.id.imageViewSDCard, "field 'imageViewSDCard'", ImageView.class);
    target.textViewDeviceID = Utils.findRequiredViewAsType(source, R.id.textViewDeviceID, "field 'textViewDeviceID'", TextView.class);
    // A view that is both a field and a click target is found once untyped and then cast, so the
    // same View object is stored and given the listener.
    view = Utils.findRequiredView(source, R.id.device_update, "field 'textViewUpdate' and method 'onViewClicked'");
    target.textViewUpdate = Utils.castView(view, R.id.device_update, "field 'textViewUpdate'", TextView.class);
    deviceUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the expandable section whose visibility the adapter and onViewClicked toggle per
    // device.
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detailLayout, "field 'detailLayout'", LinearLayout.class);
    target.textViewICCID = Utils.findRequiredViewAsType(source, R.id.textViewICCID, "field 'textViewICCID'", TextView.class);
    target.textViewCarrier = Utils.findRequiredViewAsType(source, R.id.textViewCarrier, "field 'textViewCarrier'", TextView.class);
    target.textViewIMEI = Utils.findRequiredViewAsType(source, R.id.textViewIMEI, "field 'textViewIMEI'", TextView.class);
    target.textViewLastActivity = Utils.findRequiredViewAsType(source, R.id.textViewLastActivity, "field 'textViewLastActivity'", TextView.class);
    target.newVersionLayout = Utils.findRequiredViewAsType(source, R.id.newVersionLayout, "field 'newVersionLayout'", LinearLayout.class);
    target.textViewModelNO = Utils.findRequiredViewAsType(source, R.id.textViewModelNO, "field 'textViewModelNO'", TextView.class);
    target.textViewDSPVersion = Utils.findRequiredViewAsType(source, R.id.textViewDSPVersion, "field 'textViewDSPVersion'", TextView.class);
    target.textViewBrand = Utils.findRequiredViewAsType(source, R.id.textViewBrand, "field 'textViewBrand'", TextView.class);
    target.battery1Value = Utils.findRequiredViewAsType(source, R.id.battery1Value, "field 'battery1Value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.showMoreDetail, "field 'showMoreDetail' and method 'onViewClicked'");
    target.showMoreDetail = Utils.castView(view, R.id.showMoreDetail, "field 'showMoreDetail'", ImageView.class);
    showMoreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A tap on the plan summary also goes through onViewClicked, which opens the payment screen
    // for the row's device.
    view = Utils.findRequiredView(source, R.id.planinforLayout, "field 'planinforLayout' and method 'onViewClicked'");
    target.planinforLayout = Utils.castView(view, R.id.planinforLayout, "field 'planinforLayout'", PlanInforLayout.class);
    planinforLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textViewHardWare = Utils.findRequiredViewAsType(source, R.id.textViewHardWare, "field 'textViewHardWare'", TextView.class);
    target.textViewNewVersion = Utils.findRequiredViewAsType(source, R.id.device_new_version, "field 'textViewNewVersion'", TextView.class);
    // The setting icon is only type-checked. The holder has no field for it, so settingView is the
    // only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    Utils.castView(view, R.id.setting, "field 'setting'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before this.target is nulled, so the fields below can still
    // be cleared after the binding is marked spent.
    DeviceInforAdapter.DeviceHolder target = this.target;
    // Calling unbind twice is rejected instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceNick = null;
    target.remainPercent = null;
    target.remainValue = null;
    target.imageViewSignal = null;
    target.signalValue = null;
    target.imageViewBattery = null;
    target.imageViewBattery2 = null;
    target.battery2Value = null;
    target.tvBatt2Title = null;
    target.imageViewSDCard = null;
    target.textViewDeviceID = null;
    target.textViewUpdate = null;
    target.detailLayout = null;
    target.textViewICCID = null;
    target.textViewCarrier = null;
    target.textViewIMEI = null;
    target.textViewLastActivity = null;
    target.newVersionLayout = null;
    target.textViewModelNO = null;
    target.textViewDSPVersion = null;
    target.textViewBrand = null;
    target.battery1Value = null;
    target.showMoreDetail = null;
    target.planinforLayout = null;
    target.textViewHardWare = null;
    target.textViewNewVersion = null;

    // Detaching the listeners drops their references to the holder, which the constructor captured
    // as target.
    deviceUpdateView.setOnClickListener(null);
    deviceUpdateView = null;
    planinforLayoutView.setOnClickListener(null);
    planinforLayoutView = null;
    showMoreDetailView.setOnClickListener(null);
    showMoreDetailView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}

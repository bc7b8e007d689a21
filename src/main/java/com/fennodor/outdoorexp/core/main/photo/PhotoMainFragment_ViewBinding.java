/*
 * Attaches PhotoMainFragment to its layout and routes taps on four views to its onViewClicked
 * method. The constructor finds each required view, stores the typed ones on the target and gives
 * the clickable ones debouncing listeners. It keeps its own reference to each clickable view, so
 * unbind can still detach those listeners after it nulls the target's fields.
 */
package com.fennodor.outdoorexp.core.main.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

public class PhotoMainFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  public PhotoMainFragment target;

  public View selectAllOrNotView;

  public View moreImageViewView;

  public View linearLayoutDeviceNameView;

  /**
   * cancelSelectModel has no field on the target, so this reference is unbind's only way to remove
   * its listener.
   */
  public View cancelSelectModelView;

  @UiThread
  public PhotoMainFragment_ViewBinding(final PhotoMainFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: the view is looked up once, cast into the target's
    // field where there is one, saved in this binding's matching field, then given its listener.
    View view;
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.itemRadioGroup = Utils.findRequiredViewAsType(source, R.id.itemRadioGroup, "field 'itemRadioGroup'", RadioGroup.class);
    target.selectedCount = Utils.findRequiredViewAsType(source, R.id.selectedCount, "field 'selectedCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectAllOrNot, "field 'selectAllOrNot' and method 'onViewClicked'");
    target.selectAllOrNot = Utils.castView(view, R.id.selectAllOrNot, "field 'selectAllOrNot'", Button.class);
    selectAllOrNotView = view;
    // Every listener calls the same onViewClicked, which tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.selectTopLayout = Utils.findRequiredViewAsType(source, R.id.selectTopLayout, "field 'selectTopLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.moreImageView, "field 'moreImageView' and method 'onViewClicked'");
    target.moreImageView = Utils.castView(view, R.id.moreImageView, "field 'moreImageView'", ImageView.class);
    moreImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_deviceName, "field 'linearLayout_deviceName' and method 'onViewClicked'");
    target.linearLayout_deviceName = Utils.castView(view, R.id.linearLayout_deviceName, "field 'linearLayout_deviceName'", LinearLayout.class);
    linearLayoutDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelSelectModel, "method 'onViewClicked'");
    cancelSelectModelView = view;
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
    PhotoMainFragment target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.actionbar = null;
    target.deviceName = null;
    target.itemRadioGroup = null;
    target.selectedCount = null;
    target.selectAllOrNot = null;
    target.selectTopLayout = null;
    target.moreImageView = null;
    target.linearLayout_deviceName = null;

    // Listeners are removed through the views saved in this binding, because the target's fields
    // were just set to null and cancelSelectModel never had a field there.
    selectAllOrNotView.setOnClickListener(null);
    selectAllOrNotView = null;
    moreImageViewView.setOnClickListener(null);
    moreImageViewView = null;
    linearLayoutDeviceNameView.setOnClickListener(null);
    linearLayoutDeviceNameView = null;
    cancelSelectModelView.setOnClickListener(null);
    cancelSelectModelView = null;
  }
}

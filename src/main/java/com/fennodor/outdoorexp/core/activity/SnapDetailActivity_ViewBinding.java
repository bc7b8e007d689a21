/*
 * ButterKnife-style binding for SnapDetailActivity. The constructor looks up each required view in
 * source and writes it into the activity's fields. unbind sets those fields to null, so the
 * activity keeps no view references after its layout is gone. The binding must be constructed
 * after the layout is set, and unbind may run only once.
 */
package com.fennodor.outdoorexp.core.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

/**
 * Binds the photo detail screen's views from its layout; unbind clears them again.
 */
public class SnapDetailActivity_ViewBinding implements Unbinder {
  public SnapDetailActivity target;

  @UiThread
  public SnapDetailActivity_ViewBinding(SnapDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type. A layout change therefore fails here, when the screen
    // starts, rather than later.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.textViewPhotoSnapName = Utils.findRequiredViewAsType(source, R.id.textViewPhotoSnapName, "field 'textViewPhotoSnapName'", TextView.class);
    target.textViewphotoSnapTime = Utils.findRequiredViewAsType(source, R.id.textViewphotoSnapTime, "field 'textViewphotoSnapTime'", TextView.class);
    target.textViewDeviceID = Utils.findRequiredViewAsType(source, R.id.textViewDeviceID, "field 'textViewDeviceID'", TextView.class);
    target.textViewType = Utils.findRequiredViewAsType(source, R.id.textViewType, "field 'textViewType'", TextView.class);
    target.textViewSizeValue = Utils.findRequiredViewAsType(source, R.id.textViewSizeValue, "field 'textViewSizeValue'", TextView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.textViewSize, "field 'textViewSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnapDetailActivity target = this.target;
    // this.target is cleared before the activity's fields, so any later unbind call fails at this
    // check instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.title = null;
    target.textViewPhotoSnapName = null;
    target.textViewphotoSnapTime = null;
    target.textViewDeviceID = null;
    target.textViewType = null;
    target.textViewSizeValue = null;
    target.textViewSize = null;
  }
}

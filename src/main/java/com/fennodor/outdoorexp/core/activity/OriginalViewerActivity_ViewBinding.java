/*
 * Finds the ViewPager2 in the inflated layout and assigns it to OriginalViewerActivity's pager
 * field, then clears that field on unbind. A second unbind throws because target is already null.
 */
package com.fennodor.outdoorexp.core.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

public class OriginalViewerActivity_ViewBinding implements Unbinder {
  public OriginalViewerActivity target;

  @UiThread
  public OriginalViewerActivity_ViewBinding(OriginalViewerActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no such id or the view is not a ViewPager2.
    target.imageViewpager2 = Utils.findRequiredViewAsType(source, R.id.image_viewpager2, "field 'imageViewpager2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewpager2 = null;
  }
}

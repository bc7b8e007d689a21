/*
 * Binds SnapPhotoViewerActivity to its layout. Views that have fields are written into the
 * activity, and six clickable areas get listeners that all forward to target.onViewClicked, which
 * tells them apart by the clicked view. The clickable views are kept in this object's own fields
 * so that unbind can detach their listeners later. unbind then clears both the activity's fields
 * and these, and may run only once.
 */
package com.fennodor.outdoorexp.core.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

/**
 * Binds the photo viewer's views and sends its six menu clicks to onViewClicked(View).
 */
public class SnapPhotoViewerActivity_ViewBinding implements Unbinder {
  public SnapPhotoViewerActivity target;

  /**
   * Held only so that unbind can remove the click listener; the same holds for the other View
   * fields below.
   */
  public View detailLayoutView;

  public View shareLayoutView;

  public View saveLayoutView;

  public View deleteLayoutView;

  public View backButtonView;

  public View applyHDLayoutView;

  @UiThread
  public SnapPhotoViewerActivity_ViewBinding(final SnapPhotoViewerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each one is saved to its own field right after
    // lookup.
    View view;
    target.imageViewpager2 = Utils.findRequiredViewAsType(source, R.id.image_viewpager2, "field 'imageViewpager2'", ViewPager2.class);
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layoutMenu, "field 'layoutMenu'", LinearLayout.class);
    target.applyHDImg = Utils.findRequiredViewAsType(source, R.id.applyHDImg, "field 'applyHDImg'", ImageView.class);
    target.applyHDText = Utils.findRequiredViewAsType(source, R.id.applyHDText, "field 'applyHDText'", TextView.class);
    // Looked up once as a plain View, then cast for the activity's field and kept here as a click
    // target. The field and the listener therefore refer to the same view.
    view = Utils.findRequiredView(source, R.id.applyHDLayout, "field 'applyHDLayout' and method 'onViewClicked'");
    target.applyHDLayout = Utils.castView(view, R.id.applyHDLayout, "field 'applyHDLayout'", LinearLayout.class);
    applyHDLayoutView = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has run again
    // after the previous one, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_hd = Utils.findRequiredViewAsType(source, R.id.tv_hd, "field 'tv_hd'", TextView.class);
    // detailLayout, shareLayout, saveLayout, deleteLayout and backButton have no activity field;
    // they are looked up only to take a click.
    view = Utils.findRequiredView(source, R.id.detailLayout, "method 'onViewClicked'");
    detailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLayout, "method 'onViewClicked'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveLayout, "method 'onViewClicked'");
    saveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteLayout, "method 'onViewClicked'");
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SnapPhotoViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.imageViewpager2 = null;
    target.layoutMenu = null;
    target.applyHDImg = null;
    target.applyHDText = null;
    target.applyHDLayout = null;
    target.tv_hd = null;

    // Removing each listener drops the anonymous class that holds target, so these views no longer
    // keep the activity alive.
    detailLayoutView.setOnClickListener(null);
    detailLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    saveLayoutView.setOnClickListener(null);
    saveLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    applyHDLayoutView.setOnClickListener(null);
    applyHDLayoutView = null;
  }
}

/*
 * Binds the views of the OriginalListActivity layout into the activity's fields and sends clicks
 * on six controls to its single onViewClicked handler, then undoes both on unbind. The constructor
 * looks up each view by id in the given source view. It assigns the views the activity keeps as
 * fields, and it remembers every clickable view in this object so unbind can detach that view's
 * listener. unbind works once after construction: a second call finds target already null and
 * throws.
 */
package com.fennodor.outdoorexp.core.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OriginalListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  public OriginalListActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners. allTv is also stored
   * on the activity; the other five are not.
   */
  public View allTvView;

  public View closeMenuView;

  public View shareTvView;

  public View deleteTvView;

  public View moreTvView;

  public View backButtonView;

  @UiThread
  public OriginalListActivity_ViewBinding(final OriginalListActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws, naming the quoted field or method, if the id is absent or
    // the view has the wrong type. A layout change therefore fails at bind time instead of leaving
    // a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.selectCountTv = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.selectCountTv, "field 'selectCountTv'", TextView.class);
    target.topMenu = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.topMenu, "field 'topMenu'", LinearLayout.class);
    // allTv is both a field and a click source, so it is found untyped first and then cast, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, com.fennodor.outdoorexp.nite.R.id.allTv, "field 'allTv' and method 'onViewClicked'");
    target.allTv = Utils.castView(view, com.fennodor.outdoorexp.nite.R.id.allTv, "field 'allTv'", TextView.class);
    allTvView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. All six
    // listeners call the same onViewClicked with the clicked view, so the activity has to tell
    // them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomMenu = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.bottomMenu, "field 'bottomMenu'", ConstraintLayout.class);
    // closeMenu has no field on the activity; only the listener and the reference kept in this
    // binding exist.
    view = Utils.findRequiredView(source, com.fennodor.outdoorexp.nite.R.id.closeMenu, "method 'onViewClicked'");
    closeMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fennodor.outdoorexp.nite.R.id.shareTv, "method 'onViewClicked'");
    shareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fennodor.outdoorexp.nite.R.id.deleteTv, "method 'onViewClicked'");
    deleteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fennodor.outdoorexp.nite.R.id.moreTv, "method 'onViewClicked'");
    moreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.fennodor.outdoorexp.nite.R.id.backButton, "method 'onViewClicked'");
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
    OriginalListActivity target = this.target;
    // The target is read into a local and the field nulled first, so a second call hits this check
    // and throws instead of touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerview = null;
    target.selectCountTv = null;
    target.topMenu = null;
    target.allTv = null;
    target.bottomMenu = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding;
    // the references are then dropped.
    allTvView.setOnClickListener(null);
    allTvView = null;
    closeMenuView.setOnClickListener(null);
    closeMenuView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
    deleteTvView.setOnClickListener(null);
    deleteTvView = null;
    moreTvView.setOnClickListener(null);
    moreTvView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

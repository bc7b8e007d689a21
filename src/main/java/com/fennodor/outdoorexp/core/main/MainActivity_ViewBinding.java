/*
 * ButterKnife binding for MainActivity. The constructor finds each required view by id and assigns
 * the three annotated view fields on the target. It routes clicks on the share, delete, apply and
 * save layouts to onViewClicked through a DebouncingOnClickListener. It keeps three of those views
 * so that unbind can clear their listeners and the target's fields.
 */
package com.fennodor.outdoorexp.core.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.fennodor.outdoorexp.nite.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View shareLayoutView;
  public View deleteLayoutView;
  public View saveLayoutView;

  /**
   * Each required lookup throws with its description string when the id is missing from source,
   * and castView checks that the view has the expected type.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.selectModelMenu = Utils.findRequiredViewAsType(source, R.id.selectModelMenu, "field 'selectModelMenu'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.shareLayout, "field 'shareLayout' and method 'onViewClicked'");
    Utils.castView(view, R.id.shareLayout, "field 'shareLayout'", LinearLayout.class);
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteLayout, "field 'deleteLayout' and method 'onViewClicked'");
    Utils.castView(view, R.id.deleteLayout, "field 'deleteLayout'", LinearLayout.class);
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only given a listener and is not kept in a field.
    Utils.findRequiredView(source, R.id.applyHDLayout, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveLayout, "field 'saveLayout' and method 'onViewClicked'");
    Utils.castView(view, R.id.saveLayout, "field 'saveLayout'", LinearLayout.class);
    saveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call fails on the null check instead of touching views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.tabLayout = null;
    target.selectModelMenu = null;

    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    saveLayoutView.setOnClickListener(null);
    saveLayoutView = null;
  }
}

/*
 * Connects SnapDialog's five ClickTextView fields to views in the inflated layout and sends every
 * click on them to SnapDialog.onViewClicked, which tells the buttons apart by view id. The
 * constructor does the lookups and listener setup, keeping each View in a matching field here.
 * unbind later uses those fields to clear the dialog's fields and detach every listener.
 */
package com.fennodor.outdoorexp.core.main.photo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.ClickTextView;

public class SnapDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  public SnapDialog target;

  public View original;

  public View requestHD;

  public View delete;

  public View detail;

  public View share;

  @UiThread
  public SnapDialog_ViewBinding(final SnapDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, with the quoted text naming the
    // field and method in the message. castView fails in the same way if the view is not a
    // ClickTextView.
    view = Utils.findRequiredView(source, R.id.original, "field 'original' and method 'onViewClicked'");
    target.original = Utils.castView(view, R.id.original, "field 'original'", ClickTextView.class);
    original = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.requestHD, "field 'requestHD' and method 'onViewClicked'");
    target.requestHD = Utils.castView(view, R.id.requestHD, "field 'requestHD'", ClickTextView.class);
    requestHD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ClickTextView.class);
    delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail, "field 'detail' and method 'onViewClicked'");
    target.detail = Utils.castView(view, R.id.detail, "field 'detail'", ClickTextView.class);
    detail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ClickTextView.class);
    share = view;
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
    SnapDialog target = this.target;
    // A second unbind throws IllegalStateException instead of failing on the already-null view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.original = null;
    target.requestHD = null;
    target.delete = null;
    target.detail = null;
    target.share = null;

    // Removing the listeners stops the views from calling into a dialog that has been unbound.
    original.setOnClickListener(null);
    original = null;
    requestHD.setOnClickListener(null);
    requestHD = null;
    delete.setOnClickListener(null);
    delete = null;
    detail.setOnClickListener(null);
    detail = null;
    share.setOnClickListener(null);
    share = null;
  }
}

/*
 * Assigns PaymentActivity's WebView, progress bar and title fields from the inflated layout and
 * wires the back button to onBackPressed, then removes both on unbind. The back button is not a
 * field of the activity, so this binding holds its view only to clear the listener later. A second
 * unbind throws because target has already been set to null.
 */
package com.fennodor.outdoorexp.core.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  public PaymentActivity target;

  public View backButtonView;

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // Throws at bind time if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A click acts like the system back key.
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.title = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

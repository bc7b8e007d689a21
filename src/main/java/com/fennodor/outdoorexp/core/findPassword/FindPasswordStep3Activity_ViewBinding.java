/*
 * ButterKnife binding for the final recovery screen. It has no field bindings and only wires the
 * back and OK buttons to onViewClicked through debouncing listeners. unbind removes those
 * listeners and throws if the binding was already cleared.
 */
package com.fennodor.outdoorexp.core.findPassword;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

public class FindPasswordStep3Activity_ViewBinding implements Unbinder {
  public FindPasswordStep3Activity target;

  public View backButtonView;

  public View okButtonView;

  @UiThread
  public FindPasswordStep3Activity_ViewBinding(final FindPasswordStep3Activity target, View source) {
    this.target = target;

    View view;
    // Only a listener is set here; the activity declares no view fields for this screen.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.okButton, "method 'onViewClicked'");
    okButtonView = view;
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
    FindPasswordStep3Activity target = this.target;
    // The cleared target is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing both listeners drops their captured references to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}

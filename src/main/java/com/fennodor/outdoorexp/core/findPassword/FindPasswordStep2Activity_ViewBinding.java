/*
 * ButterKnife view binding for the verification-code screen. The constructor assigns the back
 * button, account label, code field, countdown view and submit button to the activity's public
 * fields. It routes the back and submit taps through debouncing listeners to onViewClicked. unbind
 * clears the references it set and removes those listeners, and it throws if called twice.
 */
package com.fennodor.outdoorexp.core.findPassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.SendCodeTextView;

public class FindPasswordStep2Activity_ViewBinding implements Unbinder {
  public FindPasswordStep2Activity target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  public View backButtonView;

  public View findPasswordButtonView;

  @UiThread
  public FindPasswordStep2Activity_ViewBinding(final FindPasswordStep2Activity target,
      View source) {
    this.target = target;

    View view;
    // Looked up once so the same view fills the backButton field and gets the click listener.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userAccount = Utils.findRequiredViewAsType(source, R.id.userAccount, "field 'userAccount'", TextView.class);
    target.editTextVerifyCode = Utils.findRequiredViewAsType(source, R.id.editTextVerifyCode, "field 'editTextVerifyCode'", EditText.class);
    // The view is cast to the app's SendCodeTextView type, and the cast fails if the layout uses
    // another view type for this id.
    target.sendCodeTextView = Utils.findRequiredViewAsType(source, R.id.sendCodeTextView, "field 'sendCodeTextView'", SendCodeTextView.class);
    view = Utils.findRequiredView(source, R.id.findPasswordButton, "field 'findPasswordButton' and method 'onViewClicked'");
    target.findPasswordButton = Utils.castView(view, R.id.findPasswordButton, "field 'findPasswordButton'", AppCompatButton.class);
    findPasswordButtonView = view;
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
    FindPasswordStep2Activity target = this.target;
    // A cleared target marks the binding as already unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAccount = null;
    target.editTextVerifyCode = null;
    target.sendCodeTextView = null;
    target.findPasswordButton = null;

    // Detaching the listeners drops the captured activity reference held by each anonymous
    // listener.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    findPasswordButtonView.setOnClickListener(null);
    findPasswordButtonView = null;
  }
}

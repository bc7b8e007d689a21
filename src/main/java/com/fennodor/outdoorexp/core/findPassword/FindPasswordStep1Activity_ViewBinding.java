/*
 * ButterKnife view binding for the first recovery screen. The constructor finds each view by id,
 * casts it, and stores it in the activity's public fields. It also wires the back button, the two
 * eye icons and the submit button to the activity's single onViewClicked handler. unbind reverses
 * all of this and may run only once.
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

public class FindPasswordStep1Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind call is detected.
   */
  public FindPasswordStep1Activity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  public View imageShowPasswordView;

  public View imageShowPasswordAgainView;

  public View findPasswordButtonView;

  public View backButtonView;

  @UiThread
  public FindPasswordStep1Activity_ViewBinding(final FindPasswordStep1Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, and the quoted description is used in the message, if the id
    // is missing from the layout or the view has a different type.
    target.editTextUserName = Utils.findRequiredViewAsType(source, R.id.editTextUserName, "field 'editTextUserName'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    // The view is looked up once and reused, because it is needed both for the activity field and
    // for the click listener.
    view = Utils.findRequiredView(source, R.id.imageShowPassword, "field 'imageShowPassword' and method 'onViewClicked'");
    target.imageShowPassword = Utils.castView(view, R.id.imageShowPassword, "field 'imageShowPassword'", ImageView.class);
    imageShowPasswordView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it forwards the view to
    // onViewClicked, which then tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editTextPasswordAgain = Utils.findRequiredViewAsType(source, R.id.editTextPasswordAgain, "field 'editTextPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageShowPasswordAgain, "field 'imageShowPasswordAgain' and method 'onViewClicked'");
    target.imageShowPasswordAgain = Utils.castView(view, R.id.imageShowPasswordAgain, "field 'imageShowPasswordAgain'", ImageView.class);
    imageShowPasswordAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.findPasswordButton, "field 'findPasswordButton' and method 'onViewClicked'");
    target.findPasswordButton = Utils.castView(view, R.id.findPasswordButton, "field 'findPasswordButton'", AppCompatButton.class);
    findPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userNameTips = Utils.findRequiredViewAsType(source, R.id.userNameTips, "field 'userNameTips'", TextView.class);
    target.editTextPasswordTips = Utils.findRequiredViewAsType(source, R.id.editTextPasswordTips, "field 'editTextPasswordTips'", TextView.class);
    target.editTextPasswordAgainTips = Utils.findRequiredViewAsType(source, R.id.editTextPasswordAgainTips, "field 'editTextPasswordAgainTips'", TextView.class);
    // The back button only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    backButtonView = view;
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
    FindPasswordStep1Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextUserName = null;
    target.editTextPassword = null;
    target.imageShowPassword = null;
    target.editTextPasswordAgain = null;
    target.imageShowPasswordAgain = null;
    target.findPasswordButton = null;
    target.userNameTips = null;
    target.editTextPasswordTips = null;
    target.editTextPasswordAgainTips = null;

    // Removing each listener drops the anonymous class that captures the activity, so the views no
    // longer reach it.
    imageShowPasswordView.setOnClickListener(null);
    imageShowPasswordView = null;
    imageShowPasswordAgainView.setOnClickListener(null);
    imageShowPasswordAgainView = null;
    findPasswordButtonView.setOnClickListener(null);
    findPasswordButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

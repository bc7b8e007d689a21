/*
 * Connects RegisterStep1Activity's nine view fields to the views in source. Clicks on the back
 * button, both show-password icons and the register button are routed to the activity's
 * onViewClicked. Plain fields are looked up by type in one step, while each clickable view is also
 * kept in a field here so that unbind can remove its listener after clearing the activity's
 * fields.
 */
package com.fennodor.outdoorexp.core.register;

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

public class RegisterStep1Activity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, after which a second unbind call throws.
   */
  public RegisterStep1Activity target;

  public View imageShowPassword;

  public View imageShowPasswordAgain;

  public View registerButton;

  public View backButton;

  @UiThread
  public RegisterStep1Activity_ViewBinding(final RegisterStep1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so the layout must contain every listed id.
    target.editTextUserName = Utils.findRequiredViewAsType(source, R.id.editTextUserName, "field 'editTextUserName'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageShowPassword, "field 'imageShowPassword' and method 'onViewClicked'");
    target.imageShowPassword = Utils.castView(view, R.id.imageShowPassword, "field 'imageShowPassword'", ImageView.class);
    imageShowPassword = view;
    // The debouncing listener ignores a second tap that arrives while the first is still pending,
    // so a quick double tap on a toggle does not flip it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editTextPasswordAgain = Utils.findRequiredViewAsType(source, R.id.editTextPasswordAgain, "field 'editTextPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imageShowPasswordAgain, "field 'imageShowPasswordAgain' and method 'onViewClicked'");
    target.imageShowPasswordAgain = Utils.castView(view, R.id.imageShowPasswordAgain, "field 'imageShowPasswordAgain'", ImageView.class);
    imageShowPasswordAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'registerButton' and method 'onViewClicked'");
    target.registerButton = Utils.castView(view, R.id.registerButton, "field 'registerButton'", AppCompatButton.class);
    registerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userNameTips = Utils.findRequiredViewAsType(source, R.id.userNameTips, "field 'userNameTips'", TextView.class);
    target.editTextPasswordTips = Utils.findRequiredViewAsType(source, R.id.editTextPasswordTips, "field 'editTextPasswordTips'", TextView.class);
    target.editTextPasswordAgainTips = Utils.findRequiredViewAsType(source, R.id.editTextPasswordAgainTips, "field 'editTextPasswordAgainTips'", TextView.class);
    // backButton has no activity field, only a listener, so only the field here refers to it and
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
    backButton = view;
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
    // Reads target into a local before nulling the field, so the activity's fields can still be
    // cleared.
    RegisterStep1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextUserName = null;
    target.editTextPassword = null;
    target.imageShowPassword = null;
    target.editTextPasswordAgain = null;
    target.imageShowPasswordAgain = null;
    target.registerButton = null;
    target.userNameTips = null;
    target.editTextPasswordTips = null;
    target.editTextPasswordAgainTips = null;

    // Only the four clickable views had listeners. The EditTexts and tip texts are just unassigned
    // on the activity.
    imageShowPassword.setOnClickListener(null);
    imageShowPassword = null;
    imageShowPasswordAgain.setOnClickListener(null);
    imageShowPasswordAgain = null;
    registerButton.setOnClickListener(null);
    registerButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}

/*
 * Links ResetPasswordActivity's annotated fields to views in its layout and sends clicks on four
 * views to its onViewClicked method. ButterKnife.bind in the activity creates it. The constructor
 * looks up each view and assigns it to the activity's fields. unbind later clears those fields and
 * detaches the click listeners.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
	/**
	 * The activity being bound. unbind sets it to null, which is how a second unbind call is
	 * detected.
	 */
	public ResetPasswordActivity target;

	/**
	 * The clickable views are kept here so unbind can remove their listeners even after the
	 * activity's fields are cleared.
	 */
	public View viewImageShowPassword;

	public View viewImageShowPasswordAgain;

	public View viewFindPasswordButton;

	public View viewBackButton;

	@UiThread
	public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView and findRequiredViewAsType throw when the layout lacks the id or the
		// view has the wrong type, so every bound view must exist in the layout.
		target.editTextUserName = Utils.findRequiredViewAsType(source, R.id.editTextUserName, "field 'editTextUserName'", EditText.class);
		target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
		view = Utils.findRequiredView(source, R.id.imageShowPassword, "field 'imageShowPassword' and method 'onViewClicked'");
		target.imageShowPassword = Utils.castView(view, R.id.imageShowPassword, "field 'imageShowPassword'", ImageView.class);
		viewImageShowPassword = view;
		// DebouncingOnClickListener filters rapid repeat clicks before passing the view to
		// onViewClicked, which then switches on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.editTextPasswordAgain = Utils.findRequiredViewAsType(source, R.id.editTextPasswordAgain, "field 'editTextPasswordAgain'", EditText.class);
		view = Utils.findRequiredView(source, R.id.imageShowPasswordAgain, "field 'imageShowPasswordAgain' and method 'onViewClicked'");
		target.imageShowPasswordAgain = Utils.castView(view, R.id.imageShowPasswordAgain, "field 'imageShowPasswordAgain'", ImageView.class);
		viewImageShowPasswordAgain = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.findPasswordButton, "field 'findPasswordButton' and method 'onViewClicked'");
		target.findPasswordButton = Utils.castView(view, R.id.findPasswordButton, "field 'findPasswordButton'", AppCompatButton.class);
		viewFindPasswordButton = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		target.userNameTips = Utils.findRequiredViewAsType(source, R.id.userNameTips, "field 'userNameTips'", TextView.class);
		target.editTextPasswordTips = Utils.findRequiredViewAsType(source, R.id.editTextPasswordTips, "field 'editTextPasswordTips'", TextView.class);
		target.editTextPasswordAgainTips = Utils.findRequiredViewAsType(source, R.id.editTextPasswordAgainTips, "field 'editTextPasswordAgainTips'", TextView.class);

		// The back button is bound only for its click handler, because the activity has no field
		// for it; it is remembered in viewBackButton alone.
		view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
		viewBackButton = view;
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
		ResetPasswordActivity target = this.target;
		// Calling unbind a second time fails instead of touching views that have already been
		// released.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The target reference is cleared first; the local copy is then used to null each view
		// field on the activity.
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

		// Each listener is detached before its reference is dropped, so the views no longer call
		// back into the activity.
		viewImageShowPassword.setOnClickListener(null);
		viewImageShowPassword = null;
		viewImageShowPasswordAgain.setOnClickListener(null);
		viewImageShowPasswordAgain = null;
		viewFindPasswordButton.setOnClickListener(null);
		viewFindPasswordButton = null;
		viewBackButton.setOnClickListener(null);
		viewBackButton = null;
	}
}

/*
 * Connects AboutActivity's annotated fields to views found in the given source view and routes
 * back-button clicks to onViewClicked; unbind undoes both. Each lookup goes through
 * findRequiredViewAsType, which fails on a missing id or a view of the wrong type. The title id
 * comes from the library's own R class, while the other ids come from the app's R class.
 */
package com.fennodor.outdoorexp.core.activity.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public View backView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.copyright = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.copyright, "field 'copyright'", TextView.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.logoImageView, "field 'logoImageView'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.appName, "field 'appName'", TextView.class);
    target.versionTextview = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.version_textview, "field 'versionTextview'", TextView.class);
    target.check_version_layout = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.check_version_layout, "field 'check_version_layout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, com.fennodor.outdoorexp.nite.R.id.backButton, "method 'onViewClicked'");
    // The back view is kept so unbind can remove its click listener.
    backView = view;
    // DebouncingOnClickListener passes each accepted click on to onViewClicked with the clicked
    // view.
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
    AboutActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.copyright = null;
    target.logoImageView = null;
    target.appName = null;
    target.versionTextview = null;
    target.check_version_layout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

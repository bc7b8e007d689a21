/*
 * Binds MyAccountActivity for ButterKnife. The constructor assigns the required tv_text view
 * straight into the activity's field and hooks the back and reset-password views to onViewClicked
 * through debouncing listeners. unbind() clears the target, its tv_text field and both listeners,
 * and it throws if the bindings are already cleared.
 */
package com.fennodor.outdoorexp.core.main.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
    public MyAccountActivity target;

    public View backButtonView;

    public View resetPasswordView;

    @UiThread
    public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or is not a TextView; tv_text must
        // be non-private for this direct assignment.
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_password, "method 'onViewClicked'");
        resetPasswordView = view;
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
        // The target is copied to a local first, so its tv_text can still be cleared after
        // this.target is set to null.
        MyAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_text = null;

        // Removing the listeners drops the reference each one holds to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
    }
}

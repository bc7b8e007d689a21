/*
 * Routes clicks on the back and register buttons of RegisterStep3Activity to its onViewClicked. No
 * view fields are assigned because that activity declares none. unbind can run only once and
 * removes both listeners.
 */
package com.fennodor.outdoorexp.core.register;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

public class RegisterStep3Activity_ViewBinding implements Unbinder {
    public RegisterStep3Activity target;

    public View backButtonView;
    public View registerButtonView;

    @UiThread
    public RegisterStep3Activity_ViewBinding(RegisterStep3Activity target, View source) {
        this.target = target;

        View view;
        // Fails with this description if the layout lacks the view.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.registerButton, "method 'onViewClicked'");
        registerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterStep3Activity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
    }
}

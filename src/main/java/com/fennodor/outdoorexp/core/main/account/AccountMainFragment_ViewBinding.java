/*
 * Binds the account fragment's layout for ButterKnife. The constructor looks up five required
 * views by id, keeps each in a field, and gives each a debouncing listener that forwards the click
 * to target.onViewClicked. unbind() reverses this by clearing the target and every listener, and
 * it may run only once.
 */
package com.fennodor.outdoorexp.core.main.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

public class AccountMainFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null target is how a second unbind() is detected.
     */
    public AccountMainFragment target;

    public View logoutButtonView;

    public View deviceManualsView;

    public View aboutView;

    public View orderHistoryView;

    public View resetPasswordView;

    @UiThread
    public AccountMainFragment_ViewBinding(final AccountMainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the quoted text names the
        // bound member in that error message.
        view = Utils.findRequiredView(source, R.id.logoutButton, "method 'onViewClicked'");
        logoutButtonView = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so a fast
        // double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deviceManuals, "method 'onViewClicked'");
        deviceManualsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.orderHistory, "method 'onViewClicked'");
        orderHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.resetPassword, "method 'onViewClicked'");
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
        // A second unbind() fails here with a clear message instead of on the null view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the reference its anonymous class holds to the fragment;
        // the view field is then cleared.
        logoutButtonView.setOnClickListener(null);
        logoutButtonView = null;
        deviceManualsView.setOnClickListener(null);
        deviceManualsView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        orderHistoryView.setOnClickListener(null);
        orderHistoryView = null;
        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
    }
}

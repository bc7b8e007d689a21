/*
 * Connects the login layout's views to LoginActivity's fields and sends clicks on the password
 * toggle, login, find-password and register views to onViewClicked through debouncing listeners.
 * ButterKnife.bind in LoginActivity.onCreate creates this binding. The constructor looks up each
 * view by ID and throws if one is missing or has the wrong type. unbind undoes this once, nulling
 * the fields and removing the listeners.
 */
package com.fennodor.outdoorexp.core.login;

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

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    public LoginActivity target;
    /**
     * These four references are kept so unbind can remove the click listeners it set.
     */
    public View imageShowPasswordView;
    public View loginButtonView;
    public View findPasswordView;
    public View registerView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the ID isn't found in source or the view isn't of the
        // given class; the quoted text names the field in that error.
        target.img_login_logo = Utils.findRequiredViewAsType(source, R.id.img_login_logo, "field 'img_login_logo'", ImageView.class);
        target.decorate = Utils.findRequiredViewAsType(source, R.id.decorate, "field 'decorate'", ImageView.class);
        target.editTextUserName = Utils.findRequiredViewAsType(source, R.id.editTextUserName, "field 'editTextUserName'", EditText.class);
        target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
        // Clickable views are found untyped first, so the same View can be cast for the field and
        // kept for the listener.
        View view = Utils.findRequiredView(source, R.id.imageShowPassword, "field 'imageShowPassword' and method 'onViewClicked'");
        target.imageShowPassword = Utils.castView(view, R.id.imageShowPassword, "field 'imageShowPassword'", ImageView.class);

        imageShowPasswordView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick. All four listeners
        // call the one onViewClicked, which branches on the view ID.
        imageShowPasswordView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }

        });

        target.userNameTips = Utils.findRequiredViewAsType(source, R.id.userNameTips, "field 'userNameTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onViewClicked'");
        target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", AppCompatButton.class);

        loginButtonView = view;
        loginButtonView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.findPassword, "field 'findPassword' and method 'onViewClicked'");
        target.findPassword = Utils.castView(view, R.id.findPassword, "field 'findPassword'", TextView.class);

        findPasswordView = view;
        findPasswordView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }

        });

        view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
        target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);

        registerView = view;
        registerView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }

        });

    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copies target to a local and clears the field before nulling the bound fields, so a
        // later call fails the null check.
        LoginActivity target = this.target;

        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.img_login_logo = null;
        target.decorate = null;
        target.editTextUserName = null;
        target.editTextPassword = null;
        target.imageShowPassword = null;
        target.userNameTips = null;
        target.loginButton = null;
        target.findPassword = null;
        target.register = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity.
        imageShowPasswordView.setOnClickListener(null);
        imageShowPasswordView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        findPasswordView.setOnClickListener(null);
        findPasswordView = null;
        registerView.setOnClickListener(null);
        registerView = null;

    }

}

/*
 * Butter Knife Unbinder for SelectYearLayout: the constructor keeps the target and looks up the
 * required year TextView in the source view, and unbind throws IllegalStateException saying the
 * bindings are already cleared.
 */
package com.fennodor.outdoorexp.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

public class SelectYearLayout_ViewBinding implements Unbinder {
    public SelectYearLayout target;

    @UiThread
    public SelectYearLayout_ViewBinding(SelectYearLayout target, View source) {
        this.target = target;

        TextView year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}

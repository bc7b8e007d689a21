/*
 * Connects MessageFilterActivity to its layout. It fills the recyclerview, calendarView and
 * selectDateGroup fields, and routes clicks on the back, post and reset buttons to the activity's
 * single onClick, which tells them apart by view id. The three click targets are kept in fields
 * only so unbind can detach their listeners. unbind must run exactly once, and afterwards the
 * target's bound fields are null.
 */
package com.fennodor.outdoorexp.core.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.SelectDateGroupLayout;

public class MessageFilterActivity_ViewBinding implements Unbinder {
    public MessageFilterActivity target;

    public View viewBackButton;
    public View viewPostButton;
    public View viewResetButton;

    @UiThread
    public MessageFilterActivity_ViewBinding(final MessageFilterActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.selectDateGroup = Utils.findRequiredViewAsType(source, R.id.selectDateGroup, "field 'selectDateGroup'", SelectDateGroupLayout.class);
        // The title is looked up only so that a layout without it, or with something other than a
        // TextView there, fails at bind time; the result is not stored.
        Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.postButton, "field 'postButton' and method 'onClick'");
        // In the same way, this checks that postButton is a Button without keeping the cast value.
        Utils.castView(view, R.id.postButton, "field 'postButton'", Button.class);
        viewPostButton = view;
        // DebouncingOnClickListener ignores a click that arrives right after another one, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onClick'");
        viewBackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.resetButton, "method 'onClick'");
        viewResetButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFilterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.calendarView = null;
        target.selectDateGroup = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // reach it through them.
        viewPostButton.setOnClickListener(null);
        viewPostButton = null;
        viewBackButton.setOnClickListener(null);
        viewBackButton = null;
        viewResetButton.setOnClickListener(null);
        viewResetButton = null;
    }
}

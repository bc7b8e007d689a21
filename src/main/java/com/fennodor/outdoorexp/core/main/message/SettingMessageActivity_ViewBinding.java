/*
 * Wires SettingMessageActivity's nine switch fields and its back-arrow handler to views inside the
 * given source view, and clears them again on unbind. The constructor resolves each view by id,
 * and unbind reverses each assignment.
 */
package com.fennodor.outdoorexp.core.main.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;
import com.suke.widget.SwitchButton;

public class SettingMessageActivity_ViewBinding implements Unbinder {
    public SettingMessageActivity target;

    /**
     * Kept so that unbind can detach the back arrow's listener.
     */
    public View viewImgReturn;

    @UiThread
    public SettingMessageActivity_ViewBinding(final SettingMessageActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view is not a SwitchButton, so a layout
        // that lacks one of these switches fails as soon as the activity binds.
        target.sb_1 = Utils.findRequiredViewAsType(source, R.id.sb_1, "field 'sb_1'", SwitchButton.class);
        target.sb_2 = Utils.findRequiredViewAsType(source, R.id.sb_2, "field 'sb_2'", SwitchButton.class);
        target.sb_3 = Utils.findRequiredViewAsType(source, R.id.sb_3, "field 'sb_3'", SwitchButton.class);
        target.sb_4 = Utils.findRequiredViewAsType(source, R.id.sb_4, "field 'sb_4'", SwitchButton.class);
        target.sb_5 = Utils.findRequiredViewAsType(source, R.id.sb_5, "field 'sb_5'", SwitchButton.class);
        target.sb_6 = Utils.findRequiredViewAsType(source, R.id.sb_6, "field 'sb_6'", SwitchButton.class);
        target.sb_7 = Utils.findRequiredViewAsType(source, R.id.sb_7, "field 'sb_7'", SwitchButton.class);
        target.sb_8 = Utils.findRequiredViewAsType(source, R.id.sb_8, "field 'sb_8'", SwitchButton.class);
        target.sb_9 = Utils.findRequiredViewAsType(source, R.id.sb_9, "field 'sb_9'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.img_return, "method 'onViewClicked'");
        viewImgReturn = view;
        // The debouncing listener ignores a click that arrives right after another, so a quick
        // double tap on the arrow reaches onViewClicked only once.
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
        SettingMessageActivity target = this.target;
        // Clearing target first makes a second unbind throw. The switch fields are nulled, but
        // only the arrow's listener is removed here, because the activity sets the switch
        // listeners itself in onCreate.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sb_1 = null;
        target.sb_2 = null;
        target.sb_3 = null;
        target.sb_4 = null;
        target.sb_5 = null;
        target.sb_6 = null;
        target.sb_7 = null;
        target.sb_8 = null;
        target.sb_9 = null;

        viewImgReturn.setOnClickListener(null);
        viewImgReturn = null;
    }
}

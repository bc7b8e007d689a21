/*
 * Binds the add-device activity for ButterKnife. The constructor assigns the id field, the info
 * label and the bind button into the activity's fields, and hooks the bind, back and scan views to
 * onViewClicked through debouncing listeners. unbind() throws if the bindings are already cleared;
 * otherwise it nulls the three fields and removes and forgets the three listeners.
 */
package com.fennodor.outdoorexp.core.main.account.addDevice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;

public class AddDeviceStep1withInputDeviceIDActivity_ViewBinding implements Unbinder {
    public AddDeviceStep1withInputDeviceIDActivity target;

    public View bindDeviceView;

    public View backButtonView;

    public View imageViewScanView;

    @UiThread
    public AddDeviceStep1withInputDeviceIDActivity_ViewBinding(final AddDeviceStep1withInputDeviceIDActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type; the activity's
        // fields are non-private so they can be assigned here.
        target.editTextDeviceID = Utils.findRequiredViewAsType(source, R.id.editTextDeviceID, "field 'editTextDeviceID'", EditText.class);
        target.add_deviceInfor = Utils.findRequiredViewAsType(source, R.id.add_deviceinfor, "field 'add_deviceInfor'", TextView.class);
        // bindDevice is both the bindButton field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.bindDevice, "field 'bindButton' and method 'onViewClicked'");
        // castView throws unless the bindDevice view is an AppCompatButton.
        target.bindButton = Utils.castView(view, R.id.bindDevice, "field 'bindButton'", AppCompatButton.class);
        bindDeviceView = view;
        // Setting this listener makes the button clickable; the activity's onCreate sets it
        // unclickable again after binding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewScan, "method 'onViewClicked'");
        imageViewScanView = view;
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
        // Kept in a local so the activity's fields can still be cleared after this.target is
        // nulled.
        AddDeviceStep1withInputDeviceIDActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextDeviceID = null;
        target.add_deviceInfor = null;
        target.bindButton = null;

        // Removing each listener releases the reference it holds to the activity.
        bindDeviceView.setOnClickListener(null);
        bindDeviceView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        imageViewScanView.setOnClickListener(null);
        imageViewScanView = null;
    }
}

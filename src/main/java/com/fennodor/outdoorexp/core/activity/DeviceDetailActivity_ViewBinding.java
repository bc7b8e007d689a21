/*
 * Connects DeviceDetailActivity's views and click handlers to a root view, and clears them again
 * in unbind. The constructor looks up each id with ButterKnife's required-view helpers, which
 * throw when a view is missing or has the wrong type. It stores fifteen TextViews in the
 * activity's public fields and routes clicks on the back button and on the update view to
 * onViewClicked. Those two clickable views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.fennodor.outdoorexp.core.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
    public DeviceDetailActivity target;
    public View backButtonView;
    public View deviceUpdateView;

    @UiThread
    public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
        this.target = target;

        View view;
        // The title id comes from butterknife.R, matching the @BindView on the activity's title
        // field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, com.fennodor.outdoorexp.nite.R.id.backButton, "field 'backButton' and method 'onViewClicked'");
        // The cast only checks that the back button is an ImageView; the activity keeps no field
        // for it, only its listener.
        ImageView backButton = Utils.castView(view, com.fennodor.outdoorexp.nite.R.id.backButton, "field 'backButton'", ImageView.class);
        backButtonView = view;
        // Clicks pass through ButterKnife's debouncing listener to onViewClicked, which switches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textViewDeviceID = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewDeviceID, "field 'textViewDeviceID'", TextView.class);
        target.textViewIMEI = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewIMEI, "field 'textViewIMEI'", TextView.class);
        target.textViewIMSI = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewIMSI, "field 'textViewIMSI'", TextView.class);
        // The layout must hold a TextView with this id, or the lookup throws; the result is not
        // stored on the activity.
        TextView textViewCarrier = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewCarrier, "field 'textViewCarrier'", TextView.class);
        target.textViewLastActivity = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewLastActivity, "field 'textViewLastActivity'", TextView.class);
        target.textViewSignal = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewSignal, "field 'textViewSignal'", TextView.class);
        target.textViewLight = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewLight, "field 'textViewLight'", TextView.class);
        target.textViewTemperature = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewTemperature, "field 'textViewTemperature'", TextView.class);
        target.textViewModelNO = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewModelNO, "field 'textViewModelNO'", TextView.class);
        target.textViewBattery = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewBattery, "field 'textViewBattery'", TextView.class);
        target.textViewSD = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewSD, "field 'textViewSD'", TextView.class);
        target.textViewMCUVersion = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewMCUVersion, "field 'textViewMCUVersion'", TextView.class);
        target.textViewDSPVersion = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewDSPVersion, "field 'textViewDSPVersion'", TextView.class);
        target.textViewBrand = Utils.findRequiredViewAsType(source, com.fennodor.outdoorexp.nite.R.id.textViewBrand, "field 'textViewBrand'", TextView.class);
        view = Utils.findRequiredView(source, com.fennodor.outdoorexp.nite.R.id.device_update, "field 'deviceUpdate' and method 'onViewClicked'");
        // The same view serves as the deviceUpdate field and as the update click target kept in
        // deviceUpdateView.
        target.deviceUpdate = Utils.castView(view, com.fennodor.outdoorexp.nite.R.id.device_update, "field 'deviceUpdate'", TextView.class);
        deviceUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DeviceDetailActivity target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be released once the bindings are cleared.
        target.title = null;
        target.textViewDeviceID = null;
        target.textViewIMEI = null;
        target.textViewIMSI = null;
        target.textViewLastActivity = null;
        target.textViewSignal = null;
        target.textViewLight = null;
        target.textViewTemperature = null;
        target.textViewModelNO = null;
        target.textViewBattery = null;
        target.textViewSD = null;
        target.textViewMCUVersion = null;
        target.textViewDSPVersion = null;
        target.textViewBrand = null;
        target.deviceUpdate = null;

        // The listeners are removed so the views no longer hold references to the activity through
        // them.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        deviceUpdateView.setOnClickListener(null);
        deviceUpdateView = null;
    }
}

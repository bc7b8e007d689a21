/*
 * Connects MyDeviceFragment's annotated view fields and its click handler to views found inside
 * the inflated layout, and undoes that connection on unbind. The constructor resolves each view by
 * id, and unbind nulls the same fields and detaches the listeners it set.
 */
package com.fennodor.outdoorexp.core.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fennodor.outdoorexp.nite.R;

public class MyDeviceFragment_ViewBinding implements Unbinder {
    public MyDeviceFragment target;

    /**
     * The two click targets are kept so that unbind can remove their listeners.
     */
    public View viewAddDevice;
    public View viewAddDeviceButton;

    @UiThread
    public MyDeviceFragment_ViewBinding(final MyDeviceFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field when the id is absent or the view has a
        // different type, so a mismatched layout fails at bind time.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.addDevice, "method 'onViewClicked'");
        viewAddDevice = view;
        // The debouncing listener ignores a click that arrives right after another, so a double
        // tap starts the add-device activity only once. Both views share onViewClicked, which
        // tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addDeviceButton, "method 'onViewClicked'");
        viewAddDeviceButton = view;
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
        MyDeviceFragment target = this.target;
        // Because target is cleared first, a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.refreshLayout = null;
        target.emptyView = null;

        viewAddDevice.setOnClickListener(null);
        viewAddDevice = null;
        viewAddDeviceButton.setOnClickListener(null);
        viewAddDeviceButton = null;
    }
}

/*
 * Connects a FilterImageFragment to the widgets of an inflated layout: the constructor looks up
 * each widget by its resource id under the given root view and stores it in the matching fragment
 * field, and unbind later sets every one of those fields back to null. Construct this once, on the
 * UI thread, after the layout exists, and call unbind at most once when those views are torn down.
 * A second unbind throws rather than doing nothing.
 */
package com.fennodor.outdoorexp.core.main.photo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.MultiCheckGroup.SelectMultiCheckGroup;

/**
 * Implementing Unbinder lets the owner keep this object behind that interface and release the
 * widget references through it.
 */
public class FilterImageFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs; null afterwards, which is how a repeated unbind
     * is detected.
     */
    public FilterImageFragment target;

    /**
     * The source view must already contain every id listed below, since each lookup is required
     * and none is optional.
     */
    @UiThread
    public FilterImageFragment_ViewBinding(FilterImageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class. The quoted field description is used only in that error message, so
        // renaming a field should also update its string.
        target.checkGroup_pic_type = Utils.findRequiredViewAsType(source, R.id.checkGroup_pic_type, "field 'checkGroup_pic_type'", SelectMultiCheckGroup.class);
        target.tv_temperature_start = Utils.findRequiredViewAsType(source, R.id.tv_temperature_start, "field 'tv_temperature_start'", EditText.class);
        target.tv_temperature_end = Utils.findRequiredViewAsType(source, R.id.tv_temperature_end, "field 'tv_temperature_end'", EditText.class);
        target.tv_time_start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
        target.tv_time_end = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
        target.bt_reset = Utils.findRequiredViewAsType(source, R.id.bt_reset, "field 'bt_reset'", TextView.class);
        target.bt_ok = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'bt_ok'", TextView.class);
        // The eight plain CheckBox fields are bound purely by id, so the layout must define
        // checkBox1 through checkBox8 with exactly those ids.
        target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.checkBox1, "field 'checkBox1'", CheckBox.class);
        target.checkBox2 = Utils.findRequiredViewAsType(source, R.id.checkBox2, "field 'checkBox2'", CheckBox.class);
        target.checkBox3 = Utils.findRequiredViewAsType(source, R.id.checkBox3, "field 'checkBox3'", CheckBox.class);
        target.checkBox4 = Utils.findRequiredViewAsType(source, R.id.checkBox4, "field 'checkBox4'", CheckBox.class);
        target.checkBox5 = Utils.findRequiredViewAsType(source, R.id.checkBox5, "field 'checkBox5'", CheckBox.class);
        target.checkBox6 = Utils.findRequiredViewAsType(source, R.id.checkBox6, "field 'checkBox6'", CheckBox.class);
        target.checkBox7 = Utils.findRequiredViewAsType(source, R.id.checkBox7, "field 'checkBox7'", CheckBox.class);
        target.checkBox8 = Utils.findRequiredViewAsType(source, R.id.checkBox8, "field 'checkBox8'", CheckBox.class);
        // The temperature, date range, time range and image choices are CheckedTextView rows;
        // their layout views must be of that class or this lookup fails.
        target.Temperature_type1 = Utils.findRequiredViewAsType(source, R.id.Temperature_type1, "field 'Temperature_type1'", CheckedTextView.class);
        target.Temperature_type2 = Utils.findRequiredViewAsType(source, R.id.Temperature_type2, "field 'Temperature_type2'", CheckedTextView.class);
        target.Temperature_type3 = Utils.findRequiredViewAsType(source, R.id.Temperature_type3, "field 'Temperature_type3'", CheckedTextView.class);
        target.Temperature_type4 = Utils.findRequiredViewAsType(source, R.id.Temperature_type4, "field 'Temperature_type4'", CheckedTextView.class);
        target.DateRange_type1 = Utils.findRequiredViewAsType(source, R.id.DateRange_type1, "field 'DateRange_type1'", CheckedTextView.class);
        target.DateRange_type2 = Utils.findRequiredViewAsType(source, R.id.DateRange_type2, "field 'DateRange_type2'", CheckedTextView.class);
        target.DateRange_type3 = Utils.findRequiredViewAsType(source, R.id.DateRange_type3, "field 'DateRange_type3'", CheckedTextView.class);
        target.DateRange_type4 = Utils.findRequiredViewAsType(source, R.id.DateRange_type4, "field 'DateRange_type4'", CheckedTextView.class);
        target.TimeRange_type1 = Utils.findRequiredViewAsType(source, R.id.TimeRange_type1, "field 'TimeRange_type1'", CheckedTextView.class);
        target.TimeRange_type2 = Utils.findRequiredViewAsType(source, R.id.TimeRange_type2, "field 'TimeRange_type2'", CheckedTextView.class);
        target.Image_type1 = Utils.findRequiredViewAsType(source, R.id.Image_type1, "field 'Image_type1'", CheckedTextView.class);
        target.Image_type2 = Utils.findRequiredViewAsType(source, R.id.Image_type2, "field 'Image_type2'", CheckedTextView.class);
        // findRequiredView performs no type check and returns a plain View, so these three fields
        // must be declared with a type that accepts View.
        target.ll_cover = Utils.findRequiredView(source, R.id.ll_cover, "field 'll_cover'");
        target.v_temperature= Utils.findRequiredView(source, R.id.v_temperature, "field 'v_temperature'");
        target.v_time= Utils.findRequiredView(source, R.id.v_time, "field 'v_time'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterImageFragment target = this.target;
        // Guards against a second call, since the first call already cleared this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that any later call fails at the check above,
        // even though the local copy is still used below.
        this.target = null;

        // Nulling every field drops the fragment's hold on the widgets, and this list has to match
        // the constructor's list field for field.
        target.checkGroup_pic_type = null;
        target.tv_temperature_start = null;
        target.tv_temperature_end = null;
        target.tv_time_start = null;
        target.tv_time_end = null;
        target.bt_reset = null;
        target.bt_ok = null;
        target.checkBox1 = null;
        target.checkBox2 = null;
        target.checkBox3 = null;
        target.checkBox4 = null;
        target.checkBox5 = null;
        target.checkBox6 = null;
        target.checkBox7 = null;
        target.checkBox8 = null;
        target.Temperature_type1 = null;
        target.Temperature_type2 = null;
        target.Temperature_type3 = null;
        target.Temperature_type4 = null;
        target.DateRange_type1 = null;
        target.DateRange_type2 = null;
        target.DateRange_type3 = null;
        target.DateRange_type4 = null;
        target.TimeRange_type1 = null;
        target.TimeRange_type2 = null;
        target.Image_type1 = null;
        target.Image_type2 = null;
        target.ll_cover = null;
        target.v_temperature = null;
        target.v_time = null;
    }
}

/*
 * Adds no behaviour to SelectMultiCheckGroup; its constructor only passes the inflater's context
 * and attributes on.
 */
package com.fennodor.outdoorexp.widget.MultiCheckGroup;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SelectMultiCheckGroup of the filter screen.
 */
public class SelectMultiCheckGroup1 extends SelectMultiCheckGroup {

    public SelectMultiCheckGroup1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

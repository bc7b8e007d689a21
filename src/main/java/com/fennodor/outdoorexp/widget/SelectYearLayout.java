/*
 * A FrameLayout subclass whose only constructor is protected and passes a null context.
 */
package com.fennodor.outdoorexp.widget;

import android.widget.FrameLayout;

public class SelectYearLayout extends FrameLayout {

    protected SelectYearLayout() {
        super(null);
    }
}

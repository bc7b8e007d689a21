/*
 * A toggle-style label: setSelectFlag stores the flag and paints it, with a highlight background
 * and white text when set and a white background with dark text when cleared.
 */
package com.fennodor.outdoorexp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class SelectTextView extends AppCompatTextView {
    /**
     * Starts false, but no colors are applied until setSelectFlag is first called.
     */
    public boolean selected = false;
    public SelectTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }
    public void setSelectFlag(boolean flag){
        this.selected = flag;
        if(flag) {
            this.setBackgroundColor(Color.parseColor("#FF4D00"));
            this.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            this.setBackgroundColor(Color.parseColor("#ffffff"));
            this.setTextColor(Color.parseColor("#222222"));
        }
    }
}

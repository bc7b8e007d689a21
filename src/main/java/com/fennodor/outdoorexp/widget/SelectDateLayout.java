/*
 * Shows one date field as yyyy-MM-dd, in a highlight color when selected and dark gray otherwise.
 * It starts on the current date, unselected. setSelectDate updates the text at once, and
 * setSelectModel updates the color at once.
 */
package com.fennodor.outdoorexp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennodor.outdoorexp.nite.R;

import core.util.text.format.date.DateUtils;

import java.util.Date;

public class SelectDateLayout extends FrameLayout {

    public TextView dateTextView;
    public boolean selected = false;
    /**
     * Kept as given; getSelectDate returns this same instance.
     */
    public Date selectDate;
    public SelectDateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.select_date_layout, null);

        this.dateTextView = view.findViewById(R.id.dateTime);
        this.selectDate = new Date();
        this.dateTextView.setText(DateUtils.formatTime(this.selectDate.getTime(), "yyyy-MM-dd"));
        addView(view);
        this.updateTextColor();
    }

    public final void updateTextColor(){
        if (this.selected)
            this.dateTextView.setTextColor(Color.parseColor("#FF4D00"));
        else
            this.dateTextView.setTextColor(Color.parseColor("#222222"));
    }

    public Date getSelectDate(){
        return this.selectDate;
    }

    /**
     * A null date is stored and then fails at getTime, so the text keeps showing the old date.
     */
    public void setSelectDate(Date date){
        this.selectDate = date;
        this.dateTextView.setText(DateUtils.formatTime(this.selectDate.getTime(), "yyyy-MM-dd"));
    }

    public void setSelectModel(boolean flag){
        this.selected = flag;
        this.updateTextColor();
    }
}

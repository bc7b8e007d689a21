/*
 * Pairs a start and an end date picker, only one of which is marked selected at a time. Tapping
 * the unselected picker passes that picker's current date to selectListener and then marks it
 * selected. setDate writes a calendar day into whichever picker is selected and stores the same
 * time in messagePropertyBean as fromTime or toTime. setMessagePropertyBean has to come before
 * setDate, because setDate writes to the bean without a null check; it also fills empty times in
 * the bean with the start or end of today.
 */
package com.fennodor.outdoorexp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennodor.outdoorexp.nite.R;

import app.bean.MessagePropertyBean;
import core.util.text.format.date.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class SelectDateGroupLayout extends FrameLayout {

    /**
     * Told the date of the picker that is about to be selected.
     */
    public interface SelectLayoutListener{
        void onDateSelected(Date date);
    }
    /**
     * 0 means the start picker and 1 the end picker; setSelectModel treats any nonzero index as 1.
     */
    public int selectedIndex = 0;

    public SelectDateLayout startDateLayout;
    public SelectDateLayout endDateLayout;

    public SelectLayoutListener selectListener;
    public SelectDateGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated without a parent and added at the end of the constructor; the two pickers are
        // found first so the listeners and setSelectModel can use them.
        View view = inflater.inflate(R.layout.select_date_group_layout, null);
        this.startDateLayout = view.findViewById(R.id.selectDateLayout0);
        this.endDateLayout  = view.findViewById(R.id.selectDateLayout1);

        this.startDateLayout.setOnClickListener((v)->{
           // A tap on the picker already selected does nothing; the listener receives the date
           // before the highlight moves.
           if(this.selectedIndex != 0) {
               if(null != this.selectListener){
                   this.selectListener.onDateSelected(this.startDateLayout.getSelectDate());

               }
               this.setSelectModel(0);
           }
        });
        this.endDateLayout.setOnClickListener((v)->{
            if(this.selectedIndex != 1) {
                if(null != this.selectListener){
                    this.selectListener.onDateSelected(this.endDateLayout.getSelectDate());
                }
                this.setSelectModel(1);
            }
        });
        addView(view);
        this.setSelectModel(0);
    }

    private void setSelectModel(int index) {
        if(index == 0){
            this.selectedIndex = 0;
            this.startDateLayout.setSelectModel(true);
            this.endDateLayout.setSelectModel(false);
        }else {
            this.selectedIndex = 1;
            this.startDateLayout.setSelectModel(false);
            this.endDateLayout.setSelectModel(true);
        }
    }

    /**
     * Kept as given: setDate and setMessagePropertyBean write fromTime and toTime directly into
     * this caller's object.
     */
    public MessagePropertyBean messagePropertyBean;
    public MessagePropertyBean getMessagePropertyBean() {
        return messagePropertyBean;
    }

    /**
     * A new array holding the Date objects the pickers keep, start first; getSelectDate returns
     * the picker's own instance.
     */
    public Date[] getSelectDate(){
        Date [] dates = new Date[2];
        dates[0] = this.startDateLayout.getSelectDate();
        dates[1] = this.endDateLayout.getSelectDate();
        return dates;
    }

    /**
     * Changes the caller's Calendar: the start picker gets 00:00:00 and the end picker 23:59:59 of
     * that day, so the pair spans whole days. The bean gets the same time as yyyyMMddHHmmss.
     */
    public void setDate(Calendar c){
        String timeStr = null;
        if(this.selectedIndex == 0){
           c.set(Calendar.HOUR_OF_DAY, 0);
           c.set(Calendar.MINUTE, 0);
           c.set(Calendar.SECOND, 0);
           this.startDateLayout.setSelectDate(c.getTime());
           timeStr = DateUtils.formatTime(c.getTime().getTime(), "yyyyMMddHHmmss");
           this.messagePropertyBean.fromTime = timeStr;
        }else {
           c.set(Calendar.HOUR_OF_DAY, 23);
           c.set(Calendar.MINUTE, 59);
           c.set(Calendar.SECOND, 59);
           this.endDateLayout.setSelectDate(c.getTime());

            timeStr = DateUtils.formatTime(c.getTime().getTime(), "yyyyMMddHHmmss");
            this.messagePropertyBean.toTime = timeStr;
        }
    }
    /**
     * An empty fromTime becomes today at 00:00:00 and an empty toTime today at 23:59:59, and both
     * are written back into the bean. Otherwise the stored text is parsed with the same pattern
     * setDate writes. A null bean or a null time field stops at the equals call.
     */
    public void setMessagePropertyBean(MessagePropertyBean propertyBean) {
        this.messagePropertyBean = propertyBean;
        if(messagePropertyBean.fromTime.equals("")){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            this.startDateLayout.setSelectDate(calendar.getTime());
            String timeStr = DateUtils.formatTime(calendar.getTime().getTime(), "yyyyMMddHHmmss");
            messagePropertyBean.fromTime = timeStr;
        }else {
            this.startDateLayout.setSelectDate(DateUtils.parseTime(messagePropertyBean.fromTime,"yyyyMMddHHmmss"));
        }
        if(messagePropertyBean.toTime.equals("")){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            this.endDateLayout.setSelectDate(calendar.getTime());
            String timeStr = DateUtils.formatTime(calendar.getTime().getTime(), "yyyyMMddHHmmss");
            messagePropertyBean.toTime = timeStr;
        }else {
            this.endDateLayout.setSelectDate(DateUtils.parseTime(messagePropertyBean.toTime,"yyyyMMddHHmmss"));
        }
    }

    public void setSelectListener(SelectLayoutListener listener) {
        this.selectListener = listener;
    }
}

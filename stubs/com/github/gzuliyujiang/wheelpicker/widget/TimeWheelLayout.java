// Stand-in for AndroidPicker's WheelPicker (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: only the members this app calls. The wheels are plain NumberPickers.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

import java.util.Locale;

/**
 * Hour, minute and second wheels, each followed by its label, and an AM/PM wheel. Time modes are
 * the library's: 0 = 24 h without seconds, 1 = 24 h with seconds, 2 = 12 h without seconds,
 * 3 = 12 h with seconds.
 */
public class TimeWheelLayout extends LinearLayout {
    private final NumberPicker hourWheel;
    private final TextView hourLabel;
    private final NumberPicker minuteWheel;
    private final TextView minuteLabel;
    private final NumberPicker secondWheel;
    private final TextView secondLabel;
    private final NumberPicker meridiemWheel;
    private int timeMode = 0;
    private int hourStep = 1;
    private int minuteStep = 1;
    private int secondStep = 1;
    private TimeEntity selected = TimeEntity.now();

    public TimeWheelLayout(Context context) {
        this(context, null);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourWheel = addWheel();
        hourLabel = addLabel();
        minuteWheel = addWheel();
        minuteLabel = addLabel();
        secondWheel = addWheel();
        secondLabel = addLabel();
        meridiemWheel = addWheel();
        meridiemWheel.setMinValue(0);
        meridiemWheel.setMaxValue(1);
        meridiemWheel.setDisplayedValues(new String[]{"AM", "PM"});
        refresh();
    }

    private NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        addView(wheel);
        return wheel;
    }

    private TextView addLabel() {
        TextView label = new TextView(getContext());
        addView(label);
        return label;
    }

    public void setTimeMode(int timeMode) {
        selected = getSelected();
        this.timeMode = timeMode;
        refresh();
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        hourLabel.setText(hour);
        minuteLabel.setText(minute);
        secondLabel.setText(second);
    }

    public void setDefaultValue(TimeEntity time) {
        selected = time;
        refresh();
    }

    public void setTimeStep(int hourStep, int minuteStep, int secondStep) {
        selected = getSelected();
        this.hourStep = hourStep;
        this.minuteStep = minuteStep;
        this.secondStep = secondStep;
        refresh();
    }

    private boolean isHour12() {
        return timeMode == 2 || timeMode == 3;
    }

    private boolean hasSecond() {
        return timeMode == 1 || timeMode == 3;
    }

    private void refresh() {
        int hour = selected.getHour();
        if (isHour12()) {
            fill(hourWheel, 1, 12, hourStep, hour % 12 == 0 ? 12 : hour % 12);
        } else {
            fill(hourWheel, 0, 23, hourStep, hour);
        }
        fill(minuteWheel, 0, 59, minuteStep, selected.getMinute());
        fill(secondWheel, 0, 59, secondStep, selected.getSecond());
        meridiemWheel.setValue(hour >= 12 ? 1 : 0);
        meridiemWheel.setVisibility(isHour12() ? VISIBLE : GONE);
        secondWheel.setVisibility(hasSecond() ? VISIBLE : GONE);
        secondLabel.setVisibility(hasSecond() ? VISIBLE : GONE);
    }

    /** Shows start, start + step, ... up to end, and selects the one at or below value. */
    private static void fill(NumberPicker wheel, int start, int end, int step, int value) {
        int count = (end - start) / step + 1;
        String[] shown = new String[count];
        for (int i = 0; i < count; i++) {
            shown[i] = String.format(Locale.US, "%02d", start + i * step);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(count - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.max(0, Math.min(count - 1, (value - start) / step)));
    }

    /** 0-23 in every mode. */
    public int getSelectedHour() {
        if (!isHour12()) {
            return hourWheel.getValue() * hourStep;
        }
        return (1 + hourWheel.getValue() * hourStep) % 12 + (meridiemWheel.getValue() == 1 ? 12 : 0);
    }

    public int getSelectedMinute() {
        return minuteWheel.getValue() * minuteStep;
    }

    public int getSelectedSecond() {
        return hasSecond() ? secondWheel.getValue() * secondStep : 0;
    }

    private TimeEntity getSelected() {
        return TimeEntity.target(getSelectedHour(), getSelectedMinute(), getSelectedSecond());
    }
}

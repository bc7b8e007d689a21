/*
 * Once inflation is done, walks the RadioGroup rows in order, gives each button a listener built
 * with this group and the button's row and column, and collects the buttons into one flat list in
 * row order. Buttons already checked in the layout are recorded by their position in that list.
 */
package com.fennodor.outdoorexp.widget.MultiCheckGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import app.widget.checkgroup.listeners.SelectGroupExclusiveListener;
import app.widget.checkgroup.listeners.SelectGroupToggleListener;

/**
 * A grid of check items declared in the layout: this vertical group holds one RadioGroup per row,
 * each row holding the same number of CompoundButtons. An item's index is row * columnCount +
 * column. RadioButtons make one choice across the whole grid; other buttons (CheckBoxes) are
 * checked each on its own, their indices kept in checkedIndices.
 */
public class SelectMultiCheckGroup extends LinearLayout {

    /**
     * Filled in by onFinishInflate; until then both are 0.
     */
    public int rowCount;
    public int columnCount;
    /**
     * Last item checked or unchecked.
     */
    public int checkedIndex = -1;
    public List<CompoundButton> buttons = new ArrayList<>();
    public List<Integer> checkedIndices = new ArrayList<>();
    public OnItemCheckedListener onCheckedListener;
    /**
     * False unless the owner sets it; while true, the filter screen's reset leaves the items as
     * they are.
     */
    public boolean allChecked;

    public SelectMultiCheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stops at the first child that is not a RadioGroup, so rows after it are neither counted
        // nor wired.
        for (int row = 0; row < getChildCount() && getChildAt(row) instanceof RadioGroup; row++) {
            RadioGroup rowGroup = (RadioGroup) getChildAt(row);
            rowCount = row + 1;
            // The widest row sets columnCount; positions in buttons match row * columnCount +
            // column only while every row holds that many buttons.
            columnCount = Math.max(columnCount, rowGroup.getChildCount());
            for (int column = 0; column < rowGroup.getChildCount(); column++) {
                View child = rowGroup.getChildAt(column);
                if (child instanceof RadioButton) {
                    ((RadioButton) child).setOnCheckedChangeListener(new SelectGroupExclusiveListener(this, row, column));
                } else if (child instanceof CompoundButton) {
                    ((CompoundButton) child).setOnCheckedChangeListener(new SelectGroupToggleListener(this, row, column));
                } else {
                    continue;
                }
                buttons.add((CompoundButton) child);
                if (((CompoundButton) child).isChecked()) {
                    // Example: in a full three-column grid, the third button of the second row is
                    // added as position 5, which is 1 * 3 + 2.
                    checkedIndices.add(buttons.size() - 1);
                }
            }
        }
    }

    public interface OnItemCheckedListener {
        void onItemChecked(CompoundButton button, int index, boolean isChecked);
    }
}

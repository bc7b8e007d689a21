/*
 * Maintains the checked set of a multi-select SelectMultiCheckGroup2 grid. Each button's listener
 * adds its flat index to the shared checkedIndices list or removes it, updates checkedIndex either
 * way, and forwards the button, index and state to the group's listener. After an uncheck,
 * checkedIndex names the button just cleared.
 */
package app.widget.checkgroup.listeners;

import android.widget.CompoundButton;

import com.fennodor.outdoorexp.widget.MultiCheckGroup.SelectMultiCheckGroup2;

/**
 * Adds the button's grid index to the group's checked list when it is checked
 * and removes it again when it is unchecked.
 */
public class SelectGroup2ToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SelectMultiCheckGroup2 mGroup;
    public final int mRow;
    public final int mColumn;


    public SelectGroup2ToggleListener(SelectMultiCheckGroup2 group2, int row, int column) {
        this.mGroup = group2;
        this.mRow = row;
        this.mColumn = column;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Row-major: with columnCount 5, row 1, column 3 gives 1*5+3 = 8.
        this.mGroup.checkedIndex = (this.mRow * this.mGroup.columnCount) + this.mColumn;
        if (isChecked) {
            // Checking the list first stops a repeated check event from adding the same index
            // twice.
            if (!this.mGroup.checkedIndices.contains(Integer.valueOf(this.mGroup.checkedIndex))) {
                this.mGroup.checkedIndices.add(Integer.valueOf(this.mGroup.checkedIndex));
            }
        } else if (this.mGroup.checkedIndices.contains(Integer.valueOf(this.mGroup.checkedIndex))) {
            // Removal goes by position via indexOf and remove(int); the surrounding contains test
            // keeps indexOf from returning -1.
            this.mGroup.checkedIndices.remove(this.mGroup.checkedIndices.indexOf(Integer.valueOf(this.mGroup.checkedIndex)));
        }
        if (this.mGroup.onCheckedListener != null) {
            this.mGroup.onCheckedListener.onItemChecked(buttonView, this.mGroup.checkedIndex, isChecked);
        }
    }
}

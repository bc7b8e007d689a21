/*
 * Keeps at most one button checked across a SelectMultiCheckGroup3 grid of per-row RadioGroups. A
 * check stores the flat index in the group's shared checkedIndex, clears each other row and then
 * notifies the group's listener. An uncheck, such as one raised by clearCheck, changes nothing.
 */
package app.widget.checkgroup.listeners;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.fennodor.outdoorexp.widget.MultiCheckGroup.SelectMultiCheckGroup3;

/**
 * When a button is checked, clears every other row's RadioGroup so that only
 * one button in the whole grid stays checked.
 */
public class SelectGroup3ExclusiveListener implements CompoundButton.OnCheckedChangeListener {

    public final SelectMultiCheckGroup3 mGroup;
    public final int mRow;
    public final int mColumn;


    public SelectGroup3ExclusiveListener(SelectMultiCheckGroup3 group3, int row, int column) {
        this.mGroup = group3;
        this.mRow = row;
        this.mColumn = column;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Row-major: with columnCount 3, row 2, column 2 gives 2*3+2 = 8.
            this.mGroup.checkedIndex = (this.mRow * this.mGroup.columnCount) + this.mColumn;
            for (int i = 0; i < this.mGroup.rowCount; i++) {
                // The row holding the checked button is skipped so that its check survives; the
                // first rowCount children must be RadioGroups.
                if (this.mGroup.buttons.get(this.mGroup.checkedIndex).getParent() != this.mGroup.getChildAt(i)) {
                    ((RadioGroup) this.mGroup.getChildAt(i)).clearCheck();
                }
            }
            if (this.mGroup.onCheckedListener != null) {
                this.mGroup.onCheckedListener.onItemChecked(buttonView, this.mGroup.checkedIndex, true);
            }
        }
    }
}

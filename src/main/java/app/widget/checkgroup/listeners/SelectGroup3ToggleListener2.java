/*
 * Keeps a multi-select SelectMultiCheckGroup3 grid's shared checkedIndices list in step with each
 * button, as SelectGroup3ToggleListener does, then reports the change to the group's listener.
 */
package app.widget.checkgroup.listeners;

import android.widget.CompoundButton;

import com.fennodor.outdoorexp.widget.MultiCheckGroup.SelectMultiCheckGroup3;

public class SelectGroup3ToggleListener2 implements CompoundButton.OnCheckedChangeListener {

	public final SelectMultiCheckGroup3 mGroup;
	public final int mRow;
	public final int mColumn;

	public SelectGroup3ToggleListener2(SelectMultiCheckGroup3 group3, int row,
			int column) {
		mGroup = group3;
		mRow = row;
		mColumn = column;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Row-major: with columnCount 3, row 1, column 1 gives 4.
		mGroup.checkedIndex = mRow * mGroup.columnCount + mColumn;

		if (isChecked) {
			// The int checkedIndex is autoboxed here, so contains compares by value.
			if (!mGroup.checkedIndices.contains(mGroup.checkedIndex)) {
				mGroup.checkedIndices.add(mGroup.checkedIndex);
			}
		} else {
			if (mGroup.checkedIndices.contains(mGroup.checkedIndex)) {
				// indexOf returns an int, so the remove(int) overload runs and deletes by position
				// rather than by value.
				mGroup.checkedIndices.remove(mGroup.checkedIndices.indexOf(mGroup.checkedIndex));
			}
		}
		if (mGroup.onCheckedListener != null) {
			mGroup.onCheckedListener.onItemChecked(buttonView, mGroup.checkedIndex, isChecked);
		}
	}

}

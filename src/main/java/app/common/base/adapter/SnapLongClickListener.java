/*
 * Long-press handler for one grid position; it switches the owning PhotoListFragment into select
 * mode and selects the pressed photo.
 */
package app.common.base.adapter;

import android.view.View;

import com.fennodor.outdoorexp.adapter.SnapAdapter;
import com.fennodor.outdoorexp.core.main.photo.PhotoListFragment;

/**
 * Long press on a photo cell: outside select mode it puts the page into select mode with the
 * pressed photo selected.
 */
public class SnapLongClickListener implements View.OnLongClickListener {
    public final SnapAdapter adapter;
    public final int position;

    public SnapLongClickListener(SnapAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!adapter.selectMode) {
            // The adapter must be a PhotoListFragment.PhotoListAdapter, or this cast throws.
            PhotoListFragment fragment = ((PhotoListFragment.PhotoListAdapter) adapter).fragment;
            fragment.selectMode = true;
            fragment.setSelectMode(true);
            // The adapter copies the fragment's flag so both agree.
            adapter.selectMode = fragment.selectMode;
            adapter.selectedPicIds.add(adapter.showList.get(position).getPicId());
            adapter.notifyDataSetChanged();
        }
        // Returning true consumes the long press, also when select mode is already on.
        return true;
    }
}

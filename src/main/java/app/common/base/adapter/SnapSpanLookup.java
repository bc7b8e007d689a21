/*
 * Maps each grid position to a column span from the adapter's view type.
 */
package app.common.base.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fennodor.outdoorexp.adapter.SnapAdapter;

/**
 * Spans of the photo grid's 4 columns: a day header takes the whole row, a photo row 4 divided by
 * the column count its view type gives (1, 2 or 4).
 */
public class SnapSpanLookup extends GridLayoutManager.SpanSizeLookup {

    private final SnapAdapter adapter;

    public SnapSpanLookup(SnapAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        // For example, view type 2 gives span 2, so two photos fill a row of 4.
        return type == 0 ? 4 : 4 / type;
    }
}

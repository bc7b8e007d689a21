/*
 * Returns a span size of one for every position; with a span count of 3, positions 0 to 2 fill the
 * first row and position 3 begins the second.
 */
package share.dialog.recycler.wrap.grid.span;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.welrovio.share.frdialog.recyclerview.wrap.WrapRecyclerAdapter;

/**
 * Spans of a WrapRecyclerView's grid. WrapRecyclerAdapter has one view type (0) and no header or
 * footer rows, so every item takes one of the layout manager's spans.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public GridSpanSizeLookup(WrapRecyclerAdapter adapter, GridLayoutManager layoutManager) {
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}

/*
 * A RecyclerView that keeps the adapter given to setAdapter, watches it through dataObserver and,
 * after each data change, swaps its own visibility with an optional empty view. setAdapter moves
 * the observer from the old adapter to the new one and hands the adapter to RecyclerView as a
 * WrapRecyclerAdapter. If a GridLayoutManager is already attached, it also installs a
 * GridSpanSizeLookup built from that adapter.
 */
package cn.welrovio.share.frdialog.recyclerview.wrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import share.dialog.recycler.wrap.grid.span.GridSpanSizeLookup;

public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerAdapter wrapAdapter;

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public Adapter adapter;

    public View emptyView;

    /**
     * Each callback returns early when no adapter is set, because updateEmptyView reads
     * adapter.getItemCount(). setAdapter stores one object in both adapter and wrapAdapter, so the
     * forwarding branch runs only when one of these public fields has been reassigned directly.
     */
    public AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (null == adapter) return;
            if (wrapAdapter != adapter) wrapAdapter.notifyDataSetChanged();
            updateEmptyView(WrapRecyclerView.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (null == adapter) return;
            if (wrapAdapter != adapter)
                wrapAdapter.notifyItemChanged(positionStart);
            updateEmptyView(WrapRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (null == adapter) return;
            if (wrapAdapter != adapter)
                wrapAdapter.notifyItemInserted(positionStart);
            updateEmptyView(WrapRecyclerView.this);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (null == adapter) return;
            if (wrapAdapter != adapter)
                wrapAdapter.notifyItemMoved(fromPosition, toPosition);
            updateEmptyView(WrapRecyclerView.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (null == adapter) return;
            if (wrapAdapter != adapter)
                wrapAdapter.notifyItemRemoved(positionStart);
            updateEmptyView(WrapRecyclerView.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (null == adapter) return;
            if (wrapAdapter != adapter)
                wrapAdapter.notifyItemChanged(positionStart, payload);
            updateEmptyView(WrapRecyclerView.this);
        }
    };

    // Shows the empty view in place of the list while the adapter has no items.
    public static void updateEmptyView(WrapRecyclerView wrapRecyclerView) {
        // With zero items and no empty view, nothing changes; with three items, the empty view is
        // hidden and the list is shown. setAdapter does not call this, so the first toggle waits
        // for a data notification.
        if (wrapRecyclerView.adapter.getItemCount() == 0) {
            if (wrapRecyclerView.emptyView != null) {
                wrapRecyclerView.setVisibility(View.GONE);
                wrapRecyclerView.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (wrapRecyclerView.emptyView != null) wrapRecyclerView.emptyView.setVisibility(View.GONE);
            wrapRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering before the replacement stops the old adapter from still driving this
        // view's visibility.
        if(null != this.adapter){
            this.adapter.unregisterAdapterDataObserver(dataObserver);
            this.adapter = null;
        }
        this.adapter = adapter;
        // The adapter must be a WrapRecyclerAdapter (or null, which detaches the list) or this cast
        // throws.
        super.setAdapter(wrapAdapter = (WrapRecyclerAdapter) adapter);
        // Registration comes after super.setAdapter and is skipped for null, so the callbacks only
        // ever run against a set adapter.
        if (null != this.adapter) this.adapter.registerAdapterDataObserver(dataObserver);
        // The span lookup is installed only when the layout manager is set before the adapter; a
        // GridLayoutManager set later keeps its own lookup.
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(wrapAdapter, layoutManager));
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}

/*
 * Switches visibility between the list and a separate empty view according to the adapter's item
 * count. setAdapter moves the shared dataObserver from the old adapter to the new one and runs it
 * once, so the right view shows at once; after that the observer reruns on each full onChanged
 * from the adapter.
 */
package com.fennodor.outdoorexp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the full onChanged is handled; the item-range callbacks keep their empty defaults, so
     * notifyItemInserted alone does not update visibility.
     */
    public AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            Adapter adapter =  getAdapter();
            if(null != adapter && null != emptyView){
                if(adapter.getItemCount() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                }else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }

        }
    };

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old adapter's changes stop driving this view.
        if(null != getAdapter())
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        super.setAdapter(adapter);
        if(null != adapter)
            adapter.registerAdapterDataObserver(dataObserver);
        if(null != this.dataObserver)
            this.dataObserver.onChanged();
    }

    /**
     * Set this before setAdapter, or the first check finds no empty view and waits for the next
     * change.
     */
    public void setEmptyView(View view){
        this.emptyView = view;
    }
}

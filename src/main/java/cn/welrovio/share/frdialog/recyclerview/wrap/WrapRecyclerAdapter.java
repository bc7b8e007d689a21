/*
 * Raw-typed adapter that WrapRecyclerView requires in setAdapter. It reports no items and view
 * type 0, and its bind step treats each holder as an FRBaseDialogViewHolder.
 */
package cn.welrovio.share.frdialog.recyclerview.wrap;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.welrovio.share.frdialog.recyclerview.FRBaseDialogViewHolder;

public class WrapRecyclerAdapter extends RecyclerView.Adapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast throws ClassCastException if a holder of any other type reaches this adapter.
        FRBaseDialogViewHolder holder = (FRBaseDialogViewHolder) viewHolder;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}

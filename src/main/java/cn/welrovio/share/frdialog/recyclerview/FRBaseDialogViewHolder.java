/*
 * RecyclerView holder that wraps one inflated item view and carries its own SparseArray of views
 * keyed by int.
 */
package cn.welrovio.share.frdialog.recyclerview;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FRBaseDialogViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> viewSparseArray = new SparseArray<>();

    public FRBaseDialogViewHolder(View view) {
        super(view);
    }
}

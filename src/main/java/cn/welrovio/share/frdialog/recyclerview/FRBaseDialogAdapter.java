/*
 * Base RecyclerView adapter for the dialog lists: onCreateViewHolder ignores viewType, inflates
 * the layout from getLayoutRes() and wraps it in an FRBaseDialogViewHolder. Subclasses supply the
 * layout, the item count and the binding, since the defaults here are a zero layout, zero items
 * and empty binds.
 */
package cn.welrovio.share.frdialog.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class FRBaseDialogAdapter<DATA> extends RecyclerView.Adapter<FRBaseDialogViewHolder> {

    @NonNull
    @Override
    public FRBaseDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutRes = getLayoutRes();
        // getLayoutRes() returns 0 unless overridden, so a subclass without a layout fails here
        // when the first holder is created.
        if (layoutRes == 0) throw new IllegalArgumentException("The layoutRes of adapter should not be null");
        // Passing parent resolves the item's layout params, while attachToRoot stays false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new FRBaseDialogViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull FRBaseDialogViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull FRBaseDialogViewHolder holder, int position, @NonNull List<Object> payloads) {
    }

    public int getLayoutRes(){
        return 0;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

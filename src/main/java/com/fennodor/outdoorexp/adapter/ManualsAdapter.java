package com.fennodor.outdoorexp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennodor.outdoorexp.model.ManualsListDataBean;
import com.fennodor.outdoorexp.nite.R;

import java.util.ArrayList;

/**
 * List of manual names that shows the manuals list as it is. After changing manuals, the caller
 * must notify the adapter. The subclass handles taps.
 */
public abstract class ManualsAdapter extends RecyclerView.Adapter {
    public ArrayList<ManualsListDataBean.ContentBean.ManualsBean> manuals = new ArrayList<>();


    public class ManualViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public ManualViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.manualsName);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current adapter position is looked up at tap time, so the bean matches
                    // the row as currently laid out; a tap before a changed list is laid out again
                    // has no position and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClick(manuals.get(getAdapterPosition()));
                }
            });

        }

        final ManualsAdapter outerAdapter() {
            return ManualsAdapter.this;
        }
    }

    // Opens the clicked manual; implemented by the hosting list screen
    public abstract void onItemClick(ManualsListDataBean.ContentBean.ManualsBean manualsBean);

    @NonNull
    public ManualViewHolder createViewHolder(@NonNull ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.manuals_item, parent, false);
        return new ManualViewHolder(v);

    }

    @Override
    public int getItemCount() {
        return manuals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ManualViewHolder manualViewHolder = (ManualViewHolder) holder;
        ManualsListDataBean.ContentBean.ManualsBean manualsBean = manuals.get(position);
        // Only the manual name is bound; no other field of the bean is shown.
        manualViewHolder.nameText.setText(manualsBean.getManualName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }
}

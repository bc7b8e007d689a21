/*
 * Shows devices by nickname in a RecyclerView and passes each tap to a subclass through
 * onItemClick, with the tapped position and its bean from devices. The row at selectedPosition is
 * drawn in a highlight colour and every other row in a plain one. Both public fields are read only
 * when rows are bound, so a caller that changes devices or selectedPosition must notify the
 * adapter itself before the list shows the change.
 */
package com.fennodor.outdoorexp.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennodor.outdoorexp.entity.DeviceBean;
import com.fennodor.outdoorexp.nite.R;

import java.util.ArrayList;

public abstract class DeviceAdapter extends RecyclerView.Adapter {
    /**
     * Index of the highlighted row, starting at the first row. Only onBindViewHolder reads it, so
     * assigning a new value shows nothing until the old and new rows are bound again.
     */
    public int selectedPosition = 0;
    /**
     * Backing list for both the row count and binding; a tapped row's bean is fetched from here by
     * its current adapter position.
     */
    public ArrayList<DeviceBean> devices = new ArrayList<>();

    /**
     * Implemented by the subclass and called from a row tap with the current adapter position and
     * the bean at that index.
     */
    public abstract void onItemClick(int position, DeviceBean deviceBean);

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nickText;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nickText = itemView.findViewById(R.id.deviceNick);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // reflects the list as currently laid out; a tap before a changed list is laid
                    // out again has no position and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClick(getAdapterPosition(), devices.get(getAdapterPosition()));
                }
            });

        }

        final DeviceAdapter outerAdapter() {
            return DeviceAdapter.this;
        }
    }

    @NonNull
    public DeviceViewHolder createViewHolder(@NonNull ViewGroup parent) {

        // Inflated with attachToRoot false so the parent's layout params are applied while
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
        return new DeviceViewHolder(v);

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        DeviceBean device = devices.get(position);
        viewHolder.nickText.setText(device.getNick());
        if (position == selectedPosition) {
            //选中的item颜色
            viewHolder.nickText.setTextColor(Color.parseColor("#FF4D00"));
        } else {
            //未选中的item字体颜色
            viewHolder.nickText.setTextColor(Color.parseColor("#222222"));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }
}

/*
 * A RecyclerView adapter over the public devices list. It shows each device's nickname and colors
 * the row whose id equals selectedDeviceId. Subclasses supply onItemClick, which each row's holder
 * calls with the tapped position and bean. Callers change devices or selectedDeviceId directly, so
 * they must call a notify method afterwards for the rows to redraw.
 */
package com.fennodor.outdoorexp.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennodor.outdoorexp.entity.DeviceStausBean;
import com.fennodor.outdoorexp.nite.R;

import java.util.ArrayList;

/**
 * Same list as DeviceAdapter, but the highlight follows a device id. The highlighted device stays
 * highlighted when rows are reordered, inserted or removed.
 */
public abstract class DeviceStatusAdapter extends RecyclerView.Adapter {
    /**
     * Default selection. Only a row whose getDeviceId() equals this exact string is highlighted;
     * if no row matches, no row is highlighted.
     */
    public String selectedDeviceId= "all_device_select_item";
    /**
     * Owned by callers: the adapter reads it on each bind and each click but never copies or sorts
     * it.
     */
    public ArrayList<DeviceStausBean> devices = new ArrayList<>();

    /**
     * Called on the main thread with the row's current position and the bean at that position in
     * devices.
     */
    public abstract void onItemClick(int position, DeviceStausBean deviceBean);

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nickText;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nickText = itemView.findViewById(R.id.deviceNick);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so the bean passed matches the
                    // row as currently laid out; a tap before a changed list is laid out again has
                    // no position and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onItemClick(getAdapterPosition(), devices.get(getAdapterPosition()));
                }
            });

        }

        /**
         * Gives code that holds only a holder the adapter the holder belongs to.
         */
        final DeviceStatusAdapter outerAdapter() {
            return DeviceStatusAdapter.this;
        }
    }

    @NonNull
    public DeviceViewHolder createViewHolder(@NonNull ViewGroup parent) {

        // attachToRoot is false so that the RecyclerView adds the row itself; inflating against
        // the parent still applies the layout's params.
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
        DeviceStausBean device = devices.get(position);
        viewHolder.nickText.setText(device.getNick());
        // equals is called on the row's id, so every DeviceStausBean must have a non-null device
        // id. Both branches set a color so recycled rows lose any old highlight.
        if (device.getDeviceId().equals(selectedDeviceId)) {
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

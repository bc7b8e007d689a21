/*
 * Keeps every fetched message plus a filtered copy built from them, and the list shows only the
 * filtered copy. setFilter stores a MessagePropertyBean, rebuilds the copy through applyFilter,
 * asks the hosting fragment's refresh layout to reload when nothing matches, and then redraws
 * every row. Each row maps the message type to an icon and localized text, and some of these
 * splice the message content into the middle of the text. A long press passes the message id to
 * the subclass. getItemCount and binding read only filteredMessages, so after replacing messages,
 * applyFilter has to run before the adapter is notified.
 */
package com.fennodor.outdoorexp.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.core.main.fragment.MessageMainFragment;
import com.fennodor.outdoorexp.model.MessageListDataBean;
import com.fennodor.outdoorexp.nite.R;

import app.bean.MessagePropertyBean;
import app.util.AppUtils;
import core.util.text.format.date.DateUtils;

import java.util.ArrayList;

public abstract class MessageAdapter extends RecyclerView.Adapter {
    /**
     * Unfiltered source list; it is never shown directly, only copied into filteredMessages by
     * applyFilter.
     */
    public ArrayList<MessageListDataBean.ContentBean.MessageBean> messages = new ArrayList<>();
    /**
     * What the list actually shows. Row positions index into this list, not into messages.
     */
    public ArrayList<MessageListDataBean.ContentBean.MessageBean> filteredMessages = new ArrayList<>();
    public MessagePropertyBean filter = new MessagePropertyBean();

    /**
     * Rebuilds filteredMessages from messages using the current filter. The device test and the
     * time test are applied one after the other, so a message stays only if it passes every test
     * that is active.
     */
    public final void applyFilter() {
        this.filteredMessages.clear();
        this.filteredMessages.addAll(messages);
        Log.d("MessageAdapter", "filterMessageBeanArrayList: pro:fromtime:" + filter.fromTime);
        Log.d("MessageAdapter", "filterMessageBeanArrayList: pro:fromtime:" + filter.toTime);
        // An empty deviceId turns the device test off, and every message passes it.
        if (!filter.deviceId.equals("")) {
            // The loop walks backwards so that removing index i does not shift the entries still
            // to be checked, which all sit at lower indexes.
            String deviceId = filter.deviceId;
            //for messageAdapter.filteredMessage
            for (int i = filteredMessages.size() - 1; i >= 0; i--) {
                if (!filteredMessages.get(i).getDeviceId().equals(deviceId) ) {
                    filteredMessages.remove(i);
                }
            }
        }

        // The time test runs only when both bounds are set; if just one of them is set, no message
        // is dropped by time.
        if (!filter.fromTime.equals("") && !filter.toTime.equals("")) {
            long fromTime = DateUtils.parseTime(filter.fromTime, "yyyyMMddHHmmss").getTime();
            long toTime = DateUtils.parseTime(filter.toTime, "yyyyMMddHHmmss").getTime();
            for (int i = filteredMessages.size() - 1; i >= 0; i--) {
                long messageTime = DateUtils.parseTime(filteredMessages.get(i).getMessageTime(), "yyyyMMddHHmmss").getTime();
                // Both bounds are inclusive, because only times strictly before fromTime or
                // strictly after toTime are removed. A message stamped exactly at fromTime stays.
                if (messageTime < fromTime || messageTime > toTime) {
                    filteredMessages.remove(i);
                }
            }
        }
    }

    /**
     * Requires this instance to be a MessageMainFragment.MessageMainAdapter, because the
     * empty-result branch casts to that type to reach the fragment's refresh layout.
     */
    public void setFilter(MessagePropertyBean bean) {
        filter = bean;
        applyFilter();
        // An empty result triggers the refresh layout's automatic refresh, which lets the hosting
        // screen fetch messages again.
        if(filteredMessages.size()==0){
            ((MessageMainFragment.MessageMainAdapter)this).fragment.refreshLayout.autoRefresh();
        }
        // A full redraw is used because filtering can remove rows anywhere in the list.
        this.notifyDataSetChanged();
    }

    /**
     * Implemented by the subclass; it receives the id of the message whose row was long-pressed.
     */
    public abstract void onLongClick(String messageId);


    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView timeText;
        public TextView nickText;
        public ImageView iconImage;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.messageContent);
            timeText = itemView.findViewById(R.id.messageTime);
            iconImage = itemView.findViewById(R.id.messageImage);
            nickText = itemView.findViewById(R.id.nickName);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The message is looked up in filteredMessages, the list the rows are bound
                    // from, so the id matches the row the user pressed.
                    outerAdapter().onLongClick(filteredMessages.get(getAdapterPosition()).getMessageId());
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        final MessageAdapter outerAdapter() {
            return MessageAdapter.this;
        }
    }

    @NonNull
    public MessageViewHolder createViewHolder(@NonNull ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);
        return new MessageViewHolder(v);

    }

    @Override
    public int getItemCount() {
        return filteredMessages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        // Drops the last two characters of the stored time, which is parsed elsewhere as
        // yyyyMMddHHmmss. A 14-character stamp becomes 12 characters, yyyyMMddHHmm, and the
        // seconds are cut before display.
        String minute = filteredMessages.get(position).getMessageTime()
                .substring(0, filteredMessages.get(position).getMessageTime().length() - 2);
        // Re-formats the stamp, now precise to the minute, into a dash-and-colon form for the row.
        messageViewHolder.timeText.setText(AppUtils.formatDate(minute, "yyyyMMddHHmm", "yyyy-MM-dd HH:mm"));
        messageViewHolder.nickText.setText(filteredMessages.get(position).getNick());
        ImageView imageView = messageViewHolder.iconImage;
        // Default icon for message types outside 1 to 21. For those types contentText is cleared,
        // so a recycled row does not keep the previous message's text.
        int iconImageRes = R.drawable.icon_gssd;
        // Types 11, 13, 14, 16, 18 and 20 build their text as a prefix string, the formatted
        // message content and a suffix string. All other listed types show a fixed string.
        switch (filteredMessages.get(position).getMessageType()) {
            case 1:
                iconImageRes = R.drawable.icon_gssd;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_format_success));
                break;
            case 2:
                iconImageRes = R.drawable.icon_hfsz;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_reset_success));
                break;
            case 3:
                iconImageRes = R.drawable.icon_gjsj;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_fw_upgraded_sccess));
                break;
            case 4:
                iconImageRes = R.drawable.icon_wsd;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_nosd));
                break;
            case 5:
                iconImageRes = R.drawable.icon_sdsh;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_sderr));
                break;
            case 6:
                iconImageRes = R.drawable.icon_sbsx;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_device_online));
                break;
            case 7:
                iconImageRes = R.drawable.icon_scslt;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_upload_photo_thumb));
                break;
            case 8:
                iconImageRes = R.drawable.icon_spslt;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_upload_video_thumb));
                break;
            case 9:
                iconImageRes = R.drawable.icon_schd;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_upload_hd));
                break;
            case 10:
                iconImageRes = R.drawable.icon_ytbcz;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_hd_not_exist));
                break;
            case 11:
                iconImageRes = R.drawable.icon_sczp;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_deleted_photo)
                        + AppUtils.formatMessageContent(filteredMessages.get(position).getMessageContent())
                        + APP.context.getString(R.string.expression_msg_deleted_photo2));
                break;
            case 12:
                iconImageRes = R.drawable.icon_sdym;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_sd_full));
                break;
            case 13:
                iconImageRes = R.drawable.icon_dldy_less;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_battery_low)
                        + AppUtils.formatMessageContent(filteredMessages.get(position).getMessageContent())
                        + APP.context.getString(R.string.expression_msg_warning_battery_low2));
                break;
            case 14:
                iconImageRes = R.drawable.icon_dylld;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_mobile_data_less)
                        + AppUtils.formatMessageContent(filteredMessages.get(position).getMessageContent())
                        + APP.context.getString(R.string.expression_msg_warning_mobile_data_less2));
                break;
            case 15:
                iconImageRes = R.drawable.icon_dyllw;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_mobile_data_useup));
                break;
            case 16:
                iconImageRes = R.drawable.icon_tckdq;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_dataplan_less)
                        + AppUtils.formatMessageContent(filteredMessages.get(position).getMessageContent())
                        + APP.context.getString(R.string.expression_msg_warning_dataplan_less2));
                break;
            case 17:
                iconImageRes = R.drawable.icon_tcydq;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_dataplan_expired));
                break;
            case 18:
                iconImageRes = R.drawable.icon_sddy_less;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_sd_low)
                        + AppUtils.formatMessageContent(filteredMessages.get(position).getMessageContent())
                        + APP.context.getString(R.string.expression_msg_warning_sd_low2));
                break;
            case 19:
                iconImageRes = R.drawable.icon_sbdld;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_battery_useup));
                break;
            case 20:
                iconImageRes = R.drawable.icon_ycc3d;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_cloudstorage_less)
                        + AppUtils.formatMessageContent(filteredMessages.get(position).getMessageContent())
                        + APP.context.getString(R.string.expression_msg_warning_cloudstorage_less2));
                break;
            case 21:
                iconImageRes = R.drawable.icon_yccdq;
                messageViewHolder.contentText.setText(APP.context.getString(R.string.expression_msg_warning_cloudstorage_expired));
                break;
            default:
                messageViewHolder.contentText.setText("");
                break;
        }
        // The icon is set once after the switch, so every type, including unknown ones, replaces
        // whatever icon a recycled row showed before.
        imageView.setImageResource(iconImageRes);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }
}

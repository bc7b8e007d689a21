/*
 * Shows downloaded photos in a four-column grid of square cells, loading each image from its file
 * path with Glide. A selection mode is tied to the activity's menuVisible flag. A long press
 * outside that mode opens the menu, and taps inside it toggle photos in selectedIds by pic id.
 * Each tap reports to the subclass's onSelectionChanged, with true while selecting and false
 * otherwise. Binding reads menuVisible and selectedIds on every pass, so the adapter redraws every
 * row after each change to either one.
 */
package com.fennodor.outdoorexp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fennodor.outdoorexp.core.activity.OriginalListActivity;
import com.fennodor.outdoorexp.dao.DownLoadSnapDaoController;
import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBean;
import com.fennodor.outdoorexp.nite.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class OriginalAdapter extends RecyclerView.Adapter {
    public ArrayList<DownLoadPhotoSnapBean> photos;
    /**
     * Selected pic ids; only the presence of a key counts, and the stored value is always true.
     */
    public HashMap<String, Boolean> selectedIds;
    public Context context;
    public OriginalListActivity activity;
    public final DownLoadSnapDaoController daoController;

    public OriginalAdapter(Context context, OriginalListActivity activity) {
        this.context = context;
        this.activity = activity;
        photos = new ArrayList<>();
        selectedIds = new HashMap<>();
        daoController = new DownLoadSnapDaoController();
    }


    /**
     * Called on every tap. enableMenuItem is true when the tap changed the selection and false
     * when selection mode is off.
     */
    public abstract void onSelectionChanged(boolean enableMenuItem, int position, ArrayList<DownLoadPhotoSnapBean> itemList);

    /**
     * An empty grid never counts as all selected. Otherwise the check compares counts, so it
     * relies on selectedIds holding only ids from photos.
     */
    public boolean isAllSelected() {
        if (photos.size() == 0) return false;
        return selectedIds.size() == photos.size();
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView selectIcon;

        public OriginalViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            selectIcon = itemView.findViewById(R.id.iv_select);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the menu open a tap toggles selection; with it closed the tap is only
                    // reported.
                    if (outerAdapter().activity.menuVisible) {
                        DownLoadPhotoSnapBean photoSnapBean =
                                photos.get(getAdapterPosition());
                        if (selectedIds.containsKey(photoSnapBean.getPicId())) {
                            selectedIds.remove(photoSnapBean.getPicId());
                        } else {
                            selectedIds.put(photoSnapBean.getPicId(), true);
                        }
                        // Every row is redrawn so the select icons match selectedIds. The subclass
                        // is told afterwards so it can update the menu from the new state.
                        notifyDataSetChanged();
                        // The position is found again with indexOf on the tapped bean, which gives
                        // the first entry equal to it.
                        outerAdapter().onSelectionChanged(
                                true, photos.indexOf(photoSnapBean), photos);
                        //根据列表变化重置菜单
                    } else {
                        // With selection mode off, the current adapter position is reported so the
                        // subclass can act on that single photo.
                        outerAdapter().onSelectionChanged(false, getAdapterPosition(), photos);
                    }
                }
            });

            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press outside selection mode opens the menu. Returning true
                    // consumes the press, so the tap listener does not also fire.
                    if (!outerAdapter().activity.menuVisible) {
                        OriginalListActivity listActivity =
                                outerAdapter().activity;
                        // Repeats the outer menuVisible test, so toggleMenu runs only when the
                        // menu is closed and a long press always opens it, never closes it.
                        if (!listActivity.menuVisible) {
                            listActivity.toggleMenu();
                        }
                        // Redrawing shows the select icons on every row now that the menu is open.
                        notifyDataSetChanged();
                    }
                    return true;
                }
            });
        }

        final OriginalAdapter outerAdapter() {
            return OriginalAdapter.this;
        }
    }

    @NonNull
    public OriginalViewHolder createViewHolder(@NonNull ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.original_image_item, parent, false);
        OriginalViewHolder viewHolder = new OriginalViewHolder(v);
        // Cell height is worked out from the parent's measured width at creation time: itemWidth
        // is (width − 5 × spacing) / 4. With a width of 1000 px and a spacing of 12 px that gives
        // (1000 − 60) / 4 = 235.
        int width = parent.getMeasuredWidth();
        int columnNum = 4;//列数写死
        int spacing = AppUtils.dpToPx(parent.getContext(), 4);//间距写死
        int itemWidth = (width - spacing * (columnNum + 1)) / columnNum;
        // Only the height is set, which makes cells square as long as the layout gives each column
        // the same width, as EvenItemDecoration's spacing does.
        v.getLayoutParams().height = itemWidth;
        return viewHolder;

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OriginalViewHolder viewHolder = (OriginalViewHolder) holder;
        DownLoadPhotoSnapBean photoSnapBean = photos.get(position);

        // The empty_image drawable shows while the file loads and also when it fails to load.
        Glide.with(context).load(photos.get(position).getFilePath())
                .apply(new RequestOptions().placeholder(R.drawable.empty_image)
                        .error(R.drawable.empty_image))
                .into(viewHolder.imageView);
        //设置选择图标
        if (activity.menuVisible) {
            // Inside selection mode every row shows an icon, filled or empty depending on whether
            // its pic id is in selectedIds. Outside it the icon is removed from layout altogether.
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            if (selectedIds.containsKey(photoSnapBean.getPicId())) {
                viewHolder.selectIcon.setImageResource(R.drawable.icon_selete);
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.icon_nonselete);
            }
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }
}

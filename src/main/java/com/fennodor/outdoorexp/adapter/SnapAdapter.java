/*
 * Base adapter for a photo grid that interleaves date header rows with thumbnail rows, all taken
 * from showList. getItemViewType tells headers from photos, and the SnapSpanLookup installed on
 * attach lets GridLayoutManager size each type. onCreateViewHolder records the parent width, which
 * onBindViewHolder uses to size cells, load thumbnails and attach click listeners bound to the
 * row's position. In select mode every image bind calls updateSelectionUi, which drops stale
 * picIds and refreshes the select-all and count labels of the parent PhotoMainFragment and the
 * photo state check in MainActivity. updateSelectionUi casts this to
 * PhotoListFragment.PhotoListAdapter, so it only runs for that subclass.
 */
package com.fennodor.outdoorexp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.core.main.photo.PhotoListFragment;
import com.fennodor.outdoorexp.core.main.photo.PhotoMainFragment;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.nite.R;

import app.util.AppUtils;
import app.common.base.adapter.SelectionHelper;
import app.common.base.adapter.SnapClickListener;
import app.common.base.adapter.SnapLongClickListener;
import app.common.base.adapter.SnapSpanLookup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Base for the photo grid. showList mixes date header rows (deviceId "timeItem") with photo rows.
 * Selection is kept as picIds in selectedPicIds.
 */
public abstract class SnapAdapter extends RecyclerView.Adapter {
    /**
     * Glide requests in onBindViewHolder are tied to this context.
     */
    public   Context context;
    /**
     * Holds picIds, not beans; an id can stay here after its row leaves showList, until
     * updateSelectionUi prunes it.
     */
    public  ArrayList<String> selectedPicIds;
    public ArrayList<PhotoSnapBean> showList;
    /**
     * When false, binding hides every check mark and skips updateSelectionUi.
     */
    public boolean selectMode = false;
    /**
     * Columns per row; it also picks the photo view type and is the divisor for cell height, so it
     * must not be zero.
     */
    public int columnMode;
    /**
     * Zero until the first image holder is created; onCreateViewHolder overwrites it with the
     * parent's measured width each time it creates one.
     */
    public int measuredWidth;

    public SelectionHelper converter;


    public SnapAdapter(Context context, int columnMode) {
        this.context = context;
        this.columnMode = columnMode;
        selectedPicIds = new ArrayList<>();
        showList = new ArrayList<>();
        converter = new SelectionHelper();
    }

    /**
     * 获取被选中图片列表
     */
    public  ArrayList<PhotoSnapBean> getSelectedItems() {
        // Result follows showList order, not the order of selection, and any picId with no
        // matching row is left out.
        ArrayList<PhotoSnapBean> selectedItems = new ArrayList<>();
        for(PhotoSnapBean bean:showList){
            if(selectedPicIds.contains(bean.getPicId())){
                selectedItems.add(bean);
            }
        }
        return  selectedItems;
    }

    /**
     * 是否全选
     */
    public final boolean isAllSelected(){
        // Counts only non-header rows. With 2 headers, 5 photos and 5 selected, this gives 5 == 5,
        // which is true; with no photo rows and nothing selected it is also true.
        int photoCount = 0;
        for(PhotoSnapBean bean:showList){
            if(!bean.getDeviceId().equals("timeItem")){
                photoCount+=1;
            }
        }
       return getSelectedItems().size() == photoCount;
    }

    /**
     * 移除已不在列表中的选中项，并更新全选按钮和已选数量
     */
    public final void updateSelectionUi(){
        //如果已选picIds不再items中，从已选删除
        if(selectedPicIds.size() > 0){
            // Walking from the end means that, when each picId appears once, a removal does not
            // shift the entries still to be checked.
            for(int i= selectedPicIds.size() - 1; i>= 0; i--){
                String  picId = selectedPicIds.get(i);
                boolean isPhotoInViewsPresent = false;
               for (PhotoSnapBean bean :showList){
                   if (bean.getPicId().equals(picId)){
                       isPhotoInViewsPresent = true;
                       break;
                   }
               }
               if (!isPhotoInViewsPresent){
                   selectedPicIds.remove(picId);
               }
            }
        }
        // Computed after pruning, so ids whose rows are gone do not count toward all-selected or
        // the count.
        boolean allSelected = isAllSelected();
        int count = selectedPicIds.size();

        // This cast throws ClassCastException for any subclass other than
        // PhotoListFragment.PhotoListAdapter; the labels are only touched when that fragment's
        // parent is a PhotoMainFragment.
        PhotoListFragment.PhotoListAdapter adapter = (PhotoListFragment.PhotoListAdapter) this;
        if (adapter.fragment.getParentFragment() instanceof PhotoMainFragment) {
            PhotoMainFragment mainFragment = (PhotoMainFragment) adapter.fragment.getParentFragment();
            // These beans are handed to MainActivity.checkPhotoStates below.
            ArrayList<PhotoSnapBean> photoSnaps = adapter.fragment.adapter.getSelectedItems();
            if (allSelected) {
                mainFragment.selectAllOrNot.setText(mainFragment.getString(R.string.expression_photo_deselect));
            } else {
                mainFragment.selectAllOrNot.setText(mainFragment.getString(R.string.expression_photo_select_all));
            }
            if (count == 0) {
                mainFragment.selectedCount.setText(mainFragment.getString(R.string.expression_photo_unselected));
            } else {
                // For Chinese the count is built into the sentence; otherwise the number is put
                // before the resource text, so 3 gives "3" followed by that string.
                if (AppUtils.getLanguage().equals("zh")){
                    mainFragment.selectedCount.setText("选了" + count + "张照片");
                }else {
                    mainFragment.selectedCount.setText(count + mainFragment.getString(R.string.expression_photo_selected_item));
                }
            }
            // The activity is updated only when the fragment's context is a MainActivity.
            if (mainFragment.getContext() instanceof MainActivity) {
                MainActivity activity = (MainActivity) mainFragment.getContext();
                activity.checkPhotoStates(photoSnaps);
            }
        }

    }

    @Override
    public int getItemCount() {
        return showList.size();
    }





            @Override
            public int getItemViewType(int position) {
                // Headers are type 0. Photo rows take columnMode as their type when it is 1 or 2
                // and 4 otherwise, so a columnMode of 3 still yields type 4.
                if (showList.get(position).getDeviceId().equals("timeItem")) {
                    return 0;
                } else {
                    if (columnMode == 1) {
                        return 1;
                    } else if (columnMode == 2) {
                        return 2;
                    } else {
                        return 4;
                    }
                }
            }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            Log.d("ImageAdapter", "onAttachedToRecyclerView: ");
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) layoutManager;
                // The lookup is installed only for a GridLayoutManager; notifyDataSetChanged then
                // lays rows out again with the new span sizes.
                GridLayoutManager.SpanSizeLookup lookup = new SnapSpanLookup(this);
                manager.setSpanSizeLookup(lookup);
                notifyDataSetChanged();
            }
        }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SnapViewHolder viewHolder = (SnapViewHolder) holder;
        if (viewHolder instanceof ImageViewHolder){
            // Integer math divides first. With measuredWidth 1080, 4 columns gives 270 px and
            // keeps that height. With 2 columns 540 becomes 540*9/16 = 303 px, giving 16:9 cells.
            int viewHeight = measuredWidth / columnMode;
            int placeHolder = 0;
            if (columnMode == 4){
                ((ImageViewHolder) viewHolder).image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                placeHolder = R.drawable.icon_zp_4;
            }else {
                ((ImageViewHolder) viewHolder).image.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHeight = viewHeight * 9 / 16;
                placeHolder = R.drawable.icon_zp_2;
            }
            // Edits the holder's existing layout params in place; the new height applies on the
            // next layout pass.
            viewHolder.itemView.getLayoutParams().height = viewHeight;

            // Every branch sets visibility, because a recycled holder would otherwise keep the
            // icon from its last row. State 2 and state 1 get different icons; any other state
            // hides it.
            if (showList.get(position).getPhotoState() == 2 ){
                ((ImageViewHolder) viewHolder).stateIcon.setVisibility(View.VISIBLE);
                ((ImageViewHolder) viewHolder).stateIcon.setImageResource(R.drawable.icon_photohd);
            }else if (showList.get(position).getPhotoState() == 1){
                ((ImageViewHolder) viewHolder).stateIcon.setVisibility(View.VISIBLE);
                ((ImageViewHolder) viewHolder).stateIcon.setImageResource(R.drawable.icon_photohdneed);
            }else {
                ((ImageViewHolder) viewHolder).stateIcon.setVisibility(View.GONE);
            }

            // Only snapType 1 shows the video marker.
            if (showList.get(position).getSnapType() == 1){
                ((ImageViewHolder) viewHolder).videoTypeIcon.setVisibility(View.VISIBLE);
            }else {
                ((ImageViewHolder) viewHolder).videoTypeIcon.setVisibility(View.GONE);
            }


            // The placeholder drawable matches the column layout chosen above.
            Glide.with(context).load(
                    showList.get(position).getPhotoSnapUrl()).apply(
                    new RequestOptions()
                            .placeholder(placeHolder).error(placeHolder)
            ).into(((ImageViewHolder) viewHolder).image);



            if (selectMode){

                if(selectedPicIds.contains(showList.get(position).getPicId())){

                    ((ImageViewHolder) viewHolder).selectFlagView.setVisibility(View.VISIBLE);
                }else{
                    ((ImageViewHolder) viewHolder).selectFlagView.setVisibility(View.GONE);
                }

                // Runs on every image row bound in select mode, so the labels and checkPhotoStates
                // are refreshed each time a row is scrolled into view.
                updateSelectionUi();
            }else{
                ((ImageViewHolder) viewHolder).selectFlagView.setVisibility(View.GONE);
            }
            // Listeners keep the position from bind time. A change to showList needs a notify call
            // that rebinds these rows.
            viewHolder.itemView.setOnClickListener(new SnapClickListener(this, position));
            viewHolder.itemView.setOnLongClickListener(new SnapLongClickListener(this, position));

        }else {
            ((TimeViewHolder) viewHolder).timeText.setText(
                    AppUtils.formatDate(showList.get(position).getPhotoSnapTime(),"yyyyMMddHHmmss","yyyy-MM-dd")
            );
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        SnapViewHolder holder = null;
        // Any non-zero type uses the image layout; type 0 builds a header TextView in code rather
        // than inflating one.
        if (viewType != 0){
            View view = layoutInflater.inflate(R.layout.image_item, parent, false);
            measuredWidth = parent.getMeasuredWidth();
            holder = new ImageViewHolder(view);
        }else{
            TextView textView = new TextView(parent.getContext());
            // 4 dp is converted to pixels for the current screen density.
            int padding = AppUtils.dpToPx(parent.getContext(),4);
            textView.setPadding(padding,padding,padding,padding);
            textView.setTextSize(18);
            textView.setTextColor(Color.parseColor("#000000"));
            holder = new TimeViewHolder(textView);
        }
        return holder;
    }



    /**
     * Common type that lets onBindViewHolder cast every holder before it tells image rows from
     * headers.
     */
    public class SnapViewHolder extends RecyclerView.ViewHolder {
        public SnapViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }



    public class ImageViewHolder extends SnapViewHolder {
        public ImageView stateIcon;
        public ImageView image;
        public ImageView selectFlagView;
        public ImageView videoTypeIcon;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            stateIcon = itemView.findViewById(R.id.state);
            videoTypeIcon = itemView.findViewById(R.id.video_type);
            selectFlagView = itemView.findViewById(R.id.selectFlag);
        }
    }

    /**
     * itemView must be a TextView, as onCreateViewHolder builds it for type 0; the cast below
     * depends on that.
     */
    public class TimeViewHolder extends SnapViewHolder{
        public TextView timeText;
        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = (TextView)itemView;
        }
    }
}

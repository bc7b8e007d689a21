/*
 * Pages through PhotoSnapBean photos as zoomable PhotoViews, loading photoUrl when it is present
 * and falling back to photoSnapUrl otherwise. updatePhotoState and removePhoto find a bean by
 * picId, change photoBeans and notify only that row, so the pager keeps its current position. Each
 * bind attaches a ZoomPhotoTapListener built with this adapter, and a detached row has its zoom
 * reset.
 */
package com.fennodor.outdoorexp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.nite.R;

import app.common.base.adapter.ZoomPhotoTapListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ZoomImageAdapter extends RecyclerView.Adapter {
    public BaseActivity activity;
    public ArrayList<PhotoSnapBean> photoBeans;

    public ZoomImageAdapter(BaseActivity activity) {
        this.activity = activity;
        photoBeans = new ArrayList<>();
    }

    /**
     * 更新照片状态
     */
    public void updatePhotoState(PhotoSnapBean photoSnap, int state) {
        // Matches by picId, so the argument can be a different instance; only the first match is
        // updated, and the state is written to the bean held in the list. If nothing matches,
        // nothing happens.
        for (int i = 0; i < photoBeans.size(); i++) {
            PhotoSnapBean bean = photoBeans.get(i);
            if (bean.getPicId().equals(photoSnap.getPicId())) {
                bean.setPhotoState(state);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 删除项目
     */
    public void removePhoto(PhotoSnapBean photoSnap) {
        // Removes only the first bean whose picId matches and notifies that single removal, so
        // later pages shift down by one. If nothing matches, the list is left unchanged.
        for (int i = 0; i < photoBeans.size(); i++) {
            PhotoSnapBean bean = photoBeans.get(i);
            if (bean.getPicId().equals(photoSnap.getPicId())) {
                photoBeans.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }


    /**
     * One-argument overload, not the library's two-argument createViewHolder; onCreateViewHolder
     * sends every view type here.
     */
    @NonNull
    public ZoomViewHolder createViewHolder(@NonNull ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.zoom_image_item, viewGroup, false);
        return new ZoomViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return photoBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ZoomViewHolder viewHolder = (ZoomViewHolder) holder;
        String url;
        // A null or empty photoUrl both fall back to the snap URL.
        if (photoBeans.get(position).getPhotoUrl() == null || photoBeans.get(position).getPhotoUrl().equals("")) {
            url = photoBeans.get(position).getPhotoSnapUrl();
        } else {
            url = photoBeans.get(position).getPhotoUrl();
        }
        Glide.with(activity)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.empty_image)
                        .error(R.drawable.empty_image)
                ).into(viewHolder.photoView);
        // A new listener is set on every bind, replacing the one from the holder's previous row.
        viewHolder.photoView.setOnPhotoTapListener(new ZoomPhotoTapListener(this));
    }

    public class ZoomViewHolder extends RecyclerView.ViewHolder {
        public PhotoView photoView;

        public ZoomViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photoView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        ZoomViewHolder viewHolder = (ZoomViewHolder) holder;
        super.onViewDetachedFromWindow(viewHolder);
        // Without this reset a recycled PhotoView would show the next photo at the previous
        // photo's zoom.
        viewHolder.photoView.setScale(viewHolder.photoView.getMinimumScale());
    }
}

/*
 * Shows downloaded photos as full-screen, zoomable PhotoView pages, with Glide loading each image
 * from the bean's local file path. Callers fill photoBeans and then notify the adapter themselves.
 * A tap on any photo finishes the owning activity. Detaching a row resets its zoom, so a recycled
 * view comes back at minimum scale.
 */
package com.fennodor.outdoorexp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBean;
import com.fennodor.outdoorexp.nite.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

import java.util.ArrayList;

public class OriginalImageAdapter extends RecyclerView.Adapter{
    public BaseActivity activity;
    /**
     * Rows come only from this list; the constructor starts it empty, so nothing shows until it is
     * filled and a notify call follows.
     */
    public ArrayList<DownLoadPhotoSnapBean> photoBeans;

    public OriginalImageAdapter(BaseActivity activity){
        this.activity = activity;
        photoBeans = new ArrayList<>();
    }



    /**
     * One-argument overload, distinct from the library's two-argument createViewHolder;
     * onCreateViewHolder sends every view type here, so all rows share one layout.
     */
    @NonNull
    public PhotoViewHolder createViewHolder(@NonNull ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.zoom_original_image_item, viewGroup, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return photoBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        // Placeholder and error use the same drawable, so a missing or unreadable file looks the
        // same as a load still in progress.
        Glide.with(activity).load(photoBeans.get(position).getFilePath()).apply(new RequestOptions()
                .placeholder(R.drawable.empty_image)
                .error(R.drawable.empty_image)
        ).into(viewHolder.photoView);
    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder{
        public PhotoView photoView;
        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photoView);
            // 点击图片关闭页面
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {

                    if (activity instanceof BaseActivity){
                        activity.finish();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        super.onViewDetachedFromWindow(viewHolder);
        // Zoom lives on the view, not on the bean, so without this reset a recycled PhotoView
        // would show the next photo at the previous photo's zoom.
        viewHolder.photoView.setScale(viewHolder.photoView.getMinimumScale());
    }
}

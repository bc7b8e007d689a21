/*
 * Shows a list of downloaded photos in a paged viewer, opening on a chosen page. The list comes
 * from a shared cache under the key passed in the intent, not from the intent itself. It is handed
 * to the adapter before the pager is attached, so the first layout already has the data.
 */
package com.fennodor.outdoorexp.core.activity;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennodor.outdoorexp.adapter.OriginalImageAdapter;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBean;
import com.fennodor.outdoorexp.nite.R;

import app.util.ParcelableCache;

import java.util.ArrayList;

public class OriginalViewerActivity extends BaseActivity {
    @BindView(R.id.image_viewpager2)
    public ViewPager2 imageViewpager2;

    public ArrayList<DownLoadPhotoSnapBean> photoList;
    public OriginalImageAdapter imageAdapter;
    public int initialPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String key = getIntent().getStringExtra("key");
        // the photo list is handed over through the shared cache under the given key
        ParcelableCache cache = ParcelableCache.getInstance();
        Object cached;
        // The map is read while holding the cache instance's monitor, which orders this read with
        // any other access that synchronizes on the same instance.
        synchronized (cache) {
            cached = cache.cache.get(key);
        }
        // The cast is unchecked, so a cached value that is not a list fails here with a
        // ClassCastException.
        photoList = (ArrayList) cached;
        initialPosition = getIntent().getIntExtra("position", 0);
        setContentView(R.layout.activity_image_original_viewer);
        ButterKnife.bind(this);

        imageAdapter = new OriginalImageAdapter(this);
        imageAdapter.photoBeans = photoList;
        imageAdapter.notifyDataSetChanged();
        imageViewpager2.setAdapter(imageAdapter);
        // Passing false jumps straight to the page without a scroll animation. The position
        // defaults to 0 when the extra is not supplied.
        imageViewpager2.setCurrentItem(initialPosition, false);
    }
}

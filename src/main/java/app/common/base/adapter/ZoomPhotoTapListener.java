package app.common.base.adapter;

import android.widget.ImageView;

import com.fennodor.outdoorexp.adapter.ZoomImageAdapter;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

/**
 * A tap on a full-screen photo closes the viewer, as in the originals viewer.
 */
public class ZoomPhotoTapListener implements OnPhotoTapListener {
    public final ZoomImageAdapter adapter;

    public ZoomPhotoTapListener(ZoomImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        adapter.activity.finish();
    }
}

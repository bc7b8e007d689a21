/*
 * Tap handler for the zoomable image in the full-screen viewer; it reads the viewer activity's
 * current photo and opens SnapDialog with that photo's state and snap type as arguments.
 */
package app.common.base.adapter;

import android.os.Bundle;
import android.widget.ImageView;

import com.fennodor.outdoorexp.adapter.ZoomImageAdapter;
import com.fennodor.outdoorexp.core.activity.SnapPhotoViewerActivity;
import com.fennodor.outdoorexp.core.main.photo.SnapDialog;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

/**
 * A tap on a full-screen photo opens the action dialog (SnapDialog) for the photo shown.
 */
public class ZoomPhotoTapListener implements OnPhotoTapListener {
    public final ZoomImageAdapter adapter;

    public ZoomPhotoTapListener(ZoomImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        // adapter.activity must be a SnapPhotoViewerActivity. The photo is chosen by the
        // activity's current position, not by the tapped view, and the tap coordinates are not
        // used.
        SnapPhotoViewerActivity activity = (SnapPhotoViewerActivity) adapter.activity;
        PhotoSnapBean photo = activity.photoBeanList.get(activity.position);
        Bundle args = new Bundle();
        args.putInt("state", photo.getPhotoState());
        args.putInt("snapType", photo.getSnapType());
        SnapDialog dialog = new SnapDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "SnapDialog");
    }
}

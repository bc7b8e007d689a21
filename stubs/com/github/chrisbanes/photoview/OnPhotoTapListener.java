// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView), which no registry serves: only the
// members this app calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap's place on the shown photo, from 0 to 1 of its width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}

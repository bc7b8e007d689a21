/*
 * Forwards each candidate point ZXing reports while decoding to the viewfinder view by appending
 * it to that view's possibleResultPoints list, so the view decides how to draw them.
 */
package app.scan.callback;

import com.fennodor.outdoorexp.tools.zxing.view.ViewfinderView;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 将可能的结果的点传输给 [ViewfinderView]
 */
public final class ViewfinderResultCallback implements ResultPointCallback {

    public final ViewfinderView viewfinderView;

    public ViewfinderResultCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.possibleResultPoints.add(point);
    }

}

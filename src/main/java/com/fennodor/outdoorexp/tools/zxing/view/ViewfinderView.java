/*
 * Draws a square outline centred in the view, two thirds of its shorter side, then a yellow dot of
 * radius 6 at each point in possibleResultPoints. Each draw takes the current list and leaves an
 * empty one behind, so every point is drawn once.
 */
package com.fennodor.outdoorexp.tools.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner's viewfinder: a square frame in the middle of the preview, with the possible result
 * points that the decoder reports (ViewfinderResultCallback); each drawing shows the points found
 * since the last one.
 */
public class ViewfinderView extends View {

    public List<ResultPoint> possibleResultPoints = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example: a 1080 by 1920 view gives size 720, left 180 and top 600.
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#FF4D00"));
        canvas.drawRect(left, top, left + size, top + size, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        List<ResultPoint> points = possibleResultPoints;
        // Points added after this swap go to the new list and are drawn on the next pass.
        possibleResultPoints = new ArrayList<>();
        for (ResultPoint point : points) {
            canvas.drawCircle(point.getX(), point.getY(), 6, paint);
        }
        // Redrawn once more so the points shown now disappear unless found again.
        if (!points.isEmpty()) {
            postInvalidateDelayed(100);
        }
    }
}

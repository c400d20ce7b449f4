/*
 * Draws the scan overlay in its own redraw loop. onDraw reads the framing rectangle, shades the
 * four bands around it, plots the collected candidate points and schedules the next redraw of the
 * frame area. Points may arrive from another thread, so the list is guarded by its own lock.
 */
package com.platform.account.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

import camera.CameraManager;

/**
 * Laid over the camera preview: darkens all but the scanned square and marks the points that the
 * decoder found in it.
 */
public final class ViewfinderView extends View {

    private static final long REDRAW_DELAY_MS = 80L;
    /**
     * Keeps only the newest 20 points: when a 21st is added, the oldest is removed.
     */
    private static final int MAX_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
            if (possibleResultPoints.size() > MAX_POINTS) {
                possibleResultPoints.remove(0);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Until setCameraManager is called, nothing is drawn and no redraw is scheduled.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The bands stop at frame.left and start at frame.right + 1 and frame.bottom + 1, so the
        // clear square includes the column at right and the row at bottom.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        if (previewFrame != null && previewFrame.width() > 0 && previewFrame.height() > 0) {
            // Points are in preview coordinates, turned a quarter against the screen.
            float scaleX = frame.width() / (float) previewFrame.height();
            float scaleY = frame.height() / (float) previewFrame.width();
            paint.setColor(Color.YELLOW);
            synchronized (possibleResultPoints) {
                for (ResultPoint point : possibleResultPoints) {
                    // Preview y becomes distance from the right edge and preview x becomes
                    // distance from the top. With a frame 600 wide and a preview frame 300 high,
                    // scaleX is 2, so preview y 50 lands 100 pixels left of frame.right.
                    canvas.drawCircle(frame.right - (int) (point.getY() * scaleX),
                            frame.top + (int) (point.getX() * scaleY), 6.0f, paint);
                }
            }
        }
        postInvalidateDelayed(REDRAW_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }
}

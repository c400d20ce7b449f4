/*
 * Draws a picture scaled to cover a centred crop frame, and shifts it by an offset that drags
 * accumulate. It then shades everything outside the frame and outlines the frame. getCropImage
 * draws the picture again through the same frame geometry, so the bitmap matches what the frame
 * shows. The frame depends on the view's size, so results need a laid-out view.
 */
package com.ixlalor.account.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture under a fixed crop frame in the middle of the view; the picture is moved by
 * dragging. getCropImage returns the part inside the frame.
 */
public class CropImageView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private int cropWidth;
    private int cropHeight;
    /**
     * The total drag in pixels, added to the centred position. setDrawable resets it to zero.
     */
    private float offsetX;
    private float offsetY;
    /**
     * The last touch position, used to turn each move event into a delta.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
    }

    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    private Rect cropRect() {
        // The frame is centred in the view. For example, a 1080x1920 view with a 600x600 frame
        // gives a rect of (240, 660) to (840, 1260).
        int left = (getWidth() - cropWidth) / 2;
        int top = (getHeight() - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    private void drawPicture(Canvas canvas) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // The picture is scaled to cover the frame, then moved by the drag offset.
        float scale = Math.max((float) cropWidth / w, (float) cropHeight / h);
        int dw = (int) (w * scale);
        int dh = (int) (h * scale);
        // drawable.setBounds below changes the drawable's shared bounds, which is why getCropImage
        // calls this same method.
        int left = (int) ((getWidth() - dw) / 2 + offsetX);
        int top = (int) ((getHeight() - dh) / 2 + offsetY);
        drawable.setBounds(left, top, left + dw, top + dh);
        drawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        drawPicture(canvas);
        Rect frame = cropRect();
        // The four strips above, below, left and right of the frame shade only the outside,
        // leaving the frame unshaded.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            offsetX += event.getX() - lastX;
            offsetY += event.getY() - lastY;
            invalidate();
        }
        // This is updated on every event, including the press, so the first move measures from the
        // press point and not from an earlier gesture.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true claims the whole gesture, so the move events keep arriving.
        return true;
    }

    /** The part of the picture inside the frame; null while no picture is set. */
    public Bitmap getCropImage() {
        if (drawable == null || cropWidth <= 0 || cropHeight <= 0) {
            return null;
        }
        Rect frame = cropRect();
        Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The shift maps the frame's top-left corner to the bitmap origin. The picture is then
        // drawn exactly as on screen, and the bitmap clips it to the frame.
        canvas.translate(-frame.left, -frame.top);
        drawPicture(canvas);
        return bitmap;
    }
}

/*
 * Text view that can draw a small reminder bitmap just to the right of its centred text, toggled
 * with setRemindMarkVisible. onDraw draws the normal text first. When the mark is on, it then
 * places the bitmap from the text width and the view size. The paint and bitmap are created on
 * first use and reused across draws.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.platform.usercenter.data.R;

public class MarkTextView extends TextView {

    private Paint paint;

    private boolean remindMarkVisible = false;
    private Bitmap markBitmap;

    public MarkTextView(Context context) {
        super(context);
    }

    public MarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean showMark = false;
        int height = getMeasuredHeight();
        // Adds padding and compound padding to the measured width; half of this sum is the point
        // the text is assumed to be centred on.
        int width = getMeasuredWidth() + getPaddingLeft() + getPaddingRight() + getCompoundDrawablePadding();
        float x = 0, y = 0;
        Paint paint = getDrawPaint();
        float textSize = getTextSize();
        paint.setTextSize(textSize);

        float textlength = paint.measureText(getText().toString());
        if (remindMarkVisible) {
            showMark = true;
            canvas.save();
            // Example: width 200 and text 80 wide give x = 100 + 40 = 140, and the bitmap is drawn
            // at 142. Height 60 and text size 30 give y = 15 - 15 = 0.
            x = width / 2 + textlength / 2;
            y = (height - textSize) / 2 - 15;
            canvas.drawBitmap(getMarkBitmap(), x + 2, y, paint);
        }

        if (showMark) {
            canvas.restore();
        }
    }

    private Paint getDrawPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        return paint;
    }

    private Bitmap getMarkBitmap() {
        // Decoded again if the cached bitmap has been recycled since the last draw.
        if (markBitmap == null || markBitmap.isRecycled()) {
            markBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.new_remind_point);
        }
        return markBitmap;
    }

    public void setRemindMarkVisible(boolean bVisible) {
        // Redraws only when the value actually changes.
        if (remindMarkVisible != bVisible) {
            remindMarkVisible = bVisible;
            invalidate();
        }
    }

    public boolean getRemindMarkVisiable() {
        return remindMarkVisible;
    }

}

/*
 * A View that draws 27 index keys in equal vertical cells and maps each touch's y position to a
 * key. It reports a key to the listener only when the touched cell changes. Lifting or cancelling
 * the touch clears the selection, so the next touch reports again even on the same key.
 */
package com.heytap.nearx.uikit.widget.touchsearchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index bar ("#", A to Z): touching or sliding over a letter tells the listener its key.
 */
public class NearTouchSearchView extends View {

    public interface TouchSearchActionListener {
        void onKey(CharSequence key);

        void onLongKey(CharSequence key);

        void onNameClick(CharSequence name);
    }

    private static final String[] KEYS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchSearchActionListener listener;
    /**
     * A value of -1 means no key is selected. It is reset on release so the first cell of a new
     * touch always counts as a change.
     */
    private int touchedIndex = -1;

    public NearTouchSearchView(Context context) {
        this(context, null);
    }

    public NearTouchSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The 12 is in scaled pixels. Multiplying by scaledDensity follows the user's font size,
        // so 12 × 2.0 gives 24 px.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTouchSearchActionListener(TouchSearchActionListener listener) {
        this.listener = listener;
    }

    /** Ends the current touch: no key stays selected. */
    public void closing() {
        touchedIndex = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each key gets height/27; a height of 540 gives 20 px cells, with "#" drawn on baseline
        // 15 and "A" on 35, three quarters down each cell.
        float cell = (float) getHeight() / KEYS.length;
        for (int i = 0; i < KEYS.length; i++) {
            canvas.drawText(KEYS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // This is checked before the height guard so a release always clears the selection.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            closing();
            return true;
        }
        // Before layout there is no height to map a touch onto. The event is still consumed so the
        // gesture keeps coming to this view.
        if (getHeight() <= 0) {
            return true;
        }
        // With a height of 540, y = 100 gives 100/540 × 27 = 5.0, which is index 5, "E".
        int index = (int) (event.getY() / getHeight() * KEYS.length);
        // Clamping keeps a drag above the view on "#" and a drag below it on "Z". For example, y =
        // 560 gives 28, which becomes 26.
        index = Math.max(0, Math.min(KEYS.length - 1, index));
        // Sliding within one cell fires nothing, so the listener hears each key once per entry.
        if (index != touchedIndex) {
            touchedIndex = index;
            if (listener != null) {
                listener.onKey(KEYS[index]);
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the following move events
        // coming to this view.
        return true;
    }
}

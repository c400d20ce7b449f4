// Stand-in for the vendor UI library's COUITouchSearchView (library not served): a vertical index bar whose
// keys are set by the caller; touching or sliding over a key tells the listener its text.
package com.garberex.appcompat.touchsearchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class COUITouchSearchView extends View {

    public interface TouchSearchActionListener {
        void onKey(CharSequence key);

        void onLongKey(CharSequence key);

        void onNameClick(CharSequence name);
    }

    /** One key of the bar. */
    public static class IndexIndicationKey {
        public String keyText;
        public boolean hasValue;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<IndexIndicationKey> keys = new ArrayList<>();
    private TouchSearchActionListener listener;
    private int touchedIndex = -1;

    public COUITouchSearchView(Context context) {
        this(context, null);
    }

    public COUITouchSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The keys shown from top to bottom; otherKey is the key of entries that fit no letter. */
    public void setKeys(List<IndexIndicationKey> keyList, String otherKey) {
        keys.clear();
        keys.addAll(keyList);
        invalidate();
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
        if (keys.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / keys.size();
        for (int i = 0; i < keys.size(); i++) {
            canvas.drawText(keys.get(i).keyText, getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            closing();
            return true;
        }
        if (getHeight() <= 0 || keys.isEmpty()) {
            return true;
        }
        int index = (int) (event.getY() / getHeight() * keys.size());
        index = Math.max(0, Math.min(keys.size() - 1, index));
        if (index != touchedIndex) {
            touchedIndex = index;
            if (listener != null && keys.get(index).hasValue) {
                listener.onKey(keys.get(index).keyText);
            }
        }
        return true;
    }
}

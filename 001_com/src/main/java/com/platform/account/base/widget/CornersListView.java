/*
 * A ListView that picks a rounded-corner selector for the touched row and drops the press when the
 * finger lifts over a different row. dispatchTouchEvent records the pressed row on a down event.
 * The superclass then calls onInterceptTouchEvent, which chooses the selector from that row's
 * place in the adapter. A later up or cancel is compared with the recorded row.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ixlalor.account.R;

public class CornersListView extends ListView {
    public int pressedPosition;

    public CornersListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CornersListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked() & 255;
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // pointToPosition returns -1 when the touch is not over a row.
            pressedPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
            return super.dispatchTouchEvent(motionEvent);
        } else if (actionMasked == MotionEvent.ACTION_MOVE) {
            // Move events are consumed and never passed on, so neither the list nor its rows see
            // drags.
            return true;
        } else {
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                // For example, down on row 2 and up on row 3 clears the press and consumes the
                // event, so no click fires. Lifting off the rows gives -1, which also differs from
                // 2.
                if (pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY()) != pressedPosition) {
                    setPressed(false);
                    invalidate();
                    return true;
                }
            }
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int pointToPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
            // A touch outside any row leaves the previous selector in place.
            if (pointToPosition != -1) {
                if (pointToPosition == 0) {
                    // In a single-row list, row 0 is also the last row, so it gets the
                    // top-and-bottom corner selector.
                    if (pointToPosition == getAdapter().getCount() - 1) {
                        setSelector(R.drawable.login_record_top_bottom_corners);
                    } else {
                        setSelector(R.drawable.login_record_top_corners);
                    }
                } else if (pointToPosition == getAdapter().getCount() - 1) {
                    setSelector(R.drawable.login_record_bottom_corners);
                } else {
                    setSelector(R.drawable.login_record_no_corners);
                }
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}

package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The kit's panel dialog: a bottom sheet whose drag affordance can be hidden and whose touches
 * outside the sheet can be taken by a listener.
 */
public class NearBottomSheetDialog extends BottomSheetDialog {
    private View.OnTouchListener outSideViewTouchListener;

    public NearBottomSheetDialog(Context context) {
        super(context);
    }

    public NearBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The sheet is not dragged by the user any more.
     */
    public void hideDragView() {
        getBehavior().setDraggable(false);
    }

    /**
     * Touches on the dimmed area outside the sheet go to the listener; it returns true to consume
     * them (the sheet then stays open).
     */
    public void setOutSideViewTouchListener(View.OnTouchListener listener) {
        this.outSideViewTouchListener = listener;
        if (getWindow() != null) {
            View outside = getWindow().getDecorView().findViewById(com.google.android.material.R.id.touch_outside);
            if (outside != null) {
                outside.setOnTouchListener(listener);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (outSideViewTouchListener != null) {
            setOutSideViewTouchListener(outSideViewTouchListener);
        }
    }
}

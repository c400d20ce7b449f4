/*
 * Registers itself on the root view's tree observer as soon as it is built and measures on every
 * layout pass after that, reporting only changes between shown and hidden; it stays registered
 * until release is called.
 */
package com.ixlalor.account.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a root view's layout and tells the listener when the soft keyboard shows or hides.
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardChangeListener {
        void onKeyboardChanged(boolean shown);
    }

    private View rootView;
    private OnKeyboardChangeListener listener;
    /**
     * Last reported state; it starts false, so a first layout with the keyboard already hidden
     * notifies nothing.
     */
    private boolean keyboardShown;

    public KeyboardHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int height = rootView.getHeight();
        // A keyboard covers more than a quarter of the screen
        boolean shown = height - rect.bottom > height / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                listener.onKeyboardChanged(shown);
            }
        }
    }

    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        listener = null;
    }
}

package com.ixlalor.account.util;

import android.view.View;
import android.widget.ScrollView;

/**
 * Keeps a view of a form (its input or its button) in sight: when the soft keyboard comes up, the form's
 * scroll view scrolls down to it.
 */
public class KeyboardScrollHelper implements KeyboardHelper.OnKeyboardChangeListener {
    private KeyboardHelper keyboardHelper;
    private View target;
    private ScrollView scrollView;

    public void attach(View rootView, View target, ScrollView scrollView) {
        this.target = target;
        this.scrollView = scrollView;
        keyboardHelper = new KeyboardHelper(rootView);
        keyboardHelper.setListener(this);
    }

    @Override
    public void onKeyboardChanged(boolean shown) {
        if (shown && scrollView != null && target != null) {
            scrollView.post(() -> scrollView.smoothScrollTo(0, target.getBottom()));
        }
    }

    public void release() {
        if (keyboardHelper != null) {
            keyboardHelper.release();
            keyboardHelper = null;
        }
    }
}

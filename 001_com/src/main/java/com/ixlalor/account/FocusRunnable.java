/*
 * Toggles the soft keyboard for one view, for posting after a delay.
 */
package com.ixlalor.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class FocusRunnable implements Runnable {

    /**
     * Final; its context and window token are read at construction and at run time.
     */
    final View mViewToBeFocused;
    /**
     * Looked up once from the view's context in the constructor.
     */
    private InputMethodManager mInputMethodManager;

    public FocusRunnable(View viewToBeFocused) {
        mViewToBeFocused = viewToBeFocused;
        mInputMethodManager = ((InputMethodManager) mViewToBeFocused.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    @Override
    public void run() {
        // Passes SHOW_IMPLICIT as the show flags and 2 as the hide flags. Because this toggles
        // rather than shows, the outcome depends on whether the keyboard is already open, and the
        // view must already have a window token.
        mInputMethodManager.toggleSoftInputFromWindow(mViewToBeFocused.getWindowToken(),
                InputMethodManager.SHOW_IMPLICIT, 2);
    }
}

package com.ixlalor.account.util;

import android.widget.EditText;

import com.ixlalor.account.FocusRunnable;

/**
 * Input field helpers.
 */
public class InputUtils {

    /** Focuses the field, puts the cursor at the end and brings up the keyboard. */
    public static void focusInput(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        editText.postDelayed(new FocusRunnable(editText), 200L);
    }

    /** Brings up the keyboard for the field once its window is ready. */
    public static void showKeyboard(EditText editText) {
        editText.postDelayed(new FocusRunnable(editText), 200L);
    }
}

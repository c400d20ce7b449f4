package com.ixlalor.account.util;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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

    /** A single-line field whose keyboard action is "done". */
    public static void setupInput(EditText editText) {
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /** A single-line field for a phone number. */
    public static void setupPhoneInput(EditText editText) {
        setupInput(editText);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /** A single-line password field, hidden while typed. */
    public static void setupInputField(EditText editText) {
        setupInput(editText);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /** Focuses the view and brings up the keyboard for it. */
    public static void showInputMethod(final View view) {
        view.requestFocus();
        view.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200L);
    }

    /** Hides the keyboard shown for the view's window. */
    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Whether the keyboard is up for the view. */
    public static boolean isInputMethodShowing(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive(view) && imm.isAcceptingText();
    }
}

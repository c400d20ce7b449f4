/*
 * Copies each non-empty new text into the button's G0 field and then clears the visible text, but
 * only while the button's F0 equals 1. The before and after callbacks do nothing.
 */
package app.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.garberex.appcompat.button.COUILoadingButton;

public class ButtonTextWatcher implements TextWatcher {
    public final COUILoadingButton button;

    public ButtonTextWatcher(COUILoadingButton button) {
        this.button = button;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

        // Empty text is skipped, so G0 keeps its last non-empty value.
        if (this.button.F0 == 1 && !text.toString().equals("")) {
            button.G0 = text.toString();
            button.setText("");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Text watcher that, after each edit, enables the invite button only while the field holds at
 * least one character.
 */
package app.family.ui;

import android.text.Editable;

import com.garberex.appcompat.button.COUIButton;

import app.base.text.BaseTextWatcher;

/**
 * Enables the button while the input is not empty
 */
public class InputEnableWatcher extends BaseTextWatcher {

    public final COUIButton button;

    public InputEnableWatcher(FamilyInviteMemberFragment fragment, COUIButton button) {
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null or empty text disables the button.
        button.setEnabled(s != null && s.length() > 0);
    }

}

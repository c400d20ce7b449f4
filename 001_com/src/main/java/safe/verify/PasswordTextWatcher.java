/*
 * Keeps the validate button of ValidatePswFragment enabled only while the password field holds
 * text.
 */
package safe.verify;

import android.text.Editable;

import app.base.text.BaseTextWatcher;

public class PasswordTextWatcher extends BaseTextWatcher {
    public final ValidatePswFragment fragment;

    public PasswordTextWatcher(ValidatePswFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean open = editable != null && editable.length() > 0;
        // hasInput and lastEnabled both start false, matching the button disabled in onCreateView.
        // setEnabled therefore runs only when emptiness flips, for example on the first typed
        // character or when the last one is deleted.
        if (fragment.hasInput != open) {
            fragment.hasInput = open;
            if (fragment.lastEnabled != open) {
                fragment.lastEnabled = open;
                fragment.validateButton.setEnabled(open);
            }
        }
    }
}

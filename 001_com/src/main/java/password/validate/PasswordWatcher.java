/*
 * Text watcher that keeps the dialog's confirm button enabled only while the password field is
 * non-empty.
 */
package password.validate;

import android.text.Editable;

import app.base.text.BaseTextWatcher;

public class PasswordWatcher extends BaseTextWatcher {
    public final ValidatePwdController presenter;

    public PasswordWatcher(ValidatePwdController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Null or zero-length text disables the button.
        presenter.confirmButton.setEnabled(editable != null && editable.length() > 0);
    }
}

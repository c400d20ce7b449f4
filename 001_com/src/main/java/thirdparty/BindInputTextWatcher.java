/*
 * Text watcher that refreshes ThirdBindFragment's submit button after every edit; unlike
 * BindEmailTextWatcher it leaves the send-code button as it is.
 */
package thirdparty;

import android.text.Editable;

import app.base.text.BaseTextWatcher;

public class BindInputTextWatcher extends BaseTextWatcher {
    public final ThirdBindFragment fragment;

    public BindInputTextWatcher(ThirdBindFragment thirdBindFragment) {
        this.fragment = thirdBindFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.fragment.updateSubmitButton();
    }
}

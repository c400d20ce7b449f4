/*
 * Text watcher for ThirdBindFragment that, after each edit, refreshes the submit button and then
 * the send-code button, passing the bind view model's current timer result so the send button
 * reflects both the new text and any running countdown.
 */
package thirdparty;

import android.text.Editable;

import app.base.text.BaseTextWatcher;

public class BindEmailTextWatcher extends BaseTextWatcher {
    public final ThirdBindFragment fragment;

    public BindEmailTextWatcher(ThirdBindFragment thirdBindFragment) {
        this.fragment = thirdBindFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.fragment.updateSubmitButton();
        ThirdBindFragment thirdBindFragment = this.fragment;
        thirdBindFragment.updateSendCodeButton(thirdBindFragment.bindViewModel.getCurrentTimerResult());
    }
}

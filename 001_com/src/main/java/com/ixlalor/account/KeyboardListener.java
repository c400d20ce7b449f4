package com.ixlalor.account;

import android.view.View;

import com.ixlalor.account.util.KeyboardHelper;

/**
 * Hides the given view of the login screen (the third-party sign-in row) while the keyboard is up.
 */
class KeyboardListener implements KeyboardHelper.OnKeyboardChangeListener {

    final AccountLoginEntrance activity;
    final View view;

    KeyboardListener(AccountLoginEntrance activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onKeyboardChanged(boolean shown) {
        if (activity.isFinishing()) {
            return;
        }
        view.setVisibility(shown ? View.GONE : View.VISIBLE);
    }
}

/*
 * Back is handled only when the key is released, so a single press ends the prompt once. Returning
 * true marks that release as handled; any other key returns false and goes on to the dialog's
 * usual handling.
 */
package com.ixlalor.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the password prompt of AccountConfirmCredentials: the credentials are not confirmed.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final AccountConfirmCredentials activity;

    public DialogKeyListener(AccountConfirmCredentials activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.finishWithResult(false);
            return true;
        }
        return false;
    }
}

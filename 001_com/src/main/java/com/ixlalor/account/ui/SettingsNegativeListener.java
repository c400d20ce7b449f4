/*
 * Forwards the dialog's cancel click to the settings callback. Nothing happens when no callback
 * was given or the activity is already finishing, so a late click never reaches a closing screen.
 */
package com.ixlalor.account.ui;

import android.content.DialogInterface;

/**
 * The cancel button of a customization settings dialog.
 */
class SettingsNegativeListener implements DialogInterface.OnClickListener {
    private final OneStorySettingsActivity activity;
    private final OneStorySettingsActivity.SettingsDialogCallback callback;

    SettingsNegativeListener(OneStorySettingsActivity activity, OneStorySettingsActivity.SettingsDialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null && !activity.isFinishing()) {
            callback.onCancel(dialog);
        }
    }
}

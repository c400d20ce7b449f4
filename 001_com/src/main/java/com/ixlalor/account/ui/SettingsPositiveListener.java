/*
 * Forwards the dialog's confirm click to the settings callback. It is skipped when there is no
 * callback or the activity is finishing, so clearing never starts on a closing screen.
 */
package com.ixlalor.account.ui;

import android.content.DialogInterface;

/**
 * The confirm button of a customization settings dialog.
 */
class SettingsPositiveListener implements DialogInterface.OnClickListener {
    private final OneStorySettingsActivity activity;
    private final OneStorySettingsActivity.SettingsDialogCallback callback;

    SettingsPositiveListener(OneStorySettingsActivity activity, OneStorySettingsActivity.SettingsDialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null && !activity.isFinishing()) {
            callback.onConfirm(dialog);
        }
    }
}

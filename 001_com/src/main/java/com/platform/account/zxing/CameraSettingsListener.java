package com.platform.account.zxing;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the scan screen when its camera dialog is answered or cancelled.
 */
public final class CameraSettingsListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activity;

    public CameraSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}

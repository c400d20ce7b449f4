package com.ixlalor.account.oneplush;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Don't merge" not confirmed: the dialog closes and the merge screen stays.
 */
public class NotMergedCancelListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public NotMergedCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Click handler for the membership invitation. The dialog is always dismissed, and only the
 * positive button starts the member intent. An ActivityNotFoundException is printed, not shown, so
 * a missing app leaves just the closed dialog.
 */
package com.ixlalor.account.vip;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.ixlalor.account.util.ToastUtils;

/**
 * The membership invitation's buttons: join opens the membership app, the other one just closes.
 */
class VipDialogListener implements DialogInterface.OnClickListener {
    private final AccountVIPActivity activity;

    VipDialogListener(AccountVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                activity.startActivity(ToastUtils.getMemberIntent());
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Click handler for the sign-in prompt. Every button dismisses the dialog, and only the positive
 * button starts the login entrance, with extra_request_from marking the request as coming from
 * customization.
 */
package com.ixlalor.account.vip;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixlalor.account.AccountLoginEntrance;

/**
 * The sign-in prompt's buttons: sign in opens the login entrance for the customization tab.
 */
class PromptDialogListener implements DialogInterface.OnClickListener {
    private final AccountVIPActivity activity;

    PromptDialogListener(AccountVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(activity, AccountLoginEntrance.class);
            intent.putExtra("extra_request_from", "request_from_customization");
            activity.startActivity(intent);
        }
    }
}

/*
 * Closes the market dialog activity when its dialog goes away: on dismiss it dismisses the dialog
 * and then finishes the activity held from construction.
 */
package app.dialog3;

import android.content.DialogInterface;

import com.platform.account.deeplink.ui.MarketDialogActivity;

import java.util.Objects;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final MarketDialogActivity activity;

    public DismissFinishListener(MarketDialogActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        MarketDialogActivity activity = this.activity;
        int defaultResultCode = MarketDialogActivity.DEFAULT_CODE;
        // A null activity throws here, before the dialog is dismissed.
        Objects.requireNonNull(activity);
        dialogInterface.dismiss();
        activity.finish();
    }
}

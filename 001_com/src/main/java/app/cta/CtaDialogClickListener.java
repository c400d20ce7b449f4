/*
 * Handles clicks for four different dialogs, chosen by the which code. Code 0 cancels a CTA
 * prompt, and code 1 sends the user from MarketDialogActivity to the market page for this app.
 * Code 2 and every other value hand the click back to the token-invalid and upgrade activities.
 * The target's type must match the code, since each case casts it without checking.
 */
package app.cta;

import android.content.DialogInterface;
import android.content.Intent;

import com.platform.account.deeplink.ui.MarketDialogActivity;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

import account.nearlog.LogUtil2;

public final class CtaDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final Object target;

    public CtaDialogClickListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // "which" selects the dialog this listener was created for
        switch (this.which) {
            case 0: {
                CtaListener listener = (CtaListener) this.target;
                // A null listener is allowed; the dialog is still dismissed.
                if (listener != null) {
                    listener.onCancelled();
                }
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                MarketDialogActivity activity = (MarketDialogActivity) this.target;
                // Dismissing first leaves no dialog open when the activity is finished below.
                dialogInterface.dismiss();
                String packageName = activity.getPackageName();
                try {
                    // The link carries this app's own package name.
                    Intent intent = Intent.parseUri(String.format("oaps://mk/dt?pkg=%s", packageName), Intent.URI_INTENT_SCHEME);
                    // If the market cannot be opened, the failure is only logged.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil2.logWarningTagged("com.platform.account.deeplink.ui.MarketDialogActivity", "e error = " + e.getMessage());
                }
                // Runs whether or not the launch succeeded, so the activity closes in both cases.
                activity.finish();
                return;
            }
            case 2: {
                AcLoginTokenInvalidActivity activity = (AcLoginTokenInvalidActivity) this.target;
                activity.onTokenInvalidDialogClick();
                return;
            }
            // Any code other than 0, 1 and 2 is treated as the upgrade dialog.
            default: {
                AcUpgradeActivity activity = (AcUpgradeActivity) this.target;
                activity.onUpgradeDialogClick();
                return;
            }
        }
    }
}

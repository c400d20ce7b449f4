/*
 * Reports the token-invalid activity's current loginResult to its onLoginResult when the dialog is
 * dismissed. The value is read at dismiss time, so a button listener's result is reported only if
 * it is set before the dismissal.
 */
package ui.dialog;

import android.content.DialogInterface;

import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

public final class TokenInvalidDismissListener implements DialogInterface.OnDismissListener {
    public final AcLoginTokenInvalidActivity activity;

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        AcLoginTokenInvalidActivity acLoginTokenInvalidActivity = this.activity;
        acLoginTokenInvalidActivity.onLoginResult(acLoginTokenInvalidActivity.loginResult);
    }

    public TokenInvalidDismissListener(AcLoginTokenInvalidActivity acLoginTokenInvalidActivity) {
        this.activity = acLoginTokenInvalidActivity;
    }
}

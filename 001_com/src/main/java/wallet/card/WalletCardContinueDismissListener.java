/*
 * Handles the dismissal of the dialog that offers to continue with wallet cards. Unless the helper
 * says to skip, the helper's last dialog action decides what happens. Positive traces option 1 and
 * opens the wallet through WalletManager, whose result goes to WalletCardDialogCallback. Negative
 * traces option 2 and reports that the flow goes on. Any other action, including an empty one,
 * does nothing.
 */
package wallet.card;

import wallet.WalletCardHelper;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.s_2;

import app.findphone.FindPhoneCallbacks;
import app.trace.AcTraceManager;
import account.nearlog.LogUtil2;
import wallet.nfc.GoToWalletCallback;
import wallet.nfc.WalletManager;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class WalletCardContinueDismissListener implements DialogInterface.OnDismissListener {
    public final WalletCardHelper helper;
    public final AppCompatActivity activity;
    public final AtomicReference resultHolder;
    public final FindPhoneCallbacks callback;

    public WalletCardContinueDismissListener(WalletCardHelper logConfig, AppCompatActivity appCompatActivity, AtomicReference atomicReference, FindPhoneCallbacks findPhoneCallbacks) {
        this.helper = logConfig;
        this.activity = appCompatActivity;
        this.resultHolder = atomicReference;
        this.callback = findPhoneCallbacks;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        WalletCardHelper logConfig = this.helper;
        final AppCompatActivity appCompatActivity = this.activity;
        AtomicReference atomicReference = this.resultHolder;
        final FindPhoneCallbacks findPhoneCallbacks = this.callback;
        // The holder's value, such as the marker a cancel listener writes, lets shouldSkipDismiss
        // end handling early.
        if (logConfig.shouldSkipDismiss((String) atomicReference.get())) {
            return;
        }
        String dialogAction = logConfig.dialogAction;
        if (dialogAction.equals("dialog_positive")) {
            AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
            acTraceManager.recordEvent(logConfig.sourceInfo, null, s_2.P(logConfig.fromId, "1"));
            WalletManager walletManager = logConfig.walletManager;
            final WalletCardDialogCallback walletCardDialogCallback = new WalletCardDialogCallback(logConfig, findPhoneCallbacks, appCompatActivity);
            // Checked after building the callback, so a null manager throws NullPointerException
            // before any NFC query starts.
            Objects.requireNonNull(walletManager);
            // The 500L argument is passed through unchanged; the close result comes later through
            // WalletCardDialogCallback, not from this method.
            walletManager.queryNfcCardSupportState(appCompatActivity, 500L, new GoToWalletCallback(walletManager, walletCardDialogCallback, appCompatActivity));
        } else if (dialogAction.equals("dialog_negative")) {
            LogUtil2.logInfoTagged("AcWalletCardHelper", "Ignore and continue");
            AcTraceManager acTraceManager2 = AcTraceManager.InstanceHolder.INSTANCE;
            acTraceManager2.recordEvent(logConfig.sourceInfo, null, s_2.P(logConfig.fromId, "2"));
            // Reports true with code -322068, letting the caller carry on without opening the
            // wallet.
            findPhoneCallbacks.onCloseResult(true, -322068, "Ignore and continue");
        }
    }
}

/*
 * Records that a dialog was cancelled by writing a marker string into a shared holder.
 */
package wallet.card;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicReference;

public final class WalletCardCancelListener implements DialogInterface.OnCancelListener {
    public final AtomicReference result;

    public WalletCardCancelListener(AtomicReference atomicReference) {
        this.result = atomicReference;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Dismiss listeners that share this holder pass its value to shouldSkipDismiss.
        this.result.set("dialog_out_or_back");
    }
}

/*
 * Handles the dismissal of the deleting dialog. Unless the helper says to skip, it drops pending
 * delayed work on the helper's handler and marks the dialog closed so late removal results are
 * ignored. A positive click is traced and, when maxDealTime exceeds 5, ends the flow with -322064;
 * otherwise it continues the logout. A finished removal also continues the logout.
 */
package wallet.card;

import wallet.WalletCardHelper;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.findphone.FindPhoneCallbacks;
import app.trace.AcTraceManager;
import account.nearlog.LogUtil2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class WalletCardTimeoutDismissListener implements DialogInterface.OnDismissListener {
    public final WalletCardHelper helper;
    public final AppCompatActivity activity;
    public final AtomicReference resultHolder;
    public final List cards;
    public final FindPhoneCallbacks callback;

    public WalletCardTimeoutDismissListener(WalletCardHelper logConfig, AppCompatActivity appCompatActivity, AtomicReference atomicReference, List list, FindPhoneCallbacks findPhoneCallbacks) {
        this.helper = logConfig;
        this.activity = appCompatActivity;
        this.resultHolder = atomicReference;
        this.cards = list;
        this.callback = findPhoneCallbacks;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        WalletCardHelper logConfig = this.helper;
        AppCompatActivity appCompatActivity = this.activity;
        AtomicReference atomicReference = this.resultHolder;
        List list = this.cards;
        FindPhoneCallbacks findPhoneCallbacks = this.callback;
        if (logConfig.shouldSkipDismiss((String) atomicReference.get())) {
            return;
        }
        // A null token removes every pending callback and message on this handler.
        logConfig.delayHandler.removeCallbacksAndMessages(null);
        // Set before anything else reacts, so WalletCardRemoveCallback ignores results that come
        // after this point.
        logConfig.dialogClosed.set(true);
        if ("dialog_positive".equals(logConfig.dialogAction)) {
            AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
            HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_exist", "event_id",
                    "remove_nfc_timeout_dialog_clk");
            map.put("type", "click");
            map.put("from_id", logConfig.fromId);
            acTraceManager.recordEvent(logConfig.sourceInfo, null, Collections.unmodifiableMap(map));
            // With maxDealTime above 5, removal was started with -1 instead of a timeout and the
            // button was enabled from the start, so the click reports true and returns.
            if (logConfig.maxDealTime > 5) {
                LogUtil2.logInfoTagged("AcWalletCardHelper", "The maxDealTime > 5, 'continue to logout' button is enabled by default");
                findPhoneCallbacks.onCloseResult(true, -322064, "The maxDealTime > 5, 'continue to logout' button is enabled by default");
                return;
            }
            logConfig.continueLogout(appCompatActivity, list, findPhoneCallbacks);
        }
        // Also reached on a non-positive dismiss, such as the delayed dismiss after removal, which
        // continues only if removeFinished was set.
        if (logConfig.removeFinished) {
            logConfig.continueLogout(appCompatActivity, list, findPhoneCallbacks);
        }
    }
}

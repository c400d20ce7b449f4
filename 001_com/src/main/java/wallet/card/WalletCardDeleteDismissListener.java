/*
 * Handles the dismissal of the dialog that asks what to do with wallet cards before logging out.
 * Unless the helper says to skip, the helper's dialog action picks a path. Positive checks the
 * network, then opens a non-cancelable deleting dialog listing the cards and starts removing them.
 * Neutral keeps the cards, negative cancels, and anything else counts as tap outside or back. Each
 * non-positive path ends by reporting a close result with its own code, while the positive path
 * hands later results to WalletCardRemoveCallback and WalletCardTimeoutDismissListener.
 */
package wallet.card;

import androidx.appcompat.app.AlertDialog;
import wallet.WalletCardHelper;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.s_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.io.NetworkUtil;
import app.common.ui.ToastUtils;
import app.dialog.ConfirmDialogBuilder;
import app.findphone.FindPhoneCallbacks;
import app.trace.AcTraceManager;
import account.nearlog.LogUtil2;
import com.heytap.webview.extension.fragment.MixedActionDialogListener;
import com.ixlalor.account.R;
import wallet.card.list.WalletCardDeleteAdapter;
import wallet.nfc.RemoveAllCardsCallback;
import wallet.nfc.WalletManager;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class WalletCardDeleteDismissListener implements DialogInterface.OnDismissListener {
    public final WalletCardHelper helper;
    public final AppCompatActivity activity;
    public final AtomicReference resultHolder;
    public final List cards;
    public final FindPhoneCallbacks callback;

    public WalletCardDeleteDismissListener(WalletCardHelper logConfig, AppCompatActivity appCompatActivity, AtomicReference atomicReference, List list, FindPhoneCallbacks findPhoneCallbacks) {
        this.helper = logConfig;
        this.activity = appCompatActivity;
        this.resultHolder = atomicReference;
        this.cards = list;
        this.callback = findPhoneCallbacks;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        String content;
        WalletCardHelper logConfig = this.helper;
        final AppCompatActivity appCompatActivity = this.activity;
        AtomicReference atomicReference = this.resultHolder;
        List list = this.cards;
        final FindPhoneCallbacks findPhoneCallbacks = this.callback;
        // A value in the holder can end handling here, before any trace or result is reported.
        if (logConfig.shouldSkipDismiss((String) atomicReference.get())) {
            return;
        }
        String dialogAction = logConfig.dialogAction;
        switch (dialogAction) {
            case "dialog_positive":
                AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
                // Positive records option "2", neutral "1" and negative "3", all with the same
                // fromId.
                acTraceManager.recordEvent(logConfig.sourceInfo, null, s_2.n(logConfig.fromId, "2"));
                // Without a network the flow stops with false and -322069, and no deleting dialog
                // or removal is started.
                if (!NetworkUtil.isNetworkAvailable(appCompatActivity)) {
                    LogUtil2.logInfoTagged("AcWalletCardHelper", "Network unconnected");
                    ToastUtils.show(appCompatActivity, R.string.ac_string_network_status_tips_no_connect);
                    findPhoneCallbacks.onCloseResult(false, -322069, "Network unconnected");
                    return;
                }
                LogUtil2.logInfoTagged("AcWalletCardHelper", "Show wallet card deleting dialog");
                // Cleared so the deleting dialog's dismiss listener, which reads the same field,
                // does not take this positive click as its own.
                logConfig.dialogAction = "";
                // A fresh holder for the deleting dialog, separate from the one that closed this
                // dialog.
                final AtomicReference atomicReference2 = new AtomicReference<>("");
                logConfig.removedCount = 0;
                // With maxDealTime 3 and minDealTime 1, the text is formatted with 1 and 3; with 6
                // or more, a fixed long-time text is used instead.
                if (logConfig.maxDealTime <= 5) {
                    content = appCompatActivity.getResources().getString(R.string.ac_string_delete_wallet_card_deleting_content, Integer.valueOf(logConfig.minDealTime), Integer.valueOf(logConfig.maxDealTime));
                } else {
                    content = appCompatActivity.getResources().getString(R.string.ac_string_delete_wallet_card_deleting_long_time_content);
                }
                final WalletCardDeleteAdapter walletCardDeleteAdapter = new WalletCardDeleteAdapter(appCompatActivity, content, list);
                // The card count is the plural quantity, so the title form follows it; the format
                // arguments are 0 and the count, for example 0 and 3 for three cards.
                String quantityString = appCompatActivity.getResources().getQuantityString(R.plurals.ac_string_delete_wallet_card_deleting_title, list.size(), 0, Integer.valueOf(list.size()));
                View inflate = LayoutInflater.from(appCompatActivity).inflate(R.layout.ac_layout_dialog_delete_wallet_card, null);
                final RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.list_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(appCompatActivity, 1, false));
                recyclerView.setAdapter(walletCardDeleteAdapter);
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(appCompatActivity);
                // Not cancelable, so back or a tap outside cannot close it while cards are being
                // removed.
                confirmDialogBuilder.setCancelable(false);
                confirmDialogBuilder.setTitle(quantityString);
                confirmDialogBuilder.setView(inflate);
                // The positive button's listener gets the new holder, the same one
                // WalletCardTimeoutDismissListener reads.
                confirmDialogBuilder.setPositiveButton(R.string.ac_string_exit_continue, new MixedActionDialogListener(atomicReference2, 1));
                final WalletCardTimeoutDismissListener walletCardTimeoutDismissListener = new WalletCardTimeoutDismissListener(logConfig, appCompatActivity, atomicReference2, list, findPhoneCallbacks);
                confirmDialogBuilder.setOnDismissListener(walletCardTimeoutDismissListener);
                // The title and button are looked up on the shown dialog because the removal
                // callback updates them.
                final AlertDialog dialog = confirmDialogBuilder.show();
                final TextView textView = (TextView) dialog.findViewById(R.id.alertTitle);
                final Button button = (Button) dialog.findViewById(android.R.id.button1);
                // For runs of five minutes or less the button starts disabled;
                // WalletCardRemoveCallback enables it on timeout or when removal completes.
                if (logConfig.maxDealTime <= 5) {
                    button.setEnabled(false);
                }
                System.currentTimeMillis();
                // maxDealTime is in minutes: 5 gives 5 * 60 * 1000 = 300000 ms, while 6 gives -1.
                int i = logConfig.maxDealTime;
                // Removal timeout in milliseconds
                final long j = i <= 5 ? i * 60 * 1000L : -1L;
                WalletManager walletManager = logConfig.walletManager;
                final WalletCardRemoveCallback walletCardRemoveCallback = new WalletCardRemoveCallback(logConfig, findPhoneCallbacks, dialog, appCompatActivity, list, textView, walletCardDeleteAdapter, recyclerView, button);
                Objects.requireNonNull(walletManager);
                // Removal starts only after the NFC support query, with the timeout j and the
                // callback passed along, and this method returns without waiting.
                walletManager.queryNfcCardSupportState(appCompatActivity, 500L, new RemoveAllCardsCallback(walletManager, walletCardRemoveCallback, j, appCompatActivity));
                return;
            case "dialog_neutral":
                LogUtil2.logInfoTagged("AcWalletCardHelper", "Keep in device");
                AcTraceManager acTraceManager2 = AcTraceManager.InstanceHolder.INSTANCE;
                acTraceManager2.recordEvent(logConfig.sourceInfo, null, s_2.n(logConfig.fromId, "1"));
                // Keeping the cards counts as success, with code -322055.
                findPhoneCallbacks.onCloseResult(true, -322055, "Keep in device");
                return;
            case "dialog_negative":
                LogUtil2.logInfoTagged("AcWalletCardHelper", "Operation interrupted by cancel");
                AcTraceManager acTraceManager3 = AcTraceManager.InstanceHolder.INSTANCE;
                acTraceManager3.recordEvent(logConfig.sourceInfo, null, s_2.n(logConfig.fromId, "3"));
                // Cancel reports false with -322056.
                findPhoneCallbacks.onCloseResult(false, -322056, "Operation interrupted by cancel");
                return;
            // Any other value, including the empty string, ends here with -322057 and, unlike the
            // other branches, records no trace.
            default:
                LogUtil2.logInfoTagged("AcWalletCardHelper", "Operation interrupted by tap outside or back");
                findPhoneCallbacks.onCloseResult(false, -322057, "Operation interrupted by tap outside or back");
                return;
        }
    }
}

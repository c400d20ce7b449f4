/*
 * Handles the removal results for the deleting dialog set up by WalletCardDeleteDismissListener.
 * Results are dropped once the helper marks the dialog closed. A timeout code swaps the header
 * text and enables the button while the dialog stays open. Any other result, if the dialog is
 * still showing, enables the button, marks removal finished and dismisses the dialog 700 ms later,
 * which hands control to the dialog's dismiss listener. A failed removal reports a close result at
 * once and also dismisses after 700 ms.
 */
package wallet.card;

import androidx.appcompat.app.AlertDialog;
import wallet.WalletCardHelper;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.s_2;
import androidx.recyclerview.widget.RecyclerView;

import app.countdown.RemoveResultCallback;
import app.findphone.FindPhoneCallbacks;
import app.trace.AcTraceManager;
import account.nearlog.LogUtil2;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;
import com.ixlalor.account.R;
import wallet.card.list.WalletCardDeleteAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WalletCardRemoveCallback implements RemoveResultCallback {
    public final WalletCardHelper helper;
    public final FindPhoneCallbacks callback;
    public final AlertDialog dialog;
    public final AppCompatActivity activity;
    public final List cards;
    public final TextView titleView;
    public final WalletCardDeleteAdapter adapter;
    public final RecyclerView recyclerView;
    public final Button actionButton;

    @Override // app.countdown.RemoveResultCallback
    public void onRemoveFailed(String errorMsg) {
        this.callback.onCloseResult(true, -322058, errorMsg);
        WalletCardHelper.dismissDialogDelayed(this.helper, this.dialog, 700L);
    }

    public WalletCardRemoveCallback(WalletCardHelper logConfig, FindPhoneCallbacks findPhoneCallbacks, AlertDialog dialog, AppCompatActivity activity, List cards, TextView titleView, WalletCardDeleteAdapter adapter, RecyclerView recyclerView, Button actionButton) {
        this.helper = logConfig;
        this.callback = findPhoneCallbacks;
        this.dialog = dialog;
        this.activity = activity;
        this.cards = cards;
        this.titleView = titleView;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
    }

    @Override // app.countdown.RemoveResultCallback
    public void onRemoveResult(final WltRemoveResult wltRemoveResult) {
        // dialogClosed is set by WalletCardTimeoutDismissListener, so a result that arrives after
        // the dialog closed changes nothing.
        if (this.helper.dialogClosed.get()) {
            LogUtil2.logInfoTagged("AcWalletCardHelper", "removeCards onCompleted, dialog is closed");
            return;
        }
        // On timeout the dialog stays open and removeFinished is not set; the user leaves through
        // the now enabled button.
        if (wltRemoveResult.getCode() == -322063) {
            LogUtil2.logInfoTagged("AcWalletCardHelper", "Remove cards timeout");
            AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
            HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_exist", "event_id",
                    "remove_nfc_timeout_dialog");
            map.put("type", "view");
            map.put("from_id", this.helper.fromId);
            acTraceManager.recordEvent(this.helper.sourceInfo, null, Collections.unmodifiableMap(map));
            this.adapter.headerText = this.activity.getResources().getString(R.string.ac_string_delete_wallet_card_deleting_timeout_content);
            // Only row 0 is redrawn, to pick up the new header text.
            this.adapter.notifyItemChanged(0);
            this.actionButton.setEnabled(true);
            return;
        }
        if (!this.dialog.isShowing()) {
            LogUtil2.logInfoTagged("AcWalletCardHelper", "onCompleted, deleting dialog is not showing");
            return;
        }
        LogUtil2.logInfoTagged("AcWalletCardHelper", "onCompleted:result:" + wltRemoveResult);
        // A fail status is logged and traced with -322049, but it still goes on to finish the same
        // way as a success.
        if ("fail".equals(wltRemoveResult.getStatus())) {
            StringBuilder builder = android.support.v4.media.StringBuilderOutlines.newBuilder("All done, but some failed:");
            builder.append(wltRemoveResult.getCode());
            String msg = wltRemoveResult.getMsg();
            // A null message becomes an empty string so the log does not read "null".
            if (msg == null) {
                msg = "";
            }
            android.support.v4.media.ArithmeticLogOutlines.appendAndLogError(builder, msg, "AcWalletCardHelper");
            AcTraceManager acTraceManager2 = AcTraceManager.InstanceHolder.INSTANCE;
            String failMsg = wltRemoveResult.getMsg();
            acTraceManager2.recordEvent(this.helper.sourceInfo, null, s_2.o("fail", String.valueOf(-322049), "code:" + wltRemoveResult.getCode() + ",msg:" + (failMsg != null ? failMsg : "")));
        }
        this.actionButton.setEnabled(true);
        WalletCardHelper logConfig = this.helper;
        // Set before the dismiss so the dismiss listener sees removal as finished and continues
        // the logout.
        logConfig.removeFinished = true;
        WalletCardHelper.dismissDialogDelayed(logConfig, this.dialog, 700L);
    }
}

package wallet;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlalor.account.R;
import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.jalrovik.nfc.rmcard.bean.WltDealConfig;
import com.platform.account.base.data.AcSourceInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import account.nearlog.LogUtil2;
import app.dialog.ConfirmDialogBuilder;
import app.findphone.FindPhoneCallbacks;
import wallet.card.WalletCardCancelListener;
import wallet.card.WalletCardDeleteDismissListener;
import wallet.card.WalletCardResult;
import wallet.nfc.WalletManager;

/**
 * State of the wallet card step of the logout flow: the card pre-query result, the wallet manager,
 * the dialog choice and the counts of the running remove task.
 */
public class WalletCardHelper {
    public final AcSourceInfo sourceInfo;
    public final String fromId;
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean completed = new AtomicBoolean(false);
    public final AtomicBoolean dialogClosed = new AtomicBoolean(false);
    public final WalletManager walletManager = new WalletManager();
    public WalletCardResult preQueryResult;
    public String dialogAction = "";
    public int totalCount;
    public int successCount;
    public int failCount;
    public int removedCount;
    public int minDealTime;
    public int maxDealTime;
    public boolean removeFinished;
    public String errorMessage = "";
    public boolean hasError;

    public WalletCardHelper(AcSourceInfo sourceInfo, String fromId) {
        this.sourceInfo = sourceInfo;
        this.fromId = fromId;
    }

    /**
     * Takes the action the closing dialog recorded as the current choice. With no record (null)
     * the dismissal is not acted on.
     */
    public boolean shouldSkipDismiss(String action) {
        if (action == null) {
            return true;
        }
        dialogAction = action;
        return false;
    }

    /** Closes the dialog on the helper's handler after the given delay, if it is still showing. */
    public static void dismissDialogDelayed(WalletCardHelper helper, final AlertDialog dialog, long delayMillis) {
        helper.delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, delayMillis);
    }

    /**
     * Acts on the card query result: without cards to remove the step ends at once with the
     * result's code; otherwise the user is asked whether to delete the cards from the device.
     */
    public void removeCard(AppCompatActivity activity, WalletCardResult result, FindPhoneCallbacks callbacks) {
        List<WltCardBean> cards = result.queryResult == null ? null : result.queryResult.getList();
        if (!result.success || cards == null || cards.isEmpty()) {
            LogUtil2.logInfoTagged("AcWalletCardHelper", "No wallet card to remove, code:" + result.code + ",msg:" + result.message);
            callbacks.onCloseResult(true, result.code, result.message);
            return;
        }
        WltDealConfig config = result.queryResult.getConfig();
        if (config != null) {
            minDealTime = config.getMinDealSeconds() == null ? 0 : config.getMinDealSeconds();
            maxDealTime = config.getMaxDealSeconds() == null ? 0 : config.getMaxDealSeconds();
        }
        totalCount = cards.size();
        dialogClosed.set(false);
        removeFinished = false;
        LogUtil2.logInfoTagged("AcWalletCardHelper", "Show wallet card dialog, count:" + totalCount);
        final AtomicReference<String> action = new AtomicReference<>("");
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
        builder.setTitle(R.string.ac_string_wallet_card_remove_title);
        builder.setMessage(R.string.ac_string_wallet_card_remove_content);
        builder.setPositiveButton(R.string.ac_string_wallet_card_remove_delete, (dialog, which) -> action.set("dialog_positive"));
        builder.setNeutralButton(R.string.ac_string_wallet_card_remove_keep, (dialog, which) -> action.set("dialog_neutral"));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> action.set("dialog_negative"));
        builder.setOnCancelListener(new WalletCardCancelListener(action));
        builder.setOnDismissListener(new WalletCardDeleteDismissListener(this, activity, action, cards, callbacks));
        builder.show();
    }

    /** Ends the wallet step once and lets the logout go on. */
    public void continueLogout(AppCompatActivity activity, List cards, FindPhoneCallbacks callbacks) {
        if (!completed.compareAndSet(false, true)) {
            return;
        }
        LogUtil2.logInfoTagged("AcWalletCardHelper", "Continue to logout, removed:" + removedCount + "/" + cards.size());
        callbacks.onCloseResult(true, -322066, "Continue to logout");
    }
}

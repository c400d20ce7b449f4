/*
 * Removes every wallet card from the device once the support answer arrives. If supported, a
 * RemoveCardCallback countdown reports the final result to the caller. A RemoveResultListener
 * wraps that countdown and is set as the helper's remove callback. As a result, the finishes shown
 * here (the empty-list shortcut and the catch block) pass through the listener into the countdown.
 * Work starts with handle type 2, by binding the wallet service when none is bound or by running
 * the helper's background runnable when cards are listed.
 */
package wallet.nfc;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.nfc.rmcard.WltRemoveCallback;
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;
import com.platform.account.base.data.DefaultResultData;

import app.countdown.OneShotCountdown;
import app.callback2.ValueCallback2;
import app.countdown.WalletRemoveCallback;
import app.util3.CommonUtils;
import app.util4.JsonUtils;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import wallet.card.WalletCardRemoveCallback;

import java.util.List;
import java.util.Objects;

/**
 * 移除门禁卡
 *
 */
public final class RemoveAllCardsCallback implements ValueCallback2 {
    public final WalletManager manager;
    public final WalletRemoveCallback callback;
    public final long timeout;
    public final AppCompatActivity activity;

    @Override
    public final void onValue(Object data) {
        WalletManager walletManager = this.manager;
        WalletRemoveCallback removeCallback = this.callback;
        long timeout = this.timeout;
        AppCompatActivity appCompatActivity = this.activity;
        DefaultResultData defaultResultData = (DefaultResultData) data;
        Objects.requireNonNull(walletManager);
        // Any answer other than JSON true is reported through onRemoveFailed and nothing is
        // started. This includes the false answer sent when the support query times out.
        if (!Boolean.TRUE.equals(JsonUtils.stringToClass(defaultResultData.getResultData(), Boolean.class))) {
            ((WalletCardRemoveCallback) removeCallback).onRemoveFailed("Wallet not supported. method:removeAllNfcCardFromDevice");
            return;
        }
        LogUtil2.logInfoTagged("AcWalletManager", "Start remove wallet card");
        OneShotCountdown<WltRemoveResult> wltRemoveResultOneShotCountdown = new RemoveCardCallback(walletManager, removeCallback);
        // With a timeout of 0 or below no countdown is armed, and the caller waits only for the
        // listener's result.
        if (timeout > 0) {
            wltRemoveResultOneShotCountdown.startCountdown(timeout);
        }
        WltRemoveNfcHelper helper = walletManager.getHelper();
        RemoveResultListener cb = new RemoveResultListener(walletManager, removeCallback, wltRemoveResultOneShotCountdown);
        CommonUtils.logWarning(helper.logContext, "WltRemoveNfcHelper", "--removeAllNfcCardFromDevice--");
        helper.activity = appCompatActivity;
        helper.callback = cb;
        try {
            if (helper.cardService == null) {
                helper.bindWalletService(appCompatActivity.getPackageName(), "", 2);
            } else {
                // The card list is checked only when a service is already bound. On first use,
                // binding proceeds with handle type 2 without looking at the list.
                List<WltCardBean> list = helper.cardList;
                // A null or empty list is answered at once with a removeAllFinish/fail result
                // instead of starting a thread.
                if (list == null || list.size() == 0) {
                    CommonUtils.logWarning(helper.logContext, "WltRemoveNfcHelper", "no card need to remove");
                    cb.onRemoveFinished(new WltRemoveResult("removeAllFinish", "fail", "no card need to remove"));
                } else if (helper.backgroundTask == null) {
                    helper.backgroundTask = helper.new WltBackgroundRunnable(2);
                    new Thread(helper.backgroundTask, "removeAllNfcCardFromDevice").start();
                } else {
                    WltRemoveNfcHelper.WltBackgroundRunnable wltBackgroundRunnable = helper.backgroundTask;
                    // handleType is reset to 2 so the reused runnable performs removal rather than
                    // the last operation it ran.
                    wltBackgroundRunnable.handleType = 2;
                    new Thread(wltBackgroundRunnable, "removeAllNfcCardFromDevice").start();
                }
            }
        } catch (Exception e) {
            CommonUtils.logError(helper.logContext, "WltRemoveNfcHelper", "removeAllNfcCardFromDevice error: " + e);
            WltRemoveResult wltRemoveResult = AccountUtils.wltRemoveErrorResult();
            // The listener is read back from the helper rather than taken from cb. It is cleared
            // after use, so this error is delivered once and the listener is not left on the
            // shared helper.
            WltRemoveCallback wltRemoveCallback = helper.callback;
            if (wltRemoveCallback != null) {
                ((RemoveResultListener) wltRemoveCallback).onRemoveFinished(wltRemoveResult);
                helper.callback = null;
            }
        }
    }

    public RemoveAllCardsCallback(WalletManager walletManager, WalletRemoveCallback removeCallback, long timeout, AppCompatActivity appCompatActivity) {
        this.manager = walletManager;
        this.callback = removeCallback;
        this.timeout = timeout;
        this.activity = appCompatActivity;
    }
}

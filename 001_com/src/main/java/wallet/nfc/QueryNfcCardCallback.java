/*
 * Starts the wallet card query once the support answer arrives. An unsupported answer is reported
 * through onQueryUnsupported and nothing starts. Otherwise a QueryCardCallback countdown becomes
 * the helper's query callback and the activity is stored on the shared helper. The query then
 * starts with handle type 1, either by binding the wallet service or by running the helper's
 * background runnable on a new thread. If starting throws, the exception is logged and an error
 * result is delivered through the helper.
 */
package wallet.nfc;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.platform.account.base.data.DefaultResultData;

import app.countdown.OneShotCountdown;
import app.countdown.WalletCallback;
import app.callback2.ValueCallback2;
import app.util3.CommonUtils;
import app.util4.JsonUtils;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import wallet.card.WalletCardQueryCallback;

import java.util.Objects;

/**
 * 查询门禁卡之前先校验是否支持该能力
 *
 */
public final class QueryNfcCardCallback implements ValueCallback2 {
    public final WalletManager manager;
    public final WalletCallback callback;
    /**
     * A value of 0 or less arms no countdown, so the caller then waits for the helper's result
     * with no timeout.
     */
    public final long timeout;
    public final AppCompatActivity activity;

    @Override
    public final void onValue(Object data) {
        WalletManager walletManager = this.manager;
        WalletCallback walletCard = this.callback;
        long timeout = this.timeout;
        AppCompatActivity appCompatActivity = this.activity;
        DefaultResultData defaultResultData = (DefaultResultData) data;
        Objects.requireNonNull(walletManager);
        // Only an answer that parses to Boolean.TRUE proceeds. The false answer produced when the
        // support query times out also ends here.
        if (!Boolean.TRUE.equals(JsonUtils.stringToClass(defaultResultData.getResultData(), Boolean.class))) {
            ((WalletCardQueryCallback) walletCard).onQueryUnsupported("Wallet not supported. method:queryNfcCard");
            return;
        }
        LogUtil2.logInfoTagged("AcWalletManager", "Start query wallet card");
        // The countdown is armed before the helper starts, so its timeout also covers the time
        // spent binding the service.
        OneShotCountdown<WltQueryResult> wltQueryResultOneShotCountdown = new QueryCardCallback(walletManager, walletCard);
        if (timeout > 0) {
            wltQueryResultOneShotCountdown.startCountdown(timeout);
        }
        WltRemoveNfcHelper helper = walletManager.getHelper();
        OneShotCountdown<WltQueryResult> cb = wltQueryResultOneShotCountdown;
        CommonUtils.logWarning(helper.logContext, "WltRemoveNfcHelper", "--queryNfcCard--");
        helper.activity = appCompatActivity;
        helper.queryCallback = cb;
        try {
            if (helper.cardService == null) {
                helper.bindWalletService(appCompatActivity.getPackageName(), "", 1);
            } else if (helper.backgroundTask == null) {
                helper.backgroundTask = helper.new WltBackgroundRunnable(1);
                new Thread(helper.backgroundTask, "queryWltNfcCard").start();
            } else {
                WltRemoveNfcHelper.WltBackgroundRunnable wltBackgroundRunnable = helper.backgroundTask;
                // Reusing the runnable requires resetting handleType to 1, so that it runs the
                // query rather than the last operation it performed.
                wltBackgroundRunnable.handleType = 1;
                new Thread(wltBackgroundRunnable, "queryWltNfcCard").start();
            }
        } catch (Exception e) {
            CommonUtils.logError(helper.logContext, "WltRemoveNfcHelper", "queryNfcCard error: " + e);
            // The error result is handed to deliverQueryResult on the same helper that now holds
            // this call's countdown as queryCallback.
            helper.deliverQueryResult(AccountUtils.wltQueryErrorResult());
        }
    }

    public QueryNfcCardCallback(WalletManager walletManager, WalletCallback walletCard, long timeout, AppCompatActivity appCompatActivity) {
        this.manager = walletManager;
        this.callback = walletCard;
        this.timeout = timeout;
        this.activity = appCompatActivity;
    }
}

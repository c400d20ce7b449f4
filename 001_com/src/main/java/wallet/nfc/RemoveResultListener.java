/*
 * Receives the helper's remove-all finish event, logs it, and completes the countdown it wraps.
 * That countdown is how the removal result reaches the caller.
 */
package wallet.nfc;

import com.jalrovik.nfc.rmcard.WltRemoveCallback;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;

import app.countdown.OneShotCountdown;
import app.countdown.WalletRemoveCallback;
import account.nearlog.LogUtil2;

/**
 * 移除所有门禁卡的结果回调
 *
 */
public class RemoveResultListener implements WltRemoveCallback {

    public final WalletRemoveCallback callback;

    public final OneShotCountdown resultCallback;

    public RemoveResultListener(WalletManager walletManager, WalletRemoveCallback callback, OneShotCountdown resultCallback) {
        this.callback = callback;
        this.resultCallback = resultCallback;
    }

    public void onRemoveFinished(WltRemoveResult removeResult) {
        LogUtil2.logInfoTagged("AcWalletManager", "onRemoveFinished, result:" + removeResult);
        // The listener has no timeout handling of its own; any expiry is handled by the countdown
        // passed in at construction.
        resultCallback.complete(removeResult);
    }
}

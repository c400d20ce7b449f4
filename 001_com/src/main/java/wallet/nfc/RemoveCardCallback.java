/*
 * Adapts a one-shot removal countdown to the caller's remove callback. On success the removal
 * result is passed on unchanged. On expiry a new result with code -322063 and message "remove card
 * timeout" is sent instead.
 */
package wallet.nfc;

import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;

import app.countdown.OneShotCountdown;
import app.countdown.WalletRemoveCallback;
import wallet.card.WalletCardRemoveCallback;

/**
 * 移除门禁卡回调
 *
 */
public class RemoveCardCallback extends OneShotCountdown<WltRemoveResult> {

    /**
     * This callback is cast to WalletCardRemoveCallback in both paths.
     */
    public final WalletRemoveCallback callback;

    public RemoveCardCallback(WalletManager walletManager, WalletRemoveCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(WltRemoveResult wltRemoveResult) {
        ((WalletCardRemoveCallback) callback).onRemoveResult(wltRemoveResult);
    }

    @Override
    public void onTimeout() {
        final WltRemoveResult timeoutResult = new WltRemoveResult();
        timeoutResult.setCode(-322063);
        timeoutResult.setMsg("remove card timeout");
        ((WalletCardRemoveCallback) callback).onRemoveResult(timeoutResult);
    }
}

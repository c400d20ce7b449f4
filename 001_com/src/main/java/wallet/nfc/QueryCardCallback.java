/*
 * Adapts a one-shot card-query countdown to the caller's query callback. On success it passes the
 * real query result through. When the countdown expires it sends a built result with code -322054
 * and message "Query card timeout".
 */
package wallet.nfc;

import com.jalrovik.nfc.rmcard.bean.WltQueryResult;

import app.countdown.OneShotCountdown;
import app.countdown.WalletCallback;
import wallet.card.WalletCardQueryCallback;

/**
 * 查询门禁卡回调
 *
 */
public class QueryCardCallback extends OneShotCountdown<WltQueryResult> {

    /**
     * Must be a WalletCardQueryCallback, because both outcomes cast it to that type.
     */
    public final WalletCallback callback;

    public QueryCardCallback(WalletManager walletManager, WalletCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(WltQueryResult wltQueryResult) {
        ((WalletCardQueryCallback) callback).onQueryResult(wltQueryResult);
    }

    @Override
    public void onTimeout() {
        final WltQueryResult timeoutResult = new WltQueryResult();
        timeoutResult.setCode(-322054);
        timeoutResult.setMsg("Query card timeout");
        ((WalletCardQueryCallback) callback).onQueryResult(timeoutResult);
    }
}

package wallet.card;

import com.jalrovik.nfc.rmcard.bean.WltQueryResult;

/**
 * Outcome of a wallet card query: whether it succeeded, the cards found, and the code and message.
 */
public class WalletCardResult {
    public final boolean success;
    public final WltQueryResult queryResult;
    public final boolean isQuery;
    public final int code;
    public final String message;

    public WalletCardResult(boolean success, WltQueryResult queryResult, boolean isQuery, int code, String message) {
        this.success = success;
        this.queryResult = queryResult;
        this.isQuery = isQuery;
        this.code = code;
        this.message = message;
    }
}

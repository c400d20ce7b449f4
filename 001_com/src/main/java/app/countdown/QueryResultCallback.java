package app.countdown;

import com.jalrovik.nfc.rmcard.bean.WltQueryResult;

/** Receives the wallet's card query result. */
public interface QueryResultCallback extends WalletCallback {

    void onQueryResult(WltQueryResult result);

    void onQueryUnsupported(String message);
}

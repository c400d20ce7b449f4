package app.countdown;

import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;

/** Receives the wallet's card removal result. */
public interface RemoveResultCallback extends WalletRemoveCallback {

    void onRemoveFailed(String message);

    void onRemoveResult(WltRemoveResult result);
}

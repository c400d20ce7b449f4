package app.countdown;

/** A receiver of the go-to-wallet dialog outcome, as the NFC callbacks hold it. */
public interface WalletDialogCallback {
    void onOpenResult(com.jalrovik.nfc.rmcard.bean.WltOpenResult result);
}

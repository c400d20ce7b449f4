package app.countdown;

/** A receiver of a wallet card query, as the NFC callbacks hold it. */
public interface WalletCallback {
}

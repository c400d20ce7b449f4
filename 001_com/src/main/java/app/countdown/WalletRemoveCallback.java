package app.countdown;

/** A receiver of a wallet card removal, as the NFC callbacks hold it. */
public interface WalletRemoveCallback {
}

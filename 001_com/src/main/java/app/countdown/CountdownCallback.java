package app.countdown;

/** Receives the go-to-wallet dialog outcome. */
public interface CountdownCallback extends WalletDialogCallback {
}

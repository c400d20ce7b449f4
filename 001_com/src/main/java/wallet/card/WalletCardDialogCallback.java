package wallet.card;

import wallet.WalletCardHelper;

import androidx.appcompat.app.AppCompatActivity;

import app.countdown.CountdownCallback;
import app.findphone.FindPhoneCallbacks;

/**
 * Receives the go-to-wallet outcome as a CountdownCallback, holding the activity and the caller's
 * callback.
 */
public class WalletCardDialogCallback implements CountdownCallback {
    public final AppCompatActivity activity;
    public final FindPhoneCallbacks callback;

    public WalletCardDialogCallback(WalletCardHelper logConfig, FindPhoneCallbacks findPhoneCallbacks, AppCompatActivity appCompatActivity) {
        this.callback = findPhoneCallbacks;
        this.activity = appCompatActivity;
    }
}

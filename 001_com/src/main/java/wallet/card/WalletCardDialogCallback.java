package wallet.card;

import wallet.WalletCardHelper;

import androidx.appcompat.app.AppCompatActivity;

import account.nearlog.LogUtil2;
import app.countdown.CountdownCallback;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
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

    /**
     * "start" only announces the attempt. Once the wallet opened, the logout stops so the user can
     * handle the cards there; when it could not be opened, the logout goes on.
     */
    public void onOpenResult(WltOpenResult result) {
        LogUtil2.logInfoTagged("AcWalletCardHelper", "Go to wallet, status:" + result.getStatus() + ",code:" + result.getCode());
        if ("start".equals(result.getStatus())) {
            return;
        }
        if ("success".equals(result.getStatus())) {
            callback.onCloseResult(false, result.getCode(), "Go to wallet");
        } else {
            callback.onCloseResult(true, result.getCode(), result.getMsg());
        }
    }
}

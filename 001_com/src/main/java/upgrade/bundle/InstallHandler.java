/*
 * Runs on the looper passed in, which is the main looper when ApkBundleUpgrade builds it, and
 * turns install result messages into UpgradeCallback calls keyed by msg.what. A value of 0 calls
 * onStart, -2 passes an Intent to onResult, and every other value calls onError with an
 * UpgradeException.
 */
package upgrade.bundle;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.heytap.upgrade.exception.UpgradeException;

import app.account.util.AccountUtils;
import upgrade.core.UpgradeCallback;

/**
 * a handler that delivers the bundle install results to the callback
 *
 *
 */
public class InstallHandler extends Handler {
    /**
     * Must be non-null, since every branch calls it.
     */
    public final UpgradeCallback listener;

    public InstallHandler(ApkBundleUpgrade bpu, Looper looper, UpgradeCallback listener) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // A successful install is reported through onStart, not onResult.
            case 0:
                AccountUtils.logKeyMessage("upgrade_BundleUpgradeSDKInner", "install success");
                listener.onStart();
                break;
            // The failure codes map as follows: -6 to 30004, -5 to 30003, -4 to 30002, -1 to 30001
            // and -7 to 30005.
            case -6:
                AccountUtils.logKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: io exception occurred");
                listener.onError(new UpgradeException(
                        30004, "io exception occurred"));
                break;
            case -5:
                AccountUtils.logKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: "
                        + "install session is out of id");
                listener.onError(new UpgradeException(
                        30003,
                        "install session is out of id"));
                break;
            case -4:
                AccountUtils.logKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: install session is null");
                listener.onError(new UpgradeException(
                        30002,
                        "install session is null"));
                break;
            case -1:
                AccountUtils.logKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: wrong md5");
                listener.onError(new UpgradeException(
                        30001,
                        "the md5 of the apk is not expected"));
                break;
            case -7:
                AccountUtils.logKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: upgrade info missing");
                listener.onError(new UpgradeException(
                        30005,
                        "upgrade info missing"));
                break;
            case -2:
                AccountUtils.logKeyMessage("upgrade_BundleUpgradeSDKInner", "install pending, waiting user action");
                // msg.obj must hold an Intent for this message, or the cast throws
                // ClassCastException.
                Intent intent = (Intent) msg.obj;
                listener.onResult(intent);
                break;
            // Any other what value, including positive ones, is reported as error 30006.
            default:
                AccountUtils.logKeyMessage("upgrade_BundleUpgradeSDKInner", "install failed, reason: unknown");
                listener.onError(new UpgradeException(
                        30006,
                        "unknown exception"));
                break;
        }
    }
}

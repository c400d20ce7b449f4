package account;

import android.util.Log;

/** Log calls of the self-upgrade installer. */
public final class AccountUtils {

    public static void logKeyMessage(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logUpgradeDebug(String msg) {
        Log.d("Upgrade", msg);
    }
}

/*
 * Raises a process-wide flag whenever the observed content changes; ActivityLifecycleTracker reads
 * it when an activity is destroyed and clears it after finishing other tasks for a logged-out
 * user.
 */
package app.account.bootstrap;

import android.database.ContentObserver;
import android.os.Handler;

import account.nearlog.LogUtil2;

public class AccountChangeObserver extends ContentObserver {

    public static boolean accountChanged;

    public AccountChangeObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LogUtil2.logVerboseTagged("UCContentObserver", "===> onChange");
        accountChanged = true;
    }
}

package weblog;

import android.database.ContentObserver;
import android.os.Handler;

import account.nearlog.LogUtil2;
import webview.listener.WebListeners;

/** Follows the system log switch: the web container logs in debug while the switch is on. */
public class LogSwitchObserver extends ContentObserver {
    public LogSwitchObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        LogUtil2.initSystemLogOpen();
        WebListeners.INSTANCE.setDebugEnabled(LogUtil2.isDebugEnabled());
    }
}

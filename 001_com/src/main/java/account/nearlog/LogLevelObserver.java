/*
 * When the observed content changes, it re-reads the system debug properties and copies the
 * resulting console level into the shared logger's appender settings.
 */
package account.nearlog;

import android.database.ContentObserver;
import android.os.Handler;

import com.platform.account.base.log.AccountLogLevel;

public class LogLevelObserver extends ContentObserver {
    public LogLevelObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        LogUtil2.initSystemLogOpen();
        if (LogUtil2.consoleLogLevel != null) {
            // Debug mode overrides the configured level with debug; otherwise the stored
            // consoleLogLevel is used.
            AccountLogLevel currentLogLevel = LogUtil2.isDebugEnabled() ? AccountLogLevel.LEVEL_DEBUG : LogUtil2.consoleLogLevel;
            NearLogger nearLogger = NearLogger.InstanceHolder.INSTANCE;
            // Skipped while the appender or its app info is unset.
            if (nearLogger.appender != null && nearLogger.appender.appInfo != null) {
                nearLogger.logInfoChunked("AccountNearLog", "updateConsoleLogLevel consoleLogLevel:" + currentLogLevel.logLevel);
                nearLogger.appender.appInfo.consoleLevel = nearLogger.toXlogLevel(currentLogLevel);
            }
        }
    }
}

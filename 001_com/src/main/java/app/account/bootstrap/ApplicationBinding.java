/*
 * Supplies the logging module with the Application passed in; the AccountInitProvider argument is
 * accepted but not stored.
 */
package app.account.bootstrap;

import android.app.Application;

import com.platform.account.init.AccountInitProvider;

import account.nearlog.NearLogger;

/**
 * 描述：用于日志模块的上下文实现
 */
public class ApplicationBinding implements NearLogger.LogEntry {
    public final Application application;

    public ApplicationBinding(AccountInitProvider provider, Application application) {
        this.application = application;
    }

}

package com.platform.account.base.log;

/**
 * Console log levels, each with its android.util.Log priority.
 */
public enum AccountLogLevel {
    LEVEL_VERBOSE(2),
    LEVEL_DEBUG(3),
    LEVEL_INFO(4),
    LEVEL_WARNING(5),
    LEVEL_ERROR(6),
    LEVEL_NONE(-1);

    public final int logLevel;

    AccountLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}

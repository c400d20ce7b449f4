package com.platform.account.net.log;

/**
 * Levels of the network log, in the order of android.util.Log's priorities; a message is written
 * when its level is at least the configured one, so LEVEL_NONE writes nothing.
 */
public enum CloudLogLevel {
    LEVEL_DEBUG(3),
    LEVEL_INFO(4),
    LEVEL_WARNING(5),
    LEVEL_ERROR(6),
    LEVEL_NONE(7);

    public final int logLevel;

    CloudLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}

package com.platform.usercenter.newcommon.log_collect;

/**
 * Clears the collected log files.
 */
public interface IclearFile {

    void clear(int maxDays);
}

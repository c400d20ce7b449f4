package com.platform.usercenter.newcommon.log_collect;

/**
 * Uploads the collected log files: those of a date range (yyyyMMdd), or those of today.
 */
public interface IUpLoad {

    void upload(String startTime, String endTime);

    void upload();
}

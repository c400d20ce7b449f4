package com.platform.usercenter.newcommon.log_collect;

/**
 * Handles a log-collect push message by starting an upload.
 */
public interface IPush {

    void onRecvPushMsg(String pushMsg, IUpLoad upLoad);
}

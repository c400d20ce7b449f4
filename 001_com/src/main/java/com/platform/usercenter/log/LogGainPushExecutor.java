/*
 * Handles a push message of type "common_msg". It logs the arrival, then has LogCollectManager
 * upload the collected logs on a worker thread, passing along the message content.
 */
package com.platform.usercenter.log;

import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.push.IPushExecutor;
import com.platform.usercenter.push.PushEntity;
import com.platform.usercenter.push.annotation.PushApi;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

@PushApi(common = true, type = "common_msg")
public class LogGainPushExecutor implements IPushExecutor {
    private static String TAG = "LogGainPushExecutor" ;
    @Override
    public void execute(PushEntity entity) {
        UCLogUtil.i(TAG, "processMessage--AptMessage->doUploadLogWork");
        // The upload runs off the calling thread. Because entity.mContent is read inside the
        // lambda, it is read when the task runs, not when the push is delivered.
        BackgroundExecutor.runOnWorkThread(() -> LogCollectManager.getInstance().uploadLog(entity.mContent));
    }
}

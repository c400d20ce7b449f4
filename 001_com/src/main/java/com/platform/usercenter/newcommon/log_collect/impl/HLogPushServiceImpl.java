/*
 * Turns a push message into a log upload request. onPushMsg reads the JSON field content, maps it
 * to a UserTraceConfigDto and passes that to upload. upload registers a listener that only logs
 * the outcome, then asks the LogUploader to send logs for the usercenter business over the
 * configured start and end time. Any parse or upload exception is caught and logged, and a null
 * config is logged and skipped.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import com.oplus.log.LogUploader;
import com.oplus.log.uploader.UploadManager.UploaderListener;
import com.platform.usercenter.tools.json.JsonUtil;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import jd.Logger;

import org.json.JSONObject;

public class HLogPushServiceImpl {
    private static final String TAG = "HLogPushServiceImpl";
    private static final String BUSINESS = "usercenter";

    public void onPushMsg(LogUploader mLogUploader, String pushMsg) {
        try {
            JSONObject content = new JSONObject(pushMsg);
            String jsonStr = content.optString("content");
            UserTraceConfigDto mUserTraceConfigDto = JsonUtil.stringToClass(jsonStr, UserTraceConfigDto.class);
            upload(mUserTraceConfigDto, mLogUploader);
        } catch (Exception e) {
            Logger.j(TAG, e);
        }
    }

    private void upload(UserTraceConfigDto mUserTraceConfigDto, LogUploader mLogUploader) {
        if (mUserTraceConfigDto != null) {
            // The listener is set before upload(...) is called, so its callbacks cover this upload.
            mLogUploader.setUploaderListener(new UploaderListener() {
                @Override
                public void onUploaderFailed(String taskCode) {
                    Logger.s(TAG, "onUploaderFailed:" + taskCode);
                }

                @Override
                public void onUploaderSuccess() {
                    Logger.s(TAG, "onUploaderSuccess");
                }
            });
            // A force value of 1 requests a real-time upload; any other value does not.
            boolean isRealTime = mUserTraceConfigDto.getForce() == 1;
            // The trace id becomes the task code through string concatenation, so an id of 42 is
            // sent as "42".
            String taskCode = mUserTraceConfigDto.getTraceId() + "";
            String startTime = mUserTraceConfigDto.getStartTime();
            String endTime = mUserTraceConfigDto.getEndTime();
            mLogUploader.upload(BUSINESS, taskCode, startTime, endTime, isRealTime, "");
        } else {
            Logger.s(TAG, "mUserTraceConfigDto is null");
        }
    }

}

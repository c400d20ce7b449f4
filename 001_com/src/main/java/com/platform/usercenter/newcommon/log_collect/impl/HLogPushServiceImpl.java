package com.platform.usercenter.newcommon.log_collect.impl;

import cf.UserTraceConfigDto;

import com.oplus.log.LogUploader;

import id.JsonFieldUtils;

import jd.Logger;

import k3.Uploader.UploadListener;

import org.json.JSONObject;

/**
 * Handles a push whose "content" field holds JSON for UserTraceConfigDto and starts an upload for
 * business "usercenter".
 */
public class HLogPushServiceImpl {
    private static final String TAG = "HLogPushServiceImpl";
    private static final String BUSINESS = "usercenter";

    public void onPushMsg(LogUploader mLogUploader, String pushMsg) {
        // Malformed JSON or a failed conversion is logged and the push is dropped.
        try {
            JSONObject content = new JSONObject(pushMsg);
            String jsonStr = content.optString("content");
            UserTraceConfigDto mUserTraceConfigDto = JsonFieldUtils.d(jsonStr, UserTraceConfigDto.class);
            upload(mUserTraceConfigDto, mLogUploader);
        } catch (Exception e) {
            Logger.j(TAG, e);
        }
    }

    private void upload(UserTraceConfigDto mUserTraceConfigDto, LogUploader mLogUploader) {
        if (mUserTraceConfigDto != null) {
            // The listener is set before j(...) is called, so its callbacks cover this upload.
            mLogUploader.i(new UploadListener() {
                @Override
                public void onUploaderFailed(String taskCode) {
                    Logger.s(TAG, "onUploaderFailed:" + taskCode);
                }

                @Override
                public void onUploaderSuccess() {
                    Logger.s(TAG, "onUploaderSuccess");
                }
            });
            // Only a value of exactly 1 requests real-time upload.
            boolean isRealTime = mUserTraceConfigDto.c() == 1;
            String taskCode = mUserTraceConfigDto.f() + "";
            String startTime = mUserTraceConfigDto.a();
            String endTime = mUserTraceConfigDto.b();
            mLogUploader.j(BUSINESS, taskCode, startTime, endTime, isRealTime, "");
        } else {
            Logger.s(TAG, "mUserTraceConfigDto is null");
        }
    }

}

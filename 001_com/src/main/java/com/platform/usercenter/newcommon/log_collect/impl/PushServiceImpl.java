/*
 * Handles a log-collection push. The message JSON is read for pushType and minApkVersion, then its
 * pushContent string is parsed as JSON whose content string is parsed again for startTime and
 * endTime. When pushType equals LOGCOLLECT, ignoring case, it asks the IUpLoad to upload logs for
 * that date range, or with no range when either date is empty. A JSON error or any other push type
 * leads to no upload.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.platform.usercenter.newcommon.log_collect.IPush;
import com.platform.usercenter.newcommon.log_collect.IUpLoad;

import jd.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushServiceImpl implements IPush {

    private static final String TAG = "PushServiceImpl";

    private static final String PUSH_TYPE = "LOGCOLLECT";

    @Override
    public void onRecvPushMsg(String pushMsg, @NonNull IUpLoad mUpsevice) {
        // pushData is set only after every nested parse succeeds, so a malformed pushContent or
        // content string ends the handling at the null check below.
        PushData pushData = null;
        try {
            //更新日志日期配置项
            JSONObject jsonObject = new JSONObject(pushMsg);
            PushData pData = new PushData();
            pData.pushType = jsonObject.optString("pushType");
            pData.minApkVersion = jsonObject.optInt("minApkVersion");
            String pushContent = jsonObject.optString("pushContent");
            JSONObject contentObject = new JSONObject(pushContent);
            String contentInfo = contentObject.optString("content");
            contentObject = new JSONObject(contentInfo);
            pData.startTime = contentObject.optString("startTime");
            pData.endTime = contentObject.optString("endTime");
            pushData = pData;
        } catch (JSONException e) {
            Logger.i(e.getLocalizedMessage());
        }
        if (pushData == null) {
            return;
        }
        if (TextUtils.isEmpty(pushData.pushType)) {
            return;
        }
        if (pushData.pushType.equalsIgnoreCase(PUSH_TYPE)) {
            // A ranged upload needs both dates to be non-empty; if only one is given, the default
            // same-day upload runs.
            if (!TextUtils.isEmpty(pushData.startTime) && !TextUtils.isEmpty(pushData.endTime)) {
                Logger.s(TAG, "start upload log by condition");
                mUpsevice.upload(pushData.startTime, pushData.endTime);
            } else {
                Logger.s(TAG, "start upload log by default");
                mUpsevice.upload();
            }
        }
    }

    @Keep
    private class PushData {
        protected String pushType;
        protected int minApkVersion;
        protected String startTime;
        protected String endTime;
    }
}

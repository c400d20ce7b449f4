/*
 * Reads the file path, task id, message and result code from an upload-finished broadcast and
 * passes them to the upload result handler.
 */
package com.oplus.statistics.eap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import common.sdk.util.intent.IntentUtil;

public class FileUploadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("oplus.intent.action.EAP_FILE_UPLOAD_FINISH".equals(intent.getAction())) {
            final String filePath = IntentUtil.getStringExtra(intent, "filePath");
            final String taskId = IntentUtil.getStringExtra(intent, "taskId");
            String msg = IntentUtil.getStringExtra(intent, "msg");
            // Defaults to 0 when the broadcast carries no code extra.
            int code = IntentUtil.getIntExtra(intent, "code", 0);
            // Drops broadcasts with a null or empty file path; the task id is not checked.
            if (!TextUtils.isEmpty(filePath)) {
                EapUploadResultHandler.handleUploadResult(taskId, filePath, code, msg);
            }
        }
    }
}

/*
 * Turns a push SDK DataMessage into a PushEntity and runs it on a fresh instance of the executor
 * class registered for its type. The content is parsed into a PushBody, and a missing content,
 * body, type or executor ends dispatch quietly, with only the missing executor logged.
 */
package com.platform.usercenter.push;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands a push message to the executor registered for its pushType (see PushApiRegister). */
public final class PushMessageDispatcher {
    private static final String TAG = "PushMessageDispatcher";

    static {
        // the executors of the push types (nothing else registers them)
        com.platform.usercenter.msgcenter.PushGeneratedRegister.init();
    }

    private PushMessageDispatcher() {
    }

    public static void dispatchMessage(Context context, DataMessage dataMessage) {
        String content = dataMessage == null ? null : dataMessage.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        PushBody pb = PushBody.fromGson(content);
        if (pb == null || TextUtils.isEmpty(pb.pushType)) {
            return;
        }
        Class<? extends IPushExecutor> executorClass = PushApiRegister.getApiExecutor(pb.pushType);
        if (executorClass == null) {
            UCLogUtil.w(TAG, "no executor for " + pb.pushType);
            return;
        }
        PushEntity entity = new PushEntity();
        entity.mContent = pb.pushContent;
        entity.mCustomMsg = new PushEntity.CustomMsg();
        try {
            // A pushContent that is null or not a JSON object leaves the executor an empty
            // JSONObject, while mContent keeps the raw string.
            entity.mCustomMsg.pushContent = new JSONObject(pb.pushContent);
        } catch (JSONException | NullPointerException e) {
            entity.mCustomMsg.pushContent = new JSONObject();
        }
        try {
            // Needs an accessible no-argument constructor; reflection failures are logged, while
            // exceptions thrown by execute itself reach the caller.
            executorClass.getDeclaredConstructor().newInstance().execute(entity);
        } catch (ReflectiveOperationException e) {
            UCLogUtil.e(TAG, e);
        }
    }
}

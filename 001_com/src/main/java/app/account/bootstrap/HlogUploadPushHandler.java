/*
 * Consumes push messages of type "HLOG_UPLOAD". The original entity's content is parsed as an
 * AccountPushLogMsg, and when its business is "account", its content is serialized again and
 * applied as multi-config to the NearLogger appender. The handler reports every message as
 * consumed, whether or not the config was applied.
 */
package app.account.bootstrap;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.platform.account.base.log.AccountPushLogMsg;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.beans.AcPushEntity;

import account.nearlog.LogUtil2;
import account.nearlog.NearLogger;
import push.PushHandler;

/**
 * 描述： 云上报日志的push消息处理器
 */
public class HlogUploadPushHandler implements PushHandler {
    private static final String TAG = "AcHLogPushHandler";

    /**
     * The context argument is not kept.
     */
    public HlogUploadPushHandler(Context context) {
    }

    @Override
    public boolean handleMessage(AcAccountPushBody paramPushBody) {

        AcPushEntity originPushEntity = paramPushBody.getOriginPushEntity();
        // A missing entity or null content becomes an empty string, which Gson turns into a null
        // result, so nothing is applied.
        String content = "";
        if (originPushEntity != null) {
            String msgContent = originPushEntity.getContent();
            content = msgContent != null ? msgContent : "";
        }
        LogUtil2.logUnflushed(TAG, "handleMessage " + content);
        LogUtil2.logInfoTagged(TAG, "handleMessage content size =" + (TextUtils.isEmpty(content) ? "empty" : content.length()));

        AccountPushLogMsg pushLogMsg = null;
        try {
            Gson gson = new Gson();
            // Malformed JSON is caught and logged, leaving pushLogMsg null.
            pushLogMsg = gson.fromJson(content, AccountPushLogMsg.class);
        } catch (Throwable e) {
            LogUtil2.logWarningTagged("AccountLogUtil", "stringToClass error: " + e);
        }
        LogUtil2.logInfoTagged("AccountLogUtil", "pushReport--> pushLogMsg not null=" + (pushLogMsg != null));
        // The business match ignores case, so "Account" or "ACCOUNT" also qualify; messages for
        // other businesses are ignored.
        if (pushLogMsg != null && pushLogMsg.getContent() != null && "account".equalsIgnoreCase(pushLogMsg.getContent().getBusiness())) {
            LogUtil2.logInfoTagged("AccountLogUtil", "pushReport--> start report");
            NearLogger nearLogger = NearLogger.InstanceHolder.INSTANCE;
            Gson gson = new Gson();
            String logContent = gson.toJson(pushLogMsg.getContent());
            // Without a logger the config is not applied and only an error is logged; an exception
            // from applyMultiConfig is caught and logged.
            if (nearLogger.logger == null) {
                Log.e("AccountNearLog", "checkOPushDataContent logger = null");
            } else {
                LogUtil2.logInfoTagged("AccountNearLog", "checkOPushDataContent param\uff1a" + logContent);
                try {
                    nearLogger.appender.applyMultiConfig(logContent);
                } catch (Throwable e) {
                    LogUtil2.logWarningTagged("AccountNearLog", "checkOPushDataContent error: " + e);
                }
            }
        }
        // 不管走没有走上报，强制返回push消息消费成功
        return true;
    }

    @Override
    public String getPushType() {
        return "HLOG_UPLOAD";
    }
}

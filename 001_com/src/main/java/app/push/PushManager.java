/*
 * Turns raw push payload strings into typed message bodies and hands them to handlers registered
 * by push type. post parses with parseMessage, which fills a map of tracking fields. It then
 * reports that map through the callback's trace logger and runs the dispatcher on the disk I/O
 * executor. A single shared instance lives in InstanceHolder, and handlers added with subscribe go
 * into its dispatcher. reportEvent and reportPushEvent do nothing until callback is set, and both
 * cast it to PushProviderBinding.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.account.push.beans.AcAccountPushBody;
import com.platform.account.push.beans.AcPushEntity;
import com.platform.account.push.core.AcPushMsgQueue;

import account.nearlog.LogUtil2;
import app.account.bootstrap.PushProviderBinding;
import app.config7.EncodedStrings;
import app.executor.AppExecutors;
import app.util4.JsonUtils;
import services.PushLogger;
import push.PushCallback;
import push.PushHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushManager {

    private static final String TAG = "AcPushManager";
    public static final String appIdConfig = EncodedStrings.getKeyBeta();
    public static final String appKeyConfig = EncodedStrings.getKeyDelta();
    public static final String appSecretConfig = EncodedStrings.getKeyGamma();

    public boolean pushEnabled = false;
    public PushCallback callback;

    public boolean debugEnabled = false;
    /**
     * Shared by subscribe and post: a posted message reaches the handlers registered here under
     * its push type.
     */
    public final AcPushMsgQueue dispatcher = new AcPushMsgQueue();

    private PushManager() {
    }

    public void subscribe(PushHandler message) {
        String tag = message.getPushType();
        LogUtil2.logInfoTagged(TAG, "subscribe msg " + tag);
        dispatcher.addHandler(message.getPushType(), message);
    }

    /**
     * The payload is parsed twice: first as an outer AcPushEntity, then its content string as an
     * AcAccountPushBody. On any failure it returns null and writes the reason under STAT_ERROR_KEY
     * in trackMap. On success it records the content and type instead, and links the body back to
     * the outer entity.
     */
    public final AcAccountPushBody parseMessage(String message, Map<String, String> trackMap) {
        AcAccountPushBody messageBody;

        AcPushEntity originPushEntity =
                JsonUtils.stringToClass(message, AcPushEntity.class);

        if (originPushEntity == null || TextUtils.isEmpty(originPushEntity.getContent())) {
            LogUtil2.logWarningTagged(TAG, "parseMsg failed! parse to AcPushEntity error");
            trackMap.put("STAT_ERROR_KEY", "parse to AcPushEntity error");
            return null;
        } else {

            LogUtil2.logUnflushed(TAG, "originPush content: " + originPushEntity.getContent());
            messageBody =
                    JsonUtils.stringToClass(
                            originPushEntity.getContent(),
                            AcAccountPushBody.class);

            String content = originPushEntity.getContent();
            String action;
            try {
                // The action is read apart from the typed parse, so it is found even when the
                // content does not map onto AcAccountPushBody. Malformed JSON leaves action empty
                // instead of throwing.
                action = new JSONObject(content).optString("action");
            } catch (Throwable e) {
                LogUtil2.logWarningTagged("JsonUtils", "getJsonString for fieldName action failed! " + e);
                action = "";
            }

            // An "enable_log_upload" action replaces whatever the typed parse produced, even null,
            // with a body of type "HLOG_UPLOAD" built from an empty string. Such a push therefore
            // never fails the null-body check below.
            if ("enable_log_upload".equals(action)) {
                messageBody = new AcAccountPushBody("");
                messageBody.pushType = "HLOG_UPLOAD";
            }

            // The checks run in order and stop at the first failure, so trackMap holds exactly one
            // error reason. For example, content that parses and has content but no push type ends
            // at the third check with "push type is empty".
            if (messageBody == null) {
                LogUtil2.logWarningTagged(TAG, "parseMsg failed! json parse error");
                trackMap.put("STAT_ERROR_KEY", "json parse error");
                return null;
            } else if (messageBody.getContent() == null) {
                LogUtil2.logWarningTagged(TAG, "parseMsg failed! push content is null");
                trackMap.put("STAT_ERROR_KEY", "push content is null");
                return null;
            } else if (TextUtils.isEmpty(messageBody.pushType)) {
                LogUtil2.logWarningTagged(TAG, "parseMsg failed! push type is empty");
                trackMap.put("STAT_ERROR_KEY", "push type is empty");
                return null;
            }
            trackMap.put("STAT_PUSH_CONTENT", messageBody.getContent());
            trackMap.put("STAT_PUST_TYPE", messageBody.pushType);
            messageBody.originPushEntity = originPushEntity;

        }

        return messageBody;
    }

    /**
     * Parses a push message, reports the parse result, and hands the message to the handlers of
     * its type. Returns false when the message does not parse.
     */
    public boolean post(String message) {
        Map<String, String> trackMap = new HashMap<>();
        AcAccountPushBody messageBody = parseMessage(message, trackMap);
        // The report is sent for failures too, so a parse error is traced with its STAT_ERROR_KEY
        // reason.
        reportEvent(trackMap);
        if (messageBody == null) {
            return false;
        }
        // The PushRunnable is an inner instance bound to this dispatcher. Running it on the disk
        // I/O executor means handlers run off the caller's thread, and post returns before they
        // finish.
        AppExecutors.Holder.instance.diskIO.execute(dispatcher.new PushRunnable(messageBody));
        return true;
    }

    public final void reportEvent(Map<String, String> stringStringMap) {
        if (callback == null) {
            return;
        }

        // A callback that is not a PushProviderBinding would throw ClassCastException here. An
        // absent trace logger silently skips the report.
        PushLogger pushLogger = ((PushProviderBinding) callback).provider.mAcTrace;
        if (pushLogger != null) {
            pushLogger.trace("106", "10607100001", stringStringMap);
        }
    }

    public void reportPushEvent(Context context, String eventId, String content) {
        if (callback == null) {
            return;
        }

        LogUtil2.logInfoTagged(TAG, "uploadPushEvent eventId " + eventId);
        if (((PushProviderBinding) callback).provider.mAcTrace != null) {
            LogUtil2.logInfoTagged("AcPushImpl", "statisticEvent " + eventId);
            // The statistic is forwarded only when a trace logger exists and the content parses as
            // the push SDK's DataMessage. Otherwise the event is dropped after the log lines.
            DataMessage dataMessage = JsonUtils.stringToClass(content, DataMessage.class);
            if (dataMessage != null) {
                HeytapPushManager.statisticEvent(context, eventId, dataMessage);
            }
        }
    }

    public static class InstanceHolder {
        public static final PushManager INSTANCE = new PushManager();
    }
}

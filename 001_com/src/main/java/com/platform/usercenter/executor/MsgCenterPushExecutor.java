package com.platform.usercenter.executor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.push.IPushExecutor;
import com.platform.usercenter.push.PushEntity;
import com.platform.usercenter.push.annotation.PushApi;
import com.platform.usercenter.account.reddot.RedDotManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.utils.RedDotUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@PushApi(type = "MESSAGE_CENTER")
public class MsgCenterPushExecutor implements IPushExecutor {

    private static String TAG = "MsgCenterPushExecutor";

    private static final String KEY_STAT_PUSH_OPERATE_RESULT = "STAT_PUSH_OPERATE_RESULT";
    private static final String KEY_STAT_ERROR = "STAT_ERROR_KEY";

    /**
     * A new map per call keeps each upload limited to its own result. The fixed keys identify the
     * push-processing event.
     */
    public static Map<String, String> getTraceMap() {
        Map<String, String> traceMap = new HashMap<>();
        traceMap.put("log_tag", "106");
        traceMap.put("event_id", "10607100001");
        traceMap.put("busniss", "OPushProcessor");
        return traceMap;
    }

    /**
     * showLauncher红点
     */
    private static void showRedDotCount(int count, Map<String, String> traceMap) {
        // Only a logged-in user's badge changes. The count is added to the current one: badge 3
        // plus messageCount 2 shows 5.
        if (AccountAgent.isLogin(BaseApp.mContext, "")) {
            int countSpace = RedDotUtil.getCount(BaseApp.mContext);
            RedDotManager.getInstance().showLauncherRedDot(BaseApp.mContext, countSpace + count);
            traceMap.put(KEY_STAT_PUSH_OPERATE_RESULT, "RedDot ++ " + (countSpace + count));
        } else {
            traceMap.put(KEY_STAT_ERROR, "showRedDot,but unlogin");
        }
    }

    /**
     * 仅更新Launcher红点
     */
    private static void updateLauncherRedDot(PushEntity pushEntity, Map<String, String> traceMap) {
        try {
            JSONObject pushObject = pushEntity.mCustomMsg.pushContent;
            if (pushObject.optString("content") != null) {
                int count = pushObject.optInt("messageCount");
                // Only a positive messageCount raises the badge. A missing count reads as 0 and is
                // recorded as an error.
                if (count > 0) {
                    showRedDotCount(count, traceMap);
                } else {
                    traceMap.put(KEY_STAT_ERROR, "count exception" + count);
                }
            } else {
                traceMap.put(KEY_STAT_ERROR, "content is null");
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            // The raw pushContent goes into the trace so the failing payload can be seen.
            traceMap.put(KEY_STAT_ERROR, "object parse exception pushContent = " + pushEntity.mCustomMsg.pushContent);
        }
    }

    /**
     * 更新红点小圆点
     */
    private static void updateRedDot(PushEntity pushEntity) {
        Map<String, String> traceMap = getTraceMap();
        // In the foreground, only remote data is refreshed; the launcher badge is left alone.
        if (ActivityManager.isForgroundApp()) {
            // 可见则刷新
            RedDotManager.getInstance().updateRemoteData();
            traceMap.put(KEY_STAT_PUSH_OPERATE_RESULT, "updateRemoteData");
        } else {
            // In the background with created activities, both are refreshed. With none, only the
            // launcher badge is updated.
            if (ActivityManager.mCreatActivityMap.size() > 0) {
                RedDotManager.getInstance().updateRemoteData();
                updateLauncherRedDot(pushEntity, traceMap);
                traceMap.put(KEY_STAT_PUSH_OPERATE_RESULT, "updateRemoteData and launcher");
            } else {
                updateLauncherRedDot(pushEntity, traceMap);
            }
        }
        // Uploaded on every path, including errors recorded in the map.
        AutoTrace.Companion.get().upload(traceMap);
    }

    @Override
    public void execute(PushEntity pushEntity) {
        IPublicCtaProvider ctaProvider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation();
        // Nothing happens unless CTA status is 1; a missing provider also skips the update.
        if (ctaProvider != null && ctaProvider.getCtaStatus() == 1) {
            updateRedDot(pushEntity);
        }
    }
}

/*
 * Handles "MESSAGE_WITHDRAW" pushes, acting only when the CTA provider reports status 1. When the
 * push content carries no revokeType, reduceRedDot lowers the launcher badge by one and uploads a
 * trace. Otherwise the whole entity is forwarded to the account module through
 * AccountPushExecutor.notifyAccount.
 */
package com.platform.usercenter.executor;

import android.content.Context;
import android.text.TextUtils;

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
import com.platform.usercenter.utils.RedDotUtil;

import java.util.Map;

@PushApi(type = "MESSAGE_WITHDRAW")
public class MessageRevokeExecutor implements IPushExecutor {

    private static String TAG = "MessageRevokeExecutor";

    private static final String KEY_STAT_PUSH_OPERATE_RESULT = "STAT_PUSH_OPERATE_RESULT";
    private static final String KEY_STAT_ERROR = "STAT_ERROR_KEY";

    private static void reduceRedDot(Context context){
        // Uses the trace map from MsgCenterPushExecutor and adds either a result entry or an error
        // entry before uploading it.
        Map<String, String> traceMap = MsgCenterPushExecutor.getTraceMap();
        if (AccountAgent.isLogin(context, "")) {
            int count = RedDotUtil.getCount(context);
            // Example: a stored count of 3 shows 2 on the badge and traces "reduceRedDot -- 2".
            // When not logged in, the badge is left untouched.
            RedDotManager.getInstance().showLauncherRedDot(context,count-1);
            traceMap.put(KEY_STAT_PUSH_OPERATE_RESULT, "reduceRedDot -- " + (count-1));
        } else {
            traceMap.put(KEY_STAT_ERROR, "reduceRedDot,but unlogin");
        }
        AutoTrace.Companion.get().upload(traceMap);
    }

    @Override
    public void execute(PushEntity pushEntity) {
        UCLogUtil.d(TAG, "execute");
        IPublicCtaProvider ctaProvider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation();
        if (ctaProvider != null && ctaProvider.getCtaStatus() == 1) {
            // optString returns "" for a missing key, so an absent or empty revokeType both take
            // the red-dot path.
            String target = pushEntity.mCustomMsg.pushContent.optString("revokeType");
            if(TextUtils.isEmpty(target)){
                reduceRedDot(BaseApp.mContext);
            }else{
                //  交由账号模块后续处理
                AccountPushExecutor.notifyAccount(pushEntity);
            }
        }
    }
}

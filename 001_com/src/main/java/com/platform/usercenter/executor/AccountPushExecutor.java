/*
 * Forwards "custom_other_type" push messages to the account module, but only when the CTA provider
 * found at router path "/cta/provider" reports status 1. notifyAccount serializes the whole
 * PushEntity to JSON and hands it to the push receiver held by AccountManager. It is static so
 * MessageRevokeExecutor can reuse it for revoke pushes it does not handle itself.
 */
package com.platform.usercenter.executor;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.push.IPushExecutor;
import com.platform.usercenter.push.PushEntity;
import com.platform.usercenter.push.annotation.PushApi;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

@PushApi(type = "custom_other_type")
public class AccountPushExecutor implements IPushExecutor {

    private static String TAG = "AccountPushExecutor";
    private static final String KEY_STAT_PUSH_OPERATE_RESULT = "STAT_PUSH_OPERATE_RESULT";
    private static final String KEY_STAT_ERROR = "STAT_ERROR_KEY";

    public static void notifyAccount(PushEntity pushEntity) {
        // With no receiver registered the message is dropped; nothing is stored for later
        // delivery.
        if (AccountManager.getIPush() == null) {
            return;
        }
        AccountManager.getIPush().pushMessage(JsonUtil.toJson(pushEntity));
    }

    @Override
    public void execute(PushEntity pushEntity) {
        UCLogUtil.d(TAG, "execute");
        // The provider is looked up on every push; a missing provider skips forwarding just like
        // any status other than 1.
        IPublicCtaProvider ctaProvider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation();
        if (ctaProvider != null && ctaProvider.getCtaStatus() == 1) {
            notifyAccount(pushEntity);
        }
    }
}

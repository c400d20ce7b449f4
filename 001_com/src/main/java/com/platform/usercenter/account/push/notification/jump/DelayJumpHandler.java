/*
 * Opens the activity that a push notification's intent resolves to. Targets in other packages, and
 * in-package targets while ActivityManager.mCreatActivityMap has entries, are launched at once
 * through start. Otherwise the intent is serialized to an intent-scheme URI and passed as the
 * targetIntent string to an ARouter page, so it opens behind an entry route.
 */
package com.platform.usercenter.account.push.notification.jump;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.api.IDiffAccountProvider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

@IgnoreTrace
public class DelayJumpHandler implements IHandleJump {
    private static final String TAG = "DelayJumpHandler";
    private static final String EXTRA_NEED_BACK_MAIN = "needBackMain";
    private static final String EXTRA_TARGET_INTENT = "targetIntent";

    /**
     * Non-Activity contexts get FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
     * activity from outside an activity task; launch exceptions are logged and swallowed.
     */
    private void start(Context context, Intent i) {
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            IPCInjector.injectStartActivity(context, i, "Account", "Common", "DelayJumpHandler", "startActivity", false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    @Override
    public void handleJumpIntent(Context context, Intent jumpIntent) {
        // Resolution uses the application-wide package manager, so an intent that matches no
        // activity ends here and nothing is launched.
        ComponentName component = jumpIntent.resolveActivity(BaseApp.mContext.getPackageManager());
        if (component == null) {
            UCLogUtil.i(TAG, "jumpIntent:不存在");
            return;
        }
        if (!TextUtils.equals(context.getPackageName(), component.getPackageName())) {
            start(context, jumpIntent);
        } else {
            if (!jumpIntent.hasExtra("com.veldatia.action.activity.FROM_PUSH")) {
                jumpIntent.putExtra("com.veldatia.action.activity.FROM_PUSH", true);
            }
            if (ActivityManager.mCreatActivityMap.size() > 0) {
                start(context, jumpIntent);
            } else {
                // A needBackMain value already set by the sender is kept; only a missing one
                // defaults to true.
                if (!jumpIntent.hasExtra(EXTRA_NEED_BACK_MAIN)) {
                    jumpIntent.putExtra(EXTRA_NEED_BACK_MAIN, true);
                }

                Postcard postcard = ARouter.getInstance().build("/diff_account/account_provider");
                IDiffAccountProvider invoke = (IDiffAccountProvider) postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "DelayJumpHandler", false);

                String path = "/Vip/splash";
                // A non-null provider picks /user_info/home; without one the intent goes through
                // /Vip/splash.
                if (null != invoke) {
                    path = "/user_info/home";
                }
                Postcard card = ARouter.getInstance().build(path);
                card.withString(EXTRA_TARGET_INTENT, jumpIntent.toUri(Intent.URI_INTENT_SCHEME)).navigation();
                ARouterProviderInjector.injectNavigationInvoke(card, "Account", "Common", "DelayJumpHandler", false);
            }
        }
    }
}

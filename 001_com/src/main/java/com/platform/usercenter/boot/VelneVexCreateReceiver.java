/*
 * Reacts to incoming broadcasts according to their action. Two message-box actions trigger a login
 * reminder check and a message-box insert task. A third action, compared against a string from
 * UCCommonXor8Provider, calls bootEnd when its "period" extra is false. Unless a runtime flag is
 * set, bootEnd posts a task to the main handler that shows a notification linking back into this
 * app and then records a statistics event with the current login status.
 */
package com.platform.usercenter.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.push.notification.NotificationBean;
import com.platform.usercenter.account.push.notification.PushNotificationCreator;
import com.platform.usercenter.support.statistics.WBStatisticsHelper;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.messagebox.R;
import com.platform.usercenter.msgbox.sources.LocalMsgBoxHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.user.remind.login.LoginRemindManager;
import com.platform.usercenter.util.MsgBoxConstant;

import java.util.Map;

@IgnoreTrace
public class VelneVexCreateReceiver extends BroadcastReceiver {
    private static final long DELAYED_TIME = 1000 * 10;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs before the null check, so a null intent still reaches the injector.
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "MsgBox", "VelneVexCreateReceiver", intent);
        if (intent == null) {
            return;
        }
        if ("com.veldatia.action.broadcast.velnevex".equals(intent.getAction())
                || MsgBoxConstant.getBroadcastVelneVex().equals(intent.getAction())) {
            // The cast binds to 259200 before the multiplication, so the product 259200000 is
            // computed as a long.
            LoginRemindManager.isNeedRegisterAlart(context, (long) 259200 * 1000);
            LocalMsgBoxHelper.startInsertMsgboxTask(
                    context,
                    true);
            // Returning here keeps the message-box actions from reaching the later action check.
            return;
        }
        // Calling equals on the provider's string means a null action matches nothing and does not
        // throw.
        if (UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&kgdgzg{&jgg|zmo").equals(intent.getAction())) {
            // A missing "period" extra defaults to true, so only an explicit false reaches
            // bootEnd.
            boolean isTimer = intent.getBooleanExtra("period", true);
            if (!isTimer) {
                bootEnd(context);
            }
        }
    }

    private void bootEnd(Context context) {
        // If any of these three flags is set, nothing is scheduled and no notification or
        // statistics event follows.
        if (UCRuntimeEnvironment.isOrange) {
            return;
        }
        if (UCRuntimeEnvironment.isRed) {
            return;
        }
        if (UCRuntimeEnvironment.sIsExp) {
            return;
        }
        // 开机10s后跳转到保卫卡
        BackgroundExecutor.getMainHandler().postDelayed(() -> {
            // This intent is never started here. toUri(URI_INTENT_SCHEME) turns it into the
            // notification's linkedUrl, carrying the package, extra and CLEAR_TOP flag in that
            // string.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.setPackage(context.getPackageName());
            intent.putExtra("jump_warranty_card", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final NotificationBean bean = new NotificationBean();
            bean.title = context.getString(R.string.ac_notification_show_warranty_card_title);
            bean.content = context.getString(R.string.ac_notification_show_warranty_card_tip);
            bean.linkedUrl = intent.toUri(Intent.URI_INTENT_SCHEME);
            PushNotificationCreator.INSTANCE.showNotification(bean, null);

            statisticsWarrantyCard();
        }, DELAYED_TIME);
    }

    private void statisticsWarrantyCard() {
        Map<String, String> data = new ArrayMap<>();
        AccountEntity accountEntity =
                AccountAgent.getAccountEntity(BaseApp.mContext, "");
        // The status is "true" only when an entity exists and its ssoid is non-empty; a null
        // entity or an empty ssoid both give "false".
        if (accountEntity != null && !TextUtils.isEmpty(accountEntity.ssoid)) {
            data.put("login_status", "true");
        } else {
            data.put("login_status", "false");
        }
        WBStatisticsHelper.onCommon("member_promotions", "firstpush_view", data);
    }
}

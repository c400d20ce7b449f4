/*
 * Shows a locally built invite entry in the message box for a primary user who has no account.
 * startLocalMsgBox creates a MessageBoxManager and passes it to tryShowLocalInvite.
 * tryShowLocalInvite checks the timing window, the account, and whether an invite already ran
 * today. It then either asks the server whitelist or inserts directly, depending on the stored CTA
 * setting. The service class itself only forwards its lifecycle calls to UCForegroundService.
 */
package com.platform.usercenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.heytap.statistics.NearMeStatistics;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.tools.os.MultiUserUtil;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.helper.ActionConstants;
import com.platform.usercenter.messagebox.db.MessageEntity;
import com.platform.usercenter.messagebox.service.MessageBoxManager;
import com.platform.usercenter.messagebox.service.MessageBoxService;
import com.platform.usercenter.newcommon.hepler.UCForegroundService;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.preferences.SharedPrefsHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.ultro.UltroConstants;
import com.platform.usercenter.user.settings.parser.MsgWhiteListProtocol;

import java.util.Random;

public class LocalMsgBoxService extends UCForegroundService {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the invite entry with configVersion 0. In debug mode it returns without inserting
     * when the target package is not installed, and it uses the alternate title and message
     * strings. Any exception is caught and nothing is inserted.
     */
    private static void insertLocalInviteBox(Context context, MessageBoxManager messageBox) {
        // 处理消息盒子的插入
        try {
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.cancelable = true;
            messageEntity.packageName = UltroConstants.PACKAGE_NAME;
            messageEntity.tag = "LOCAL_NOLOGIN_INVITE";
            messageEntity.createTime = System.currentTimeMillis();
            if (AppConfig.debugMode) {
                if (!ApkInfoHelper.hasAPK(BaseApp.mContext, ActionConstants.getTargetPackageName())) {
                    return;
                }
                messageEntity.message = context.getString(R.string.uc_message_box_content_exp);
                messageEntity.title = context.getString(R.string.uc_message_box_title_exp);
            } else {
                messageEntity.message = context.getString(R.string.uc_message_box_content);
                messageEntity.title = context.getString(R.string.uc_message_box_title);
            }
            messageEntity.pBtn = context.getString(R.string.uc_message_box_button);
            // Despite its name, this variable holds the intent action: the custom action when one
            // is configured, otherwise the fixed default.
            String packageName = ActionConstants.hasCustomAction() ?
                    ActionConstants.getCustomAction() : "com.veldatia.action.activity.firstin";
            messageEntity.pOperate = "intent:#Intent;action=" + packageName +
                    ";package=" + UltroConstants.PACKAGE_NAME + ";" +
                    "S.extra_action_appinfo_key={\"appCode\":\"0\",\"appVersion\":0,\"packageName\":\"localMsgBox\",\"secreKey\":\"\"};" +
                    "end";

            // The result is logged only; a null manager skips the insert.
            if (messageBox != null) {
                boolean result = messageBox.insertByVersion(context,
                        new Gson().toJson(messageEntity),0,true);
                UCLogUtil.e("insert msg box result = " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void tryShowLocalInvite(Context context, MessageBoxManager messageBox) {
        // Read before isTimeToTrigger, which overwrites the stored time, so the daily check uses
        // the value saved by the previous run. A stored time up to 12 hours ahead can fall on the
        // next calendar day and then not count as today.
        long lastTriggerTime = SharedPrefsHelper.getLocalMsgBoxTriggerTime(UserCenterApplication.mContext);
        if (!isTimeToTrigger(context)) {
            return;
        }

        if (NewDBHandlerHelper.checkHasAccount()) {
            return;
        }
        if (DateUtils.isToday(lastTriggerTime)) {
            // 今日已经提醒过，不弹了
            UCLogUtil.e("local message box already triggered");
            return;
        }

        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onSuccess(Object obj) {
                handleWhiteListResponse((CommonResponse<MsgWhiteListProtocol.WhiteListResult>) obj);
            }

            public void handleWhiteListResponse(CommonResponse<MsgWhiteListProtocol.WhiteListResult> response) {
                if (response != null && response.isSuccess()) {
                    // The first item whose business type, package and region rule all match
                    // triggers one insert and stops the loop. A null or unsuccessful response
                    // inserts nothing.
                    for (MsgWhiteListProtocol.WhiteListResult.WhiteListItem item : response.data.businessConfigList) {
                        if (!TextUtils.equals("LOCAL_NOLOGIN_INVITE", item.businessType)) {
                            UCLogUtil.i("no local nologin invite continue");
                            continue;
                        }
                        // Stays true when the item lists no countries; otherwise it is true only
                        // if the current region is in the list, and the insert requires it to be
                        // true.
                        boolean countriesUnSupport = true;
                        if (!Utilities.isNullOrEmpty(item.countries)) {
                            String country = UCDeviceInfoUtil.getCurRegion();
                            countriesUnSupport = item.countries.contains(country);
                        }
                        UCLogUtil.i("no local nologin invite isCountriesUnSupport = " + countriesUnSupport);
                        if (TextUtils.equals(UltroConstants.PACKAGE_NAME, item.businessPackage) &&
                                TextUtils.equals("LOCAL_NOLOGIN_INVITE", item.businessType) && countriesUnSupport) {
                            insertLocalInviteBox(context, messageBox);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFail(int errorCode) {
                // A network failure still inserts the invite.
                insertLocalInviteBox(context, messageBox);
            }
        };
        // When CTA is not disabled, the whitelist decides and statistics are told the CTA check
        // passed. When it is disabled, no request is made and the invite is inserted directly.
        if (!SharedPrefsHelper.isCtaDisabled(context)) {
            MsgWhiteListProtocol.requestWhiteList(context.getApplicationContext(), callback);
            UCLogUtil.d("cta on msgbox true");
            NearMeStatistics.setCtaCheckPass(context.getApplicationContext(), true);
        } else {
            insertLocalInviteBox(context, messageBox);
        }
    }

    /**
     * Returns true at once, without storing a time, while MessageBoxService.running is set, and
     * returns false when the clock is earlier than the launch time. Otherwise it stores now plus a
     * random offset and returns true only within 50 days of launch: launched 10 days ago gives
     * true, 60 days ago gives false, and the time is stored either way.
     */
    private static boolean isTimeToTrigger(Context context) {
        // 消息盒子服务正在运行中
        if (MessageBoxService.running) {
            return true;
        }
        long launchedTime = SharedPrefsHelper.getLaunchedTime(context.getApplicationContext());
        long currentTime = System.currentTimeMillis();
        long HOUR_DI12 = (long) 60 * 60 * 1000 * 12;
        // 50 天的毫秒数
        long DAY_INTERVAL = 4320000000L;
        long betweenTime = currentTime - launchedTime;
        if (betweenTime < 0) {
            return false;
        }
        Random random = new Random();
        // 12 hours is 43,200,000 ms, which fits in an int, so the cast keeps the value and the
        // offset ranges from 0 up to just under 12 hours.
        int randomNumber = random.nextInt((int) HOUR_DI12);

        long trigTime = currentTime + randomNumber;
        SharedPrefsHelper.setLocalMsgBoxTriggerTime(context.getApplicationContext(), trigTime);

        UCLogUtil.d("jobScheduler onStartJob" + currentTime + "\n" + randomNumber);
        return betweenTime <= DAY_INTERVAL;
    }

    /**
     * @param context Context
     */
    public static void startLocalMsgBox(Context context, boolean force) {
        // Returns early for any user other than the primary one. force is only copied onto the new
        // manager.
        if (!MultiUserUtil.isPrimaryUser(context)) {
            // 副用户不弹窗
            return;
        }
        MessageBoxManager messageBox = new MessageBoxManager();
        messageBox.force = force;
        tryShowLocalInvite(context, messageBox);
    }
}

package com.platform.usercenter.utils;

import android.content.Context;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

public class NotificationSpHelper extends SPreferenceCommonHelper {
    private static final String KEY_LAST_TRIGGER_TIME = "KEY_LAST_TRIGGER_TIME";
    private static final String CTA_STARTUP_TIP_NOMORE = "cta_startup_tip_nomore";
    public static final String KEY_LAST_UPLOAD_MESSAGE_BOX_TIME = "KEY_LAST_UPLOAD_MESSAGE_BOX_TIME";

    /**
     * 获取CTA启动用户协议时是否弹出框不再提示
     *
     * @param context 上下文
     * @return 启动不提示值
     */
    public static boolean getCTAStartupTip(Context context) {
        // the app's own consent step (app.cta.CtaManager) keeps the flag in its account_sp file
        return getBoolean(context, CTA_STARTUP_TIP_NOMORE, false) || app.cta.CtaManager.getInstance().isAgreed(context);
    }

    /**
     * 获取CTA启动用户协议时是否弹出框
     *
     * @param context 上下文
     * @return 弹出框是否需要显示
     */
    public static boolean shouldShowStartupTipDialog(Context context) {
        boolean b = getCTAStartupTip(context);
        return !b;
    }

    /**
     * 保存数据
     *
     * @param context
     * @param triggerTime
     */
    public static void setMessageServiceExecuteTime(Context context, long triggerTime) {
        setLong(context, KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, triggerTime);
    }

    /**
     * 获取上次触发的时间
     *
     * @param context
     * @return
     */
    public static long getLastTriggerTime(Context context) {
        return getLong(context, KEY_LAST_TRIGGER_TIME);
    }

    /**
     * 获取上次上报的时间
     *
     * @param context
     * @return
     */
    public static long getMessageServiceExecuteTime(Context context) {
        return getLong(context, KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, 0);
    }
}

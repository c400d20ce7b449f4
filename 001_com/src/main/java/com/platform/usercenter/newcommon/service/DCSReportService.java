package com.platform.usercenter.newcommon.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.heytap.statistics.NearMeStatistics;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.IOldVipProvider;
import com.platform.usercenter.components.provider.ProviderException;
import com.platform.usercenter.newcommon.helper.NotificationHelper;
import com.platform.usercenter.support.ActivityLauncher;
import com.platform.usercenter.support.UCForegroundIntentService;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.webview.StatHelper;

import java.util.Map;
import java.util.Set;

/**
 * Runs the periodic statistics report and the message-box pull. Before Q, the work goes through
 * this service and a wake-up alarm keeps it going; on Q and later no alarm is set, and the work
 * runs in-process from sDcsReportTask.
 */
public class DCSReportService extends UCForegroundIntentService  {

    /**
     * These four mirror values persisted in SharedPrefsHelper. A zero means not loaded yet, so the
     * first check reads the stored value.
     */
    private static long lastMsgBoxTime;
    private static int msgBoxCount;
    private static long lastReportTime;
    private static int reportCount;
    /**
     * Sets the CTA pass flag before anything is reported. The flag passes when no CTA check is
     * needed or when an account exists. Any Throwable is only printed, so a failure never reaches
     * the work handler.
     */
    private static Runnable sDcsReportTask = new Runnable() {

        @Override
        public void run() {
            try {
                NearMeStatistics.setCtaCheckPass(BaseApp.mContext, !SharedPrefsHelper.needCtaCheck(BaseApp.mContext) || NewDBHandlerHelper.checkHasAccount());
                UCLogUtil.d("sDcsReportTask 101308, StateSwitchConfig cta = " + NearMeStatistics.isCtaCheckPass() + ", StateSwitchConfig switchon = " + NearMeStatistics.isSwitchOn(BaseApp.mContext));
                if (shouldReportStatistics(BaseApp.mContext)) {
                    triggerStatistics(BaseApp.mContext);
                }
                if (shouldPullMsgBox(BaseApp.mContext)) {
                    triggerMsgBox(BaseApp.mContext);
                }
                NotificationHelper.checkNotification(BaseApp.mContext);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    // 3 hours
    private static long getIntervalTime() {
        // 3 * 60 * 60 * 1000 = 10,800,000 ms. This is both the alarm delay and the minimum gap
        // between two runs of each job.
        return 3 * 60 * 60 * 1000;
    }

    /**
     * Returns now + ms, but only if that lands between 09:00 and 19:59. Otherwise it moves to a
     * random hour from 8 to 20 on the following day and keeps the minutes. Example: 18:30 + 3 h =
     * 21:30, which becomes e.g. 14:30 tomorrow. A result already past midnight, e.g. 02:00, moves
     * one more day.
     */
    private static long nextReportTime(long ms) {
        long nextTime = System.currentTimeMillis() + ms;
        Time t = new Time();
        t.set(nextTime);
        if (t.hour >= 20 || t.hour <= 8) {
            // 8-20 randomly
            t.hour = 8 + (int) (Math.random() * 13);
            t.monthDay += 1;
            // normalize rolls the day over the month or year end, e.g. the 32nd becomes the 1st of
            // the next month.
            t.normalize(true);
            nextTime = t.toMillis(true);
            t.set(nextTime);
        }
        return nextTime;
    }

    /**
     * Does nothing on Q and later. It cancels any pending alarm and then sets one for
     * nextReportTime(3 h). Alarm-delivered intents call this again, so each alarm arms the next
     * one.
     */
    public static void scheduleAlarm(Context context) {
        if (Version.hasQ()) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, DCSReportService.class);
        intent.setAction("com.veldatia.action.service.ACTION_DCS_ALARM");
        // Request code 1, the action and FLAG_UPDATE_CURRENT must stay the same, or cancel() will
        // not find the earlier alarm.
        PendingIntent alarmIntent = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A foreground-service PendingIntent never matches a getService one, so an alarm held by
        // that kind is cancelled separately. A failure is only printed, so the normal alarm is
        // still set.
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                PendingIntent foregroundService = PendingIntent.getForegroundService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                am.cancel(foregroundService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        am.cancel(alarmIntent);
        long triggerAtMillis = nextReportTime(getIntervalTime());
        if (Build.VERSION.SDK_INT >= 23) {
            // setAndAllowWhileIdle lets the alarm fire while the device is in Doze.
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmIntent);
        }
    }

    /**
     * Removing first means repeated calls collapse into a single run, one second after the last
     * call.
     */
    public static void startReportTask() {
        //remove old task
        BackgroundExecutor.removeOnWorkHandler(sDcsReportTask);
        BackgroundExecutor.runOnWorkHandlerDelay(sDcsReportTask, 1 * 1000);
    }

    /**
     * On Q and later, this re-checks the gate and sends in-process. Before Q, it starts this
     * service without an action, so onHandleIntent sends but does not re-arm the alarm.
     */
    private static void triggerStatistics(Context context) {
        if (Version.hasQ()) {
            if (shouldReportStatistics(context)) {
                sendStatistics(context);
                reportCloudInfoAsync(context);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(context, DCSReportService.class);
            ActivityLauncher.startService(context, intent);
        }
    }

    private static void triggerMsgBox(Context context) {
        if (Version.hasQ()) {
            if (shouldPullMsgBox(context)) {
                pullMsgBox(context);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(context, DCSReportService.class);
            ActivityLauncher.startService(context, intent);
        }
    }

    /**
     * A report is allowed after at least 3 hours have passed since the last one, and only while
     * today's count is at most 10, so the count check alone lets up to 11 through per day. If
     * nothing was ever sent, the time is 0, so the count is reset and the check passes.
     */
    private static boolean shouldReportStatistics(Context context) {
        if (lastReportTime == 0) {
            lastReportTime = SharedPrefsHelper.getLastReportTime(context);
        }
        if (DateUtils.isToday(lastReportTime)) {
            // A stored count of 0 looks the same as "not loaded", so it is simply read again.
            if (reportCount == 0) {
                reportCount = SharedPrefsHelper.getReportCount(context);
            }
            if (reportCount > 10) {
                return false;
            } else if (System.currentTimeMillis() - lastReportTime < getIntervalTime()) {
                return false;
            }
        } else {
            // 过了一天
            reportCount = 0;
            SharedPrefsHelper.setReportCount(context, 0);
            if (System.currentTimeMillis() - lastReportTime < getIntervalTime()) {
                return false;
            }
        }
        UCLogUtil.d("allow statistics ");
        return true;
    }

    /**
     * Same rules as shouldReportStatistics, applied to the message-box pull.
     */
    private static boolean shouldPullMsgBox(Context context) {
        if (lastMsgBoxTime == 0) {
            lastMsgBoxTime = SharedPrefsHelper.getLastMsgBoxTime(context);
        }
        if (DateUtils.isToday(lastMsgBoxTime)) {
            if (msgBoxCount == 0) {
                msgBoxCount = SharedPrefsHelper.getMsgBoxCount(context);
            }
            if (msgBoxCount > 10) {
                UCLogUtil.d("msgbox 达到每日最大采集次数");
                return false;
            } else if (System.currentTimeMillis() - lastMsgBoxTime < getIntervalTime()) {
                UCLogUtil.d("msgbox today间隔小于三个小时");
                return false;
            }
        } else {
            // 过了一天
            msgBoxCount = 0;
            SharedPrefsHelper.setMsgBoxCount(context, 0);
            if (System.currentTimeMillis() - lastMsgBoxTime < getIntervalTime()) {
                UCLogUtil.d("msgbox 间隔小于三个小时");
                return false;
            }
        }
        return true;
    }

    /**
     * The system creates services through a public no-argument constructor.
     */
    public DCSReportService() {
        super(DCSReportService.class.getSimpleName());
    }

    /**
     * Only alarm intents carry ACTION_DCS_ALARM, so only they schedule the next alarm.
     * Rescheduling runs before the jobs so the chain survives if a job throws. A null intent does
     * nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // 只有alarm 调用时,会带有 action
            if ("com.veldatia.action.service.ACTION_DCS_ALARM".equals(intent.getAction())) {
                // 调度下一个alarm
                scheduleAlarm(this);
            }
            if (shouldReportStatistics(this)) {
                sendStatistics(this);
                reportCloudInfoAsync(this);
            }
            if (shouldPullMsgBox(this)) {
                // 上报
                pullMsgBox(this);
            }
        }
    }

    private static void sendStatistics(Context context) {
        try {
            StatHelper.Builder builder = new StatHelper.Builder()
                    .setLogTag("101")
                    .setEventId("101308")
                    .putInfo("version", "1.0");

            NewDBAccountEntity entity = NewDBHandlerHelper.getDefaultAccount();
            if (entity == null || TextUtils.isEmpty(entity.authToken)) {
                builder.putInfo("hasLoginToken", "false");
                UCLogUtil.d("statistics 101308 has token false, StateSwitchConfig cta " + NearMeStatistics.isCtaCheckPass() + ", StateSwitchConfig switchon " + NearMeStatistics.isSwitchOn(BaseApp.mContext));
            } else {
                builder.putInfo("hasLoginToken", "true")
                        .putInfo("loginToken", entity.authToken)
                        .putInfo("refreshTicket", entity.refreshTicket)
                        .putInfo("primaryToken", entity.primaryToken);
                UCLogUtil.i("statistics 101308 has token true, StateSwitchConfig cta " + NearMeStatistics.isCtaCheckPass() + ", StateSwitchConfig switchon " + NearMeStatistics.isSwitchOn(BaseApp.mContext));
            }
            builder.report();
            // Time and count are recorded only after report() returns. A send that throws
            // therefore uses up neither the daily limit nor the 3-hour gap.
            lastReportTime = System.currentTimeMillis();
            SharedPrefsHelper.setLastReportTime(context, lastReportTime);
            SharedPrefsHelper.setReportCount(context, ++reportCount);
        } catch (Exception e) {
            UCLogUtil.d("statistics error");
            e.printStackTrace();
        }
    }

    /**
     * 上报cloud数据
     */
    public static void reportCloudInfoAsync(Context context) {
        // Runs reportCloudInfo on the work handler instead of the caller's thread.
        BackgroundExecutor.runOnWorkHandler(() -> reportCloudInfo(context));
    }

    /**
     * 上报cloud数据
     */
    private static void reportCloudInfo(Context context) {
        // The status pair is always sent. On an exception the report still goes out, with the
        // exception message and any entries added before the failure.
        StatHelper.Builder builder = new StatHelper.Builder().setLogTag("106")
                .setEventId("10607100001").putInfo(StatHelper.statusKey, StatHelper.statusValue);
        try {
            Map<String, String> stringStringMap = com.coloros.cloud.sdk.a_2.a().a(context);
            Set<String> keys = stringStringMap.keySet();
            for (String key : keys) {
                builder.putInfo(key, stringStringMap.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder.putInfo("exception", e.getMessage());
        }
        builder.report();

    }

    // 上报
    private static void pullMsgBox(Context context) {
        // When the box is disabled outside debugMode, nothing is recorded, so the gate keeps
        // passing. A ProviderException still records the time and count, so the next try waits 3
        // hours.
        UCLogUtil.d("pullMsgBox start");
        if (!AppConfig.debugMode && !SharedPrefsHelper.isMsgBoxEnabled(context)) {
            return;
        }
        try {
            IOldVipProvider provider = ComponentManager.getInstance().getProviderRegistry().getProvider(IOldVipProvider.class);
            provider.openOldVip(context);
        } catch (ProviderException e) {
            UCLogUtil.e(e);
        }
        lastMsgBoxTime = System.currentTimeMillis();
        SharedPrefsHelper.setLastMsgBoxTime(context, lastMsgBoxTime);
        SharedPrefsHelper.setMsgBoxCount(context, ++msgBoxCount);
    }

}

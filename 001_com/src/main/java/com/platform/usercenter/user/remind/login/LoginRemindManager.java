/*
 * Schedules and shows a reminder to log in. isNeedRegisterAlart replaces the single broadcast
 * alarm aimed at LoginRemindReceiver, moves its time into daytime hours and writes that time to a
 * small file. queryLoginRemindStatus reads the file back and reports true once the stored time is
 * reached, so the receiver re-arms only when the reminder is due. showLoginNotification posts a
 * notification that launches this app. The public methods are static synchronized and share the
 * class lock, so reads and writes of the file do not interleave.
 */
package com.platform.usercenter.user.remind.login;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Time;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.newcommon.notification.NotificationHelper;
import com.platform.usercenter.messagebox.R;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.PrototypeUtil;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.BitmapHelper;
import com.platform.usercenter.util.MsgBoxConstant;

import java.io.ByteArrayInputStream;
import java.io.File;

public class LoginRemindManager {

    private static final String TAG = "LoginRemindManager";

    /**
     * Hour bounds in 24-hour form, used by calcNextAlarmTime; both ends count as outside the
     * allowed window.
     */
    private static final int MMAXHOUR = 20;
    private static final int MMINHOUR = 8;

    public static final String LOGIN_REMIND_BROADCAST_ACTION = MsgBoxConstant.getReceiverLoginRemind();
    public static final String HTOS_USERCENTER_FORMAT_PATH = Environment.getExternalStorageDirectory() + "/HTOS/.UserCenter";
    private static final String HTOS_REMIND_PATH = HTOS_USERCENTER_FORMAT_PATH + "/.backup/.loginremind";

    /**
     * When Version.hasR() is true, the record lives under the app's internal files directory;
     * otherwise it lives under the external-storage path above.
     */
    private static String getIntervalTimePath() {
        if (Version.hasR()) {
            UCLogUtil.e("getIntervalTimePath call Scoped Storage");
            return BaseApp.mContext.getFilesDir().getAbsolutePath() + "/.backup/.loginremind";
        } else {
            return HTOS_REMIND_PATH;
        }
    }

    /**
     * Takes an offset in milliseconds, not an absolute time, and returns the absolute wall-clock
     * time for the alarm.
     */
    private static long calcNextAlarmTime(long intervalTime) {
        // 间隔时间之后的提醒时间
        long loginTime = System.currentTimeMillis() + intervalTime;

        // 提醒时的时刻
        Time time = new Time();
        time.set(loginTime);
        int hour = time.hour;
        if (hour >= MMAXHOUR || hour <= MMINHOUR) { // 不在 8:00 a.m.-8:00 p.m. 之间时, 改为次日该时段内的随机整点
            // The hour is random from 8 to 20 inclusive, because 13 times a value in [0,1)
            // truncates to 0..12; minutes and seconds are kept. Example: an offset landing at
            // 22:40 on the 31st gives some hour from 08:40 to 20:40 on the 1st of the next month,
            // after normalize rolls the day over. An early time such as 03:15 also moves to the
            // next day.
            time.hour = MMINHOUR + (int) ((MMAXHOUR - MMINHOUR + 1) * Math.random());
            time.monthDay = 1 + time.monthDay;
            time.normalize(true);
            loginTime = time.toMillis(true);
        }
        time.set(loginTime);
        UCLogUtil.e("month = " + time.month + ". day = " + time.monthDay + ". hour = " + time.hour);
        return loginTime;
    }

    public static synchronized boolean queryLoginRemindStatus() {

        // A missing file means nothing has been scheduled yet: the file is created and true is
        // returned, so a reminder may go out.
        if (!FileUtils.fileExists(getIntervalTimePath())) {
            // 记录还未写入
            FileUtils.makeSureFileExist(getIntervalTimePath());
            return true;
        }
        try {
            String content = FileUtils.readStringFromFile(getIntervalTimePath());
            long intervalTime = 0;
            // Empty content leaves intervalTime at 0, which is never in the future, so the result
            // is true; a stored time later than now gives false.
            if (!TextUtils.isEmpty(content)) {

                intervalTime = PrototypeUtil.getLong(content.trim());
            }
            UCLogUtil.e("intervalTime = 0. mIntervalTime = " + System.currentTimeMillis());
            return !(intervalTime > System.currentTimeMillis());
        } catch (Exception e) {
            UCLogUtil.e("LoginRemindManager", "queryLoginRemindStatus falied. error = " + e.getMessage());
        }
        // Any read or parse failure also falls through to true.
        return true;
    }

    /**
     * Writes the given absolute alarm time as decimal text; queryLoginRemindStatus compares this
     * value with the current time.
     */
    public static synchronized void updateLoginRemindStatus(long intervalTime) {

        FileUtils.makeSureFileExist(getIntervalTimePath());
        try {
            UCLogUtil.e("do updateLoginRemindStatus" + "path = " + getIntervalTimePath());
            FileUtils.saveToFile(new File(getIntervalTimePath()), new ByteArrayInputStream((intervalTime + "").getBytes()));
        } catch (Exception e) {
            UCLogUtil.e("LoginRemindManager", e);
        }
    }

    /**
     * Registers unconditionally; loginTime is an offset that calcNextAlarmTime turns into the
     * absolute alarm time.
     */
    public static synchronized void isNeedRegisterAlart(Context context, long loginTime) {

        AlarmManager am = (AlarmManager) (context.getSystemService(Context.ALARM_SERVICE));
        Intent intent = new Intent(context, LoginRemindReceiver.class);
        if (MsgBoxConstant.isGreen()) {
            intent.setAction(LOGIN_REMIND_BROADCAST_ACTION);
        }
        intent.setAction("com.veldatia.action.receiver.login_remind_receiver");
        // 获取一个用来启动Service或BroadcastReceiver的PendingIntent
        PendingIntent pendingIntent ;
        if(Version.hasS()){
            // The target class, action and request code 1 are the same on each call, so this
            // PendingIntent matches the previous one. Cancel followed by set therefore leaves a
            // single pending reminder. FLAG_IMMUTABLE is added from Android 12, which requires an
            // explicit mutability flag.
            pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else {
            pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // 取消指定操作的警报
        am.cancel(pendingIntent);
        long intervalTime = calcNextAlarmTime(loginTime);
        am.set(AlarmManager.RTC_WAKEUP, intervalTime, pendingIntent);

        // Saved after scheduling so queryLoginRemindStatus returns false until this alarm time
        // passes, which stops earlier broadcasts from re-arming the alarm.
        updateLoginRemindStatus(intervalTime);
    }

    public static synchronized void showLoginNotification(Context context) {

        Intent notifyIntent = new Intent();
        notifyIntent.setPackage(context.getPackageName());
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        notifyIntent.addCategory("android.intent.category.LAUNCHER");
        notifyIntent.setAction(Intent.ACTION_MAIN);

        PendingIntent pendingIntent ;
        if(Version.hasS()){
            // FLAG_ONE_SHOT lets the launch intent be sent only once; a tap opens this app's
            // launcher entry and resets its task if needed.
            pendingIntent = PendingIntent.getActivity(context, 1, notifyIntent, PendingIntent.FLAG_ONE_SHOT  | PendingIntent.FLAG_IMMUTABLE);
        }else {
            pendingIntent = PendingIntent.getActivity(context, 1, notifyIntent, PendingIntent.FLAG_ONE_SHOT);
        }

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = NotificationHelper
                    .createBuilder(context, context.getString(R.string.ac_login_remind_notification_title), context
                            .getString(R.string.ac_login_remind_notification_content), R.drawable.upgrade_notify_icon,
                            0, true)
                    .setLargeIcon(BitmapHelper.drawableToBitmap(ApkInfoHelper.getPackageIcon(context, MsgBoxConstant
                    .USERCENTRT_PKG_NAGE))).setContentIntent(pendingIntent)
                    .build();
        } else {
            notification = NotificationHelper
                    .createCompatBuilder(context, context.getString(R.string.ac_login_remind_notification_title), context
                            .getString(R.string.ac_login_remind_notification_content), R.drawable.upgrade_notify_icon,
                            0, true)
                    .setLargeIcon(BitmapHelper.drawableToBitmap(ApkInfoHelper.getPackageIcon(context, MsgBoxConstant
                    .USERCENTRT_PKG_NAGE))).setContentIntent(pendingIntent)
                    .build();
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 20010, cancelling and then notifying replaces any earlier login
        // reminder instead of adding a second one.
        manager.cancel(20010);
        manager.notify(20010, notification);
    }

}

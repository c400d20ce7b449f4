/*
 * Dual-SIM helpers for this MTK scheme that work through reflection. getSubId maps a slot (0 or 1)
 * to a subscription id through SubscriptionManager, and both getSubscriberId and sendTextMessage
 * start from that id. getSubscriberId reflectively calls TelephonyManager's getSubscriberId(int),
 * while sendTextMessage uses the SmsManager for that subscription. Exceptions are logged and
 * turned into null, 0 or false rather than thrown.
 */
package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * MTK6.0双卡方案
 *
 */
public class MTK6_0Utils {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private MTK6_0Utils() {
    }

    /**
     * 获取手机imsi
     */
    public static String getSubscriberId(Context context, int slotId) {
        try {
            int subId = getSubId(context, slotId);
            // A subId that is not positive, including the 0 that getSubId returns on failure,
            // gives null.
            if (subId > 0) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Class clazz = tm.getClass();
                // Looks up the int overload declared on the service object's runtime class; if it
                // is absent, the exception is caught and null is returned.
                Method method2 = clazz.getDeclaredMethod("getSubscriberId", new Class[]{int.class});
                String imsiStr = (String) method2.invoke(tm, new Object[]{subId});
                UCLogUtil.e("test", "imsi empty:" + TextUtils.isEmpty(imsiStr));
                return imsiStr;
            }
            return null;
        } catch (Exception e) {
            UCLogUtil.e(e);
            return null;
        }
    }

    /**
     * 获取手机subId
     */
    public static int getSubId(Context context, int simModle) {       //卡位置 0， 1
        try {
            Class SubscriptionManager = Class.forName("android.telephony.SubscriptionManager");
            // Same reflective lookup as DoubleSimHelper.getSubId: it takes the first id from the
            // returned array, and a null or empty array or any exception gives 0.
            Constructor m = SubscriptionManager.getDeclaredConstructors()[0];
            m.setAccessible(true);
            Object param = m.newInstance(context);
            Method getSubId = param.getClass().getDeclaredMethod("getSubId", int.class);
            int[] slotSubIds = (int[]) getSubId.invoke(param, simModle);
            if (slotSubIds != null && slotSubIds.length > 0) {
                int subId = slotSubIds[0];
                UCLogUtil.e("test", "subId =" + subId);
                return subId;
            }
        } catch (Exception e1) {
            UCLogUtil.e(e1);
        }
        return 0;
    }

    /**
     * 发短信
     */
    public static boolean sendTextMessage(Context context, String address, String scAddress, String content, PendingIntent sentIntent, PendingIntent deliveryIntent, int simModle) {
        UCLogUtil.i("test", "使用MTK双卡方案发送message---");
        boolean sent = false;
        try {
            int subId = getSubId(context, simModle);
            // Accepts 0 as well as positive ids, while getSubscriberId requires subId > 0.
            if (subId >= 0) {
                SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subId);
                if (smsManager != null) {
                    smsManager.sendTextMessage(address, scAddress, content, sentIntent, deliveryIntent);
                    // true means only that sendTextMessage returned without throwing; the sent and
                    // delivery outcomes arrive through the PendingIntents.
                    sent = true;
                }
            }
            UCLogUtil.i("test", "使用MTK双卡方案发送message---完毕");
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return sent;
    }
}

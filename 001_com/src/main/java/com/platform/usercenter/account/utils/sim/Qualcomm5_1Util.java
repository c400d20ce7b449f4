/*
 * Same per-slot lookups as Qualcomm5_0Util, for releases where subscription ids are ints. The
 * slot-to-id lookup still goes through the hidden SubscriptionManager.getSubId(int) by reflection,
 * and the subscriber id goes through a reflected getSubscriberId(int). Sending uses the public
 * SmsManager.getSmsManagerForSubscriptionId. Failures are logged under TAG and turned into -1,
 * null or false.
 */
package com.platform.usercenter.account.utils.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Method;

/**
 * 高通5.1及以上双卡方案: subscription ids are ints from this release on.
 */
public class Qualcomm5_1Util {

    private static final String TAG = "Qualcomm5_1Util";

    private Qualcomm5_1Util() {
    }

    public static int getSimState(Context context, int slotId) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = tm.getClass().getDeclaredMethod("getSimState", int.class);
            return (int) method.invoke(tm, slotId);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "getSimState " + e.getMessage());
            return -1;
        }
    }

    /**
     * 获取卡槽对应的subId，失败返回-1
     */
    private static int getSubId(int slotId) {
        try {
            Class<?> clazz = Class.forName("android.telephony.SubscriptionManager");
            Method method = clazz.getDeclaredMethod("getSubId", int.class);
            // The cast expects an int[]; if the method returns a long[], the ClassCastException is
            // caught and the slot reads as -1.
            int[] subIds = (int[]) method.invoke(null, slotId);
            if (subIds != null && subIds.length > 0) {
                return subIds[0];
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, "getSubId " + e.getMessage());
        }
        return -1;
    }

    public static String getSubscriberId(Context context, int slotId) {
        try {
            int subId = getSubId(slotId);
            // A negative id means the slot has no subscription or the lookup failed, so no
            // telephony call is made.
            if (subId < 0) {
                return null;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The int overload of getSubscriberId is found by reflection; if it is absent, the
            // catch returns null.
            Method method = tm.getClass().getDeclaredMethod("getSubscriberId", int.class);
            return (String) method.invoke(tm, subId);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "getSubscriberId " + e.getMessage());
            return null;
        }
    }

    public static boolean sendTextMessage(Context context, String destinationAddress, String scAddress,
                                          String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int slotId) {
        try {
            int subId = getSubId(slotId);
            if (subId < 0) {
                return false;
            }
            // No reflection is needed here, since this factory takes an int id directly.
            SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subId);
            if (smsManager == null) {
                return false;
            }
            smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
            // true only says the message was queued; the result of sending comes through
            // sentIntent and deliveryIntent.
            return true;
        } catch (Exception e) {
            UCLogUtil.e(TAG, "sendTextMessage " + e.getMessage());
            return false;
        }
    }
}

/*
 * Reads per-slot SIM state and subscriber ID, and sends SMS through a chosen slot, on Qualcomm
 * dual-SIM devices. Each public BySDK method picks its implementation by API level: exactly
 * LOLLIPOP goes to Qualcomm5_0Util, above LOLLIPOP to Qualcomm5_1Util, and below it to the
 * reflective methods in this class. Those methods load MSimTelephonyManager or MSimSmsManager by
 * name and invoke their methods reflectively. Every reflection failure is caught and logged, and
 * surfaces as -1, null or false rather than an exception. Slots are numbered 0 and 1.
 */
package com.platform.usercenter.account.utils.sim;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.platform.usercenter.basic.provider.UCSystemInfoXor8Provider;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * @Description: 高通双卡管理工具类
 */
public class QualcommUtil {

    private static final String TAG = "QualcommUtil";
    /**
     * Slot indices passed as slotId to the per-slot lookups; slot 0 is always queried first.
     */
    private static final int CARD_INDEX_01 = 0;
    private static final int CARD_INDEX_02 = 1;
    private static final String CATCH_EXCEPTION_STR = "catch exception = ";

    /**
     * 是否有SIM卡
     */
    public static boolean checkQualcommIsThereSimCardInPhone(Context context) {
        // A slot counts as holding a card only when its state equals SIM_STATE_READY, so absent,
        // locked or unknown states, and the -1 from a failed lookup, all count as no card.
        boolean isSim01HasCard = getSimStateBySDK(context.getApplicationContext(), CARD_INDEX_01)
                == TelephonyManager.SIM_STATE_READY;
        UCLogUtil.i("isThereSimCard isSim01HasCard " + isSim01HasCard);
        if (isSim01HasCard) {
            return true;
        }
        // Reached only when slot 0 is not ready, so slot 1 is queried only as a fallback.
        boolean isSim02HasCard = getSimStateBySDK(context.getApplicationContext(), CARD_INDEX_02)
                == TelephonyManager.SIM_STATE_READY;
        UCLogUtil.i("isThereSimCard isSim02HasCard " + isSim02HasCard);
        if (isSim02HasCard) {
            return true;
        }
        return false;
    }

    /**
     * 调用高通方案获取SIM卡状态：通过反射获得真实的对象
     */
    public static int getSimState(Context context, int slotId) {
        // Stays -1 when any reflective step throws; -1 never equals SIM_STATE_READY, so callers
        // treat a failure as no card.
        int state = -1;
        try {
            Class<?> clazz = Class
                    .forName("android.telephony.MSimTelephonyManager");
            // The constructor at index 1 is invoked with the context as its only argument, and
            // setAccessible lets a non-public constructor be called; a missing class, index or
            // method lands in the catch.
            Constructor<?>[] constructor = clazz.getDeclaredConstructors();
            constructor[1].setAccessible(true);
            Object mMSimTelephonyManager = constructor[1].newInstance(context);
            Method method = mMSimTelephonyManager.getClass().getDeclaredMethod(
                    "getSimState", int.class);
            // invoke returns a boxed Integer, which the cast unboxes to the int state.
            state = (int)method.invoke(mMSimTelephonyManager, slotId);
        } catch (Exception e) {
            UCLogUtil.e(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }
        return state;
    }

    /**
     * Dispatches on API level: 21 uses Qualcomm5_0Util, 22 and above use Qualcomm5_1Util, and
     * anything lower uses the reflective getSimState above.
     */
    private static int getSimStateBySDK(Context context, int slotId) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ) {
            return Qualcomm5_0Util.getSimState(context, slotId);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ) {
            return Qualcomm5_1Util.getSimState(context, slotId);
        } else {
            return getSimState(context, slotId);
        }
    }

    public static String getSubscriberId(Context context, int slotId){
        // Stays null when reflection fails, so callers must handle a null subscriber ID.
        String subscriberId = null;
        try {
            Class<?> clazz = Class.forName("android.telephony.MSimTelephonyManager");
            Constructor<?>[] constructor = clazz.getDeclaredConstructors();
            constructor[1].setAccessible(true);
            Object mMSimTelephonyManager = constructor[1].newInstance(context);
            Method method = mMSimTelephonyManager.getClass().getDeclaredMethod("getSubscriberId", int.class);
            subscriberId = (String) method.invoke(mMSimTelephonyManager, slotId);
        } catch (Exception e) {
            UCLogUtil.e(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }
        return subscriberId;
    }

    /**
     * Same API-level dispatch as getSimStateBySDK, applied to the subscriber ID lookup.
     */
    public static String getSubscriberIdBySDK(Context context, int slotId) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ) {
            return Qualcomm5_0Util.getSubscriberId(context, slotId);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return Qualcomm5_1Util.getSubscriberId(context, slotId);
        } else {
            return getSubscriberId(context, slotId);
        }
    }

    /**
     * 判断高通平台SIM卡的插拔情况
     * 1：双卡，2：只有SIM1卡，3：只有SIM2卡，4：无卡插入
     */
    public static int isDoubleSim(Context context) {
        boolean havaCard01 = false;
        boolean havaCard02 = false;

        // Each slot is tested independently against SIM_STATE_READY. Example: slot 0 ready and
        // slot 1 absent gives true and false, which selects return code 2.
        havaCard01 = getSimStateBySDK(context, CARD_INDEX_01)
                == TelephonyManager.SIM_STATE_READY;

        havaCard02 = getSimStateBySDK(context, CARD_INDEX_02)
                == TelephonyManager.SIM_STATE_READY;

        if (havaCard01 && havaCard02) {
            return 1;
        } else if (havaCard01 && !havaCard02) {
            return 2;
        } else if (!havaCard01 && havaCard02) {
            return 3;
        } else if (!havaCard01 && !havaCard02) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * Asks the package manager for a system feature whose name comes from
     * UCSystemInfoXor8Provider.
     */
    public static boolean isQcomGeminiSupport(Context context) {
        return context.getPackageManager().hasSystemFeature(UCSystemInfoXor8Provider.getPropertyQualcommGeminiSupportXor8());
    }

    public static boolean sendTextMessage(String destinationAddress, String scAddress,
        String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int slotId){

        UCLogUtil.i("test", "使用高通双卡方案发送message---");
        // Cleared only by an exception, so true means the reflective call returned without
        // throwing, not that the message was delivered.
        boolean success = true;
        try {
            // 使用高通双卡方案发送message
            Class<?>[] classType = new Class[6];
            classType[0] = String.class;
            classType[1] = String.class;
            classType[2] = String.class;
            classType[3] = Class.forName("android.app.PendingIntent");
            classType[4] = Class.forName("android.app.PendingIntent");
            classType[5] = int.class;
            @SuppressLint("PrivateApi")
            Class<?> mSimClass = Class.forName("android.telephony.MSimSmsManager");
            @SuppressLint("DiscouragedPrivateApi") Constructor<?>[] constructor = mSimClass.getDeclaredConstructors();
            // Here the constructor at index 0 is used, called with no arguments.
            constructor[0].setAccessible(true);
            Object mMSimTelephonyManager = constructor[0].newInstance();
            Method msgMethod = mMSimTelephonyManager.getClass().getDeclaredMethod("sendTextMessage", classType);
            Object[] objs = new Object[6];
            objs[0] = destinationAddress;
            objs[1] = scAddress;
            objs[2] = text;
            objs[3] = sentIntent;
            objs[4] = deliveryIntent;
            // slotId is autoboxed to Integer here; invoke unboxes it for the int parameter.
            objs[5] = slotId;
            UCLogUtil.i("test", "反射调用发送短信----");
            msgMethod.invoke(mMSimTelephonyManager, objs);
            UCLogUtil.i("test", "使用Qualcomm双卡方案发送message---完毕");
        } catch (Exception e) {
            success = false;
            UCLogUtil.e(TAG, CATCH_EXCEPTION_STR + e.getMessage());
        }
        return success;
    }

    /**
     * context is passed only to the LOLLIPOP-and-later helpers; the reflective path below LOLLIPOP
     * does not use it.
     */
    public static boolean sendTextMessageBySDK(Context context, String destinationAddress, String scAddress,
        String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int slotId) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ) {
            return Qualcomm5_0Util.sendTextMessage(context, destinationAddress, scAddress,
                text, sentIntent, deliveryIntent, slotId);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ) {
            return Qualcomm5_1Util.sendTextMessage(context, destinationAddress, scAddress,
                text, sentIntent, deliveryIntent, slotId);
        } else {
            return sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent, slotId);
        }
    }
}

/*
 * Routes dual-SIM queries and SMS sending to a chip-vendor helper, MTKUtils or QualcommUtil,
 * picked by SysInfoHelper.getPlatForm. On any other platform the code returns a default or does
 * nothing. getSubscriberId and sendMessage first check a Version gate. When it holds, they skip
 * the vendor helpers and use the standard TelephonyManager or SmsManager for the id that getSubId
 * gives. getSubId finds SubscriptionManager by reflection and returns 0 when that fails. The class
 * keeps no state; every member is static.
 */
package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.usercenter.account.utils.sim.QualcommUtil;
import com.platform.usercenter.account.utils.sim.SimManagerPreferenceUtil;
import com.platform.usercenter.account.utils.sim.SysInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 同时支持：MTK， qualcomm
 *
 */
public class DoubleSimHelper {

    /**
     * Result codes for initIsDoubleTelephone; isDoubleSimAvalable reports true only for
     * TWO_SIM_OK.
     */
    public final static int TWO_SIM_OK = 1;

    public final static int ONLY_SIM_0_OK = 2;

    public final static int ONLY_SIM_1_OK = 3;

    public final static int TWO_SIM_NOT_OK = 4;


    /**
     * Default that initIsDoubleTelephone returns when the platform is neither MTK nor Qualcomm.
     */
    public final static int IS_SINGLE_SIM = 5;

    public static int getPlatForm(Context context) {
        return SysInfoHelper.getPlatForm(context);
    }

    /**
     * 高通厂商判断双卡手机
     */
    public static boolean isQualCommDoubleSimMobile(Context context) {
        return QualcommUtil.isQcomGeminiSupport(context);
    }

    /**
     * 判断是否是双卡手机
     */
    public static boolean isDoubleSimAvalable(Context context) {
        // Stays false on other platforms and for every vendor code except TWO_SIM_OK, so a code of
        // ONLY_SIM_0_OK gives false.
        boolean doubleSimAvalable = false;
        int sdkVersion = getPlatForm(context);
        if (sdkVersion == SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK) {
            //mediatek厂商
            int isDoubleTelephone = MTKUtils.initIsDoubleTelephoneBySDK(context);
            if (isDoubleTelephone == DoubleSimHelper.TWO_SIM_OK) {
                doubleSimAvalable = true;
            }
        } else if (sdkVersion == SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM) {
            //qualcomm厂商
            int isDoubleTelephone = QualcommUtil.isDoubleSim(context);
            if (isDoubleTelephone == DoubleSimHelper.TWO_SIM_OK) {
                doubleSimAvalable = true;
            }
        }
        return doubleSimAvalable;
    }

    /**
     * 判断两张卡的状态
     */
    public static int initIsDoubleTelephone(Context context) {
        // Passes the vendor helper's code through unchanged; only an unmatched platform yields
        // IS_SINGLE_SIM.
        int isDoubleTelephone = IS_SINGLE_SIM;
        int sdkVersion = getPlatForm(context);
        if (sdkVersion == SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK) {
            //mediatek厂商
            isDoubleTelephone = MTKUtils.initIsDoubleTelephoneBySDK(context);
        } else if (sdkVersion == SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM) {
            //qualcomm厂商
            isDoubleTelephone = QualcommUtil.isDoubleSim(context);
        }
        return isDoubleTelephone;
    }

    /**
     * 获取手机imsi
     */
    public static String getSubscriberId(Context context, int slotId) {       //卡位置 0， 1
        String imsiStr = "";
        // On this path the vendor helpers are never consulted. The empty default comes back when
        // the subId is not positive or when any Throwable is caught, while a null from
        // TelephonyManager is returned as null.
        if (Version.hasQ()) {
            try {
                int subId = getSubId(context, slotId);
                // getSubId returns 0 when its lookup fails, so only positive ids are queried.
                if (subId > 0) {
                    imsiStr = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                            .createForSubscriptionId(subId).getSubscriberId();
                    // Logs only whether the IMSI is empty, not its value.
                    UCLogUtil.e("test", "imsi empty:" + TextUtils.isEmpty(imsiStr));
                }
            } catch (Throwable throwable) {
                UCLogUtil.e(throwable.toString());
            }
            return imsiStr;
        }

        int sdkVersion = getPlatForm(context);
        if (sdkVersion == SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK) {
            //mediatek厂商
            imsiStr = MTKUtils.getSubscriberIdBySDK(context, slotId);
        } else if (sdkVersion == SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM) {
            //qualcomm厂商
            imsiStr = QualcommUtil.getSubscriberIdBySDK(context, slotId);
        }
        // Turns a null or empty vendor result into the empty string, so this pre-gate path never
        // returns null.
        if (!TextUtils.isEmpty(imsiStr)) {
            return imsiStr;
        }
        return "";
    }

    /**
     * 获取手机subId
     */
    public static int getSubId(Context context, int slotId) {       //卡位置 0， 1
        int subId = 0;
        try {
            // Builds a SubscriptionManager through its first declared constructor with the
            // context, made accessible. It then calls getSubId(int), which returns an array of ids
            // for the slot.
            Class SubscriptionManager = Class.forName("android.telephony.SubscriptionManager");
            Constructor m = SubscriptionManager.getDeclaredConstructors()[0];
            m.setAccessible(true);
            Object param = m.newInstance(context);
            Method getSubId = param.getClass().getDeclaredMethod("getSubId", int.class);
            int[] slotSubIds = (int[]) getSubId.invoke(param, slotId);
            if (slotSubIds != null && slotSubIds.length > 0) {
                // Only the first id is used; a null or empty array leaves subId at 0.
                subId = slotSubIds[0];
                UCLogUtil.e("test", "subId =" + subId);
            }
        } catch (Exception e1) {
            // Any reflection failure, such as a missing class, constructor or method, or a failed
            // invocation, leaves the result at 0.
            UCLogUtil.e(e1);
        }
        return subId;
    }

    /**
     * 发短信
     */
    public static void sendMessage(Context context, int simModle, String address, String scAddress, String content, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        // When Version.hasL_MR1() holds, the message goes through the SmsManager for the slot's
        // subscription id; otherwise a vendor helper sends it, and nothing is sent on other
        // platforms.
        if (Version.hasL_MR1()) {
            int subId = getSubId(context, simModle);
            SmsManager sManager = SmsManager.getSmsManagerForSubscriptionId(subId);
            // If no manager is returned, nothing is sent and the caller gets no signal, because
            // the method returns void.
            if (sManager != null)
                sManager.sendTextMessage(address, scAddress, content, sentIntent, deliveryIntent);
        } else {
            int sdkVersion = getPlatForm(context);
            // The two vendor helpers take the slot in different positions: MTKUtils takes it
            // second and QualcommUtil takes it last.
            if (sdkVersion == SimManagerPreferenceUtil.STATISTICS_PLATFORM_MTK) {
                //mediatek厂商
                MTKUtils.sendTextMessageBySDK(context, simModle, address, scAddress, content, sentIntent, deliveryIntent);
            } else if (sdkVersion == SimManagerPreferenceUtil.STATISTICS_PLATFORM_QUALCOMM) {
                //qualcomm厂商
                QualcommUtil.sendTextMessageBySDK(context, address, scAddress, content, sentIntent, deliveryIntent, simModle);
            }
        }
    }

}

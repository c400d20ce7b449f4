/*
 * Answers dual-SIM questions for DoubleSimHelper on MTK devices. The card-presence check reads
 * each slot's state from TelephonyManager. The subscriber-id and SMS calls pass straight through
 * to MTK6_0Utils with the slot.
 */
package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * MTK双卡方案: the slot-based calls that DoubleSimHelper makes on MTK platforms.
 */
public class MTKUtils {

    private MTKUtils() {
    }

    /**
     * 判断MTK平台SIM卡的插拔情况
     * 1：双卡，2：只有SIM1卡，3：只有SIM2卡，4：无卡插入
     */
    public static int initIsDoubleTelephoneBySDK(Context context) {
        // A slot counts as having a card only in SIM_STATE_READY, so absent, locked and failed
        // reads (-1) all count as empty. For example, slot 0 ready and slot 1 PIN-locked gives
        // ONLY_SIM_0_OK.
        boolean haveCard01 = getSimState(context, 0) == TelephonyManager.SIM_STATE_READY;
        boolean haveCard02 = getSimState(context, 1) == TelephonyManager.SIM_STATE_READY;
        if (haveCard01 && haveCard02) {
            return DoubleSimHelper.TWO_SIM_OK;
        } else if (haveCard01) {
            return DoubleSimHelper.ONLY_SIM_0_OK;
        } else if (haveCard02) {
            return DoubleSimHelper.ONLY_SIM_1_OK;
        }
        return DoubleSimHelper.TWO_SIM_NOT_OK;
    }

    private static int getSimState(Context context, int slotId) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSimState(slotId);
        } catch (Exception e) {
            UCLogUtil.e(e);
            return -1;
        }
    }

    /**
     * 获取手机imsi
     */
    public static String getSubscriberIdBySDK(Context context, int slotId) {
        return MTK6_0Utils.getSubscriberId(context, slotId);
    }

    /**
     * 发短信
     */
    public static boolean sendTextMessageBySDK(Context context, int simModle, String address, String scAddress,
                                               String content, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        // The argument order differs from this method's: the slot (simModle) moves to the end.
        return MTK6_0Utils.sendTextMessage(context, address, scAddress, content, sentIntent, deliveryIntent, simModle);
    }
}

/*
 * Looks up the subscriber ID for the SIM slots reported by DoubleSimHelper.initIsDoubleTelephone.
 * getMobileImsi refreshes mMobileSimState on each call, so getMobileSimState returns the state
 * from the last lookup, or 0 before any lookup.
 */
package com.platform.usercenter.utils;

import android.content.Context;

import com.platform.usercenter.account.utils.sim.SysInfoHelper;
import com.platform.usercenter.sim.DoubleSimHelper;

/**
 * @Description: 检测是否有SIM卡的Model
 */
public class CheckSimModel {
    private final Context mContext;
    /**
     * Stays 0 until getMobileImsi is first called.
     */
    private int mMobileSimState;

    public CheckSimModel(Context context) {
        this.mContext = context;
    }

    public int getMobileSimState() {
        return mMobileSimState;
    }

    public String getMobileImsi() {
        // A state that matches none of the branches returns null.
        String imsi = null;
        mMobileSimState = DoubleSimHelper.initIsDoubleTelephone(mContext);
        if (mMobileSimState == 2) {
            // 返回slot0的Imsi
            imsi = getImsi(0);
        } else if (mMobileSimState == 3) {
            // 返回slot1的Imsi
            imsi = getImsi(1);
        } else if (mMobileSimState == 1) {
            // 返回所有Imsi
            imsi = getImsi(0) + "@" + getImsi(1);
        } else if (mMobileSimState == 5) {
            imsi = SysInfoHelper.getSubscriberId(mContext);
        }
        return imsi;
    }

    private String getImsi(int slotId) {
        return DoubleSimHelper.getSubscriberId(mContext, slotId);
    }
}

package com.platform.usercenter.data;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import app.util2.OperatorCodes;

/**
 * The carrier switch of traffic login: a JSON object whose keys are carrier types ("CM", "CT",
 * "CU") and whose values say whether traffic login is on for that carrier.
 */
public class CarrierEnableHolder {

    private final JSONObject mCarriers;

    public CarrierEnableHolder(JSONObject carriers) {
        mCarriers = carriers;
    }

    /**
     * Whether the switch is on for the carrier of the current SIM card; off for a card of no known
     * carrier.
     */
    public boolean isCarrierEnable(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager == null ? null : telephonyManager.getSimOperator();
        String type;
        if (OperatorCodes.mobileCodes.contains(simOperator)) {
            type = "CM";
        } else if (OperatorCodes.telecomCodes.contains(simOperator)) {
            type = "CT";
        } else if (OperatorCodes.unicomCodes.contains(simOperator)) {
            type = "CU";
        } else {
            return false;
        }
        return mCarriers.optBoolean(type, false);
    }
}

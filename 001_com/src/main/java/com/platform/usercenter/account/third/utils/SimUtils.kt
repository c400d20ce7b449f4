/*
 * Maps the SIM's operator ID from TelephonyManager to one of the ITrafficProvider carrier codes.
 * getSimOperator reads the ID and falls back to a sentinel; getOperatorType compares the ID
 * against three fixed lists in the order telecom, mobile, unicom, and returns UN when nothing
 * matches.
 */
package com.platform.usercenter.account.third.utils

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.platform.usercenter.account.third.api.ITrafficProvider
import com.platform.usercenter.tools.log.UCLogUtil

object SimUtils {

    /**
     * Sentinel meaning no operator ID was read; getOperatorType treats it as unknown.
     */
    private const val DEFAULT = "00000"
    /**
     * 中国电信(China TelecomCAT)
     */
    private val CT_ARR = arrayOf("46003", "46005", "46011")

    /**
     * 中国移动(China MobileCMCC)
     */
    private val CM_ARR = arrayOf("46000", "46002", "46004", "46007", "46008")

    /**
     * 中国联通(China UnicomCU)
     */
    private val CU_ARR = arrayOf("46001", "46006", "46009")

    /**
     * Returns DEFAULT when the ID is null or empty or when the service lookup or cast throws, so
     * callers never get an empty string.
     */
    private fun getSimOperator(context: Context): String {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val operatorId = tm.simOperator
            if (!TextUtils.isEmpty(operatorId)) {
                return operatorId
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }
        return DEFAULT
    }

    fun getOperatorType(context: Context): String {
        val operatorId = getSimOperator(context)
        // Matching is exact string equality, so "46011" returns CT and any ID not in the three
        // lists falls through to UN.
        if (!TextUtils.equals(DEFAULT, operatorId)) {
            for (simInfo in CT_ARR) {
                if (operatorId == simInfo) {
                    return ITrafficProvider.CT
                }
            }
            for (simInfo in CM_ARR) {
                if (operatorId == simInfo) {
                    return ITrafficProvider.CM
                }
            }
            for (simInfo in CU_ARR) {
                if (operatorId == simInfo) {
                    return ITrafficProvider.CU
                }
            }
            // Reached for a readable ID that is in none of the lists.
            return ITrafficProvider.UN
        }
        return ITrafficProvider.UN
    }

}

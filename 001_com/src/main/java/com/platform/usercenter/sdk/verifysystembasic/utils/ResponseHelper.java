/*
 * Translates a verification result, named by a message string, into the numeric code and remark
 * defined by ResponseEnum, falling back to the caller's raw code.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils;

import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 *
 * @Description 协议传参工具类.
 */
public class ResponseHelper {
    private static final String TAG = "ResponseHelper";

    /**
     * The three named results map to their ResponseEnum codes; any other msg uses originCode, so
     * ("OTHER", "1002") returns 1002, while an unparsable or null originCode is logged and
     * AUTH_VERIFY_ERROR's code is returned. A null msg throws NullPointerException from the String
     * switch.
     */
    public static int getRealCode(String msg, String originCode) {
        UCLogUtil.i(TAG, "code: " + msg);
        UCLogUtil.i(TAG, "originCode: " + originCode);
        switch (msg) {
            case "COMPLETE_RESULT_CODE_EXIST": {
                return ResponseEnum.COMPLETE_RESULT_CODE_EXIST.getCode();
            }
            case "COMPLETE_RESULT_CODE_CANCEL": {
                return ResponseEnum.COMPLETE_RESULT_CODE_CANCEL.getCode();
            }
            case "VERIFY_RESULT_CODE_CANCEL": {
                return ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getCode();
            }
            default:
                try {
                    return Integer.parseInt(originCode);
                } catch (NumberFormatException e) {
                    UCLogUtil.e(e);
                }
        }
        return ResponseEnum.AUTH_VERIFY_ERROR.getCode();
    }

    /**
     * Returns the ResponseEnum remark for the same three names and an empty string for anything
     * else; msg must not be null.
     */
    public static String getRealMessage(String msg) {
        UCLogUtil.i(TAG, "getRealMessage code: " + msg);
        switch (msg) {
            case "COMPLETE_RESULT_CODE_EXIST": {
                return ResponseEnum.COMPLETE_RESULT_CODE_EXIST.getRemark();
            }
            case "COMPLETE_RESULT_CODE_CANCEL": {
                return ResponseEnum.COMPLETE_RESULT_CODE_CANCEL.getRemark();
            }
            case "VERIFY_RESULT_CODE_CANCEL": {
                return ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getRemark();
            }
            default:
        }
        return "";
    }
}

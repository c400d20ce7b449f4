/*
 * Lists the result codes of an authorization, each a string code with a message, and maps a code
 * string back to its constant.
 */
package com.jalrovik.sdk.android.bean;

public enum  JalroVikAuthCodeEnum {

    RESULT_OK("0", "授权成功"),
    ERR_PARAM("-1", "参数不正确"),
    ERR_USER_CANCEL("-2", "用户取消授权"),
    ERR_CTA_NO_PASS("-3", "用户拒绝CTA协议"),
    ERR_UNSUPPORT("-4", "版本不支持"),
    ERR_LAUNCH_APP("-5", "拉起钱包失败"),
    ERR_BACK_APP("-6", "回调App失败")
    ;

    public String code;
    public String msg;

    JalroVikAuthCodeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String code() {
        return code;
    }

    public String msg() {
        return msg;
    }

    /**
     * Makes a linear scan over values(); an unknown code or null returns null, because
     * equals(null) is false. For example, "-2" gives ERR_USER_CANCEL.
     */
    public static JalroVikAuthCodeEnum getResultCode(String code) {
        for (JalroVikAuthCodeEnum authCodeEnum : JalroVikAuthCodeEnum.values()) {
            if (authCodeEnum.code().equals(code)) {
                return authCodeEnum;
            }
        }
        return null;
    }
}

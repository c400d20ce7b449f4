/*
 * Event addressed to a single subscriber through the subscribeHash inherited from
 * SingleSubscribeEvent. It can also carry a needResult flag and a JSFinishOperate. The nested
 * JSFinishOperate records an operation type, a result string and a success flag, and it can be
 * parsed from JSON. Its string constants name the known operation types and keys.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.util4.JsonUtils;

@Keep
public class JSFinishEvent extends SingleSubscribeEvent {
    public static final String EVENT_TYPE = "type_JsFinish";
    public boolean needResult = false;
    public JSFinishOperate operate;

    public JSFinishEvent(boolean needResult, JSFinishOperate operate, int subscribeHash) {
        // Delegates to the hash-only constructor first, so subscribeHash is set before the other
        // two fields.
        this(subscribeHash);
        this.needResult = needResult;
        this.operate = operate;
    }

    public JSFinishEvent(int subscribeHash) {
        this.subscribeHash = subscribeHash;
    }


    @Keep
    public static class JSFinishOperate {
        public static final String KEY_OPERATE_NEED_REGISTER = "needRegister";
        public static final String KEY_OPERATE_NEED_RESCAN = "needReScan";
        public static final String KEY_OPERATE_TYPE_FINDPD2LOGOUT = "findPwd2Logout";
        public static final String KEY_OPERATE_TYPE_LOGIN_VERIFY = "loginVerify";
        public static final String KEY_OPERATE_TYPE_VERIFY_SYSTEM = "verifySystem";
        public static final String KEY_OPERATE_TYPE_EMERGENCY_REBINDMOBILE = "emergency.reBindMobile";
        public String operateResult;
        public String operateType;
        public boolean operateSuccess;

        /**
         * Parses JSON into an operate; on any exception it logs the error and returns null, so
         * callers must check for null.
         */
        public static JSFinishOperate fromGson(String gson) {
            try {
                return JsonUtils.stringToClass(gson, JSFinishOperate.class);
            } catch (Exception e) {
                LogUtil2.logException(e);
                return null;
            }
        }

        @Override
        public String toString() {
            return "JSFinishOperate{" +
                "operateSuccess=" + operateSuccess +
                ", operateType='" + operateType + '\'' +
                ", operateResult='" + operateResult + '\'' +
                '}';
        }
    }
}

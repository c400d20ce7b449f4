/*
 * Requests a verification code for a trusted device and turns the JSON reply into a typed result.
 * Params builds the signed request from the user token and URL-encoded device id and supplies a
 * URL built from its operation id. parseData decodes a reply string into response, which
 * getParserResult hands back, and getBusinessTitle turns the reply's business type into a
 * localized dialog title.
 */
package com.platform.usercenter.user.verification.net;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.R;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.utils.NotificationDeviceIdUtil;

public class TrustedDeviceCodeProtocol extends BaseProtocol {
    /**
     * Null until parseData runs; each later call to parseData replaces it.
     */
    private CommonResponse<TrustedDeviceCode> response;

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected CommonResponse<TrustedDeviceCode> getResponse() {
        return response;
    }

    @Override
    protected void parseData(String desc) {
        // The anonymous TypeToken subclass keeps the generic argument TrustedDeviceCode at run
        // time, so fromJson receives the full parameterized type rather than a bare
        // CommonResponse.
        response = CommonResponse.fromJson(desc, new TypeToken<CommonResponse<TrustedDeviceCode>>() {
        }.getType());
    }

    /**
     * Payload of the reply; every field is a String, including length, so any numeric use of it
     * needs parsing by the caller.
     */
    public static class TrustedDeviceCode {

        /**
         * 分配验证码
         */
        private String validateCode;
        /**
         * 分配验证码位数
         */
        private String length;
        /**
         * 可信设备名称
         */
        private String deviceName;
        /**
         * 业务类型
         */
        private String validateBusinessType;

        public String getValidateCode() {
            return validateCode;
        }

        public void setValidateCode(String validateCode) {
            this.validateCode = validateCode;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getValidateBusinessType() {
            return validateBusinessType;
        }

        public void setValidateBusinessType(String validateBusinessType) {
            this.validateBusinessType = validateBusinessType;
        }
    }

    public static class Params extends ProtoParam {
        /**
         * Order matters: userToken and deviceId are set before signing so the signed input sees
         * them, and timestamp already holds its value because field initializers run before the
         * constructor body; sign is filled last from the helper's output.
         */
        public Params(String usertoken) {
            userToken = usertoken;
            deviceId = NotificationDeviceIdUtil.getDeviceIdByUrlEncode();

            String signParams = UCSignHelper.signWithAnnotation(this);
            sign = SignHelper.sign(signParams);
        }

        @Override
        public String getUrl() {
            // The URL depends only on the operation id returned below.
            return UrlBuilder.build(getOpID());
        }

        private String userToken;
        private String deviceId;
        /**
         * Taken once, when the Params object is built, not when it is sent.
         */
        private long timestamp = System.currentTimeMillis();
        @SignField
        private String sign;

        @Override
        protected int getOpID() {
            return 3000066;
        }
    }

    /**
     * Matching is case-sensitive and calls equals on the literal, so null or any unknown code
     * falls through to the empty string; for example "login" returns "".
     */
    public static String getBusinessTitle(Context context, String validateBusinessType) {
        // 登录
        if ("LOGIN".equals(validateBusinessType)) {
            return context.getString(R.string.uc_validate_dialog_login);
        }
        // 重置密码
        else if ("FIND_PASSWORD".equals(validateBusinessType)) {
            return context.getString(R.string.uc_validate_dialog_findpwd);
        }
        // 修改密码
        else if ("MODIFY_PASSWORD".equals(validateBusinessType)) {
            return context.getString(R.string.uc_validate_dialog_changpwd);
        }
        // 绑定手机号(未绑定)
        else if ("BIND_MOBILE".equals(validateBusinessType)) {
            return context.getString(R.string.uc_validate_dialog_bind_phone);
        }
        // 帐号设置 - 绑定邮箱（未绑定）
        else if ("BIND_EMAIL".equals(validateBusinessType)) {
            return context.getString(R.string.uc_validate_dialog_bind_email);
        }
        // 帐号设置 - 重新绑定邮箱（已绑定）
        else if ("CHANGE_EMAIL".equals(validateBusinessType)) {
            return context.getString(R.string.uc_validate_dialog_rebind_email);
        }
        // 帐号设置 - 更换绑定的手机号（已绑定手机）
        else if ("CHANGE_MOBILE".equals(validateBusinessType)) {
            return context.getString(R.string.uc_validate_dialog_rebind_phone);
        } else {
            return "";
        }
    }
}

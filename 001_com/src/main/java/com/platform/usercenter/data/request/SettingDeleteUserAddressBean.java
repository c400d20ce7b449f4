/*
 * Builds a signed request body for deleting one saved user address.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

public class SettingDeleteUserAddressBean {

    public static class Request {
        private String userToken;
        private String addressId;
        private long timestamp;
        @SignField
        private String sign;

        public Request(String userToken, String addressId) {
            this.userToken = userToken;
            this.addressId = addressId;
            timestamp = System.currentTimeMillis();
            sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }
    }


}

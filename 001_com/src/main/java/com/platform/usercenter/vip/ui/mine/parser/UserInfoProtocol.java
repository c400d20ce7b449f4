/*
 * Requests a user's profile and parses the reply into a CommonResponse of UserProfileInfo, stored
 * in the response field inherited from BaseAsyncProtocol. UserGuideInfoParam builds the signed
 * request and resolves its URL from its operation id.
 */
package com.platform.usercenter.vip.ui.mine.parser;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.components.proxy.entity.UserProfileInfo;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

import java.lang.reflect.Type;

public class UserInfoProtocol extends BaseAsyncProtocol<CommonResponse<UserProfileInfo>> {

    @Override
    protected void parseData(String json) {
        // The raw reply body is passed to UCLogUtil.d before parsing.
        UCLogUtil.d(json);
        Type type = new TypeToken<CommonResponse<UserProfileInfo>>() {
        }.getType();
        response = CommonResponse.fromJson(json, type);
    }

    public static class UserGuideInfoParam extends ProtoParam {

        private String userToken;
        private long timestamp;
        private String appKey;
        @SignField
        private String sign;

        public UserGuideInfoParam(String userToken) {

            this.userToken = userToken;
            timestamp = System.currentTimeMillis();
            appKey = "YOUR_APP_KEY";
            // Pairs go in the order appKey, timestamp, userToken, and the key pair is appended
            // before SignHelper.sign; a null token becomes the text null.
            String signWithoutKey = "appKey=" + appKey + "&timestamp=" + timestamp + "&userToken=" + userToken;
            String keySign = signWithoutKey + "&key=YOUR_SIGN_KEY";
            sign = SignHelper.sign(keySign);

        }

        @Override
        public String getUrl() {
            return UrlBuilder.build(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000102;
        }
    }
}

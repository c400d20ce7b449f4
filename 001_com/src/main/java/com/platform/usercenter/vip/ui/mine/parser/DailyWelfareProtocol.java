/*
 * Requests benefit-type resources for a user and parses the reply into a CommonResponse wrapping
 * HomeServiceResult. DailyWelfareParam builds its signed fields once, in its constructor, and
 * resolves its URL from its operation id. parseData stores the parsed reply in the response field
 * inherited from BaseAsyncProtocol.
 */
package com.platform.usercenter.vip.ui.mine.parser;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;

import java.lang.reflect.Type;

public class DailyWelfareProtocol extends BaseAsyncProtocol<CommonResponse<HomeServiceResult>> {

    @Override
    protected void parseData(String json) {
        UCLogUtil.d(json);
        // The anonymous TypeToken subclass keeps the full generic type, so fromJson builds a
        // HomeServiceResult inside the wrapper rather than a bare map.
        Type type = new TypeToken<CommonResponse<HomeServiceResult>>() {
        }.getType();
        response = CommonResponse.fromJson(json, type);
    }

    public static class DailyWelfareParam extends ProtoParam {

        private String userToken;
        private long timestamp;
        private String appKey;
        private String resourceType;
        @SignField
        private String sign;

        public DailyWelfareParam(String userToken) {

            this.userToken = userToken;
            // The time is read once, so the stored field and the signed string carry the same
            // value.
            timestamp = System.currentTimeMillis();
            appKey = "YOUR_APP_KEY";
            resourceType = "BENEFITS";
            String signWithoutKey;
            // Pairs stay in name order appKey, resourceType, timestamp, userToken; a null token
            // drops its pair, giving appKey=<key>&resourceType=BENEFITS&timestamp=<ms>.
            if (userToken == null) {
                signWithoutKey = "appKey=" + appKey + "&resourceType=" + resourceType + "&timestamp=" + timestamp;
            } else {
                signWithoutKey = "appKey=" + appKey + "&resourceType=" + resourceType + "&timestamp=" + timestamp + "&" +
                        "userToken=" + userToken;
            }
            String keySign = signWithoutKey + "&key=YOUR_SIGN_KEY";
            sign = SignHelper.sign(keySign);

        }

        @Override
        public String getUrl() {
            return UrlBuilder.build(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000105;
        }
    }
}

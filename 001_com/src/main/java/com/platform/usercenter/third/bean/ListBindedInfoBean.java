/*
 * Lists the third-party accounts bound to a user. Request holds only the user token and is signed
 * in its constructor. Response describes one bound account with the same fields and JSON key
 * mapping as BindBean.Response, without ErrorData.
 */
package com.platform.usercenter.third.bean;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class ListBindedInfoBean {

    @Keep
    public static class Response{

        /**
         * Gson fills id, type, nickname and avatarUrl from thirdPartyId, thirdPartyType,
         * thirdPartyName and thirdPartyPicUrl.
         */
        @SerializedName("thirdPartyId")
        public String id;
        @SerializedName("thirdPartyType")
        public String type;
        public int icon;
        @SerializedName("thirdPartyName")
        public String nickname;
        @SerializedName("thirdPartyPicUrl")
        public String avatarUrl;
        public boolean bind;
        public String userId;
        public String thirdPartyUserId;
        public String thirdPartyUnionSex;
        public String thirdPartyUnionId;
        public String thirdPlatformName;
        public String createTime;
        public String updateTime;

    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request>{
        private final String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            sign(this);
        }
    }
}

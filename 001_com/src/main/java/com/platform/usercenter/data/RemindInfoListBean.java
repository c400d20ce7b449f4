/*
 * Pairs a signed request carrying only the user token with a response that lists remind items,
 * each with a title, content and icon url. Only title and icon url have getters; content is read
 * through its public field.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

import java.util.List;

/**
 * What the account still holds, shown before a logout.
 */
@Keep
public class RemindInfoListBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // Signed after userToken is assigned, so the token is in place when sign runs.
            this.sign(this);
        }
    }

    @Keep
    public static class Response {
        public List<RemindInfoItem> remindInfoList;
    }

    @Keep
    public static class RemindInfoItem {
        public String title;
        public String content;
        public String iconUrl;

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}

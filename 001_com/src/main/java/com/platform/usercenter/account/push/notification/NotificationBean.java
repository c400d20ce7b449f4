/*
 * Plain field holder for a push payload's title, body, tap link, icon URL and picture URL, parsed
 * from JSON; fromGson turns any parse exception into null.
 */
package com.platform.usercenter.account.push.notification;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.json.JsonUtil;

@Keep
public class NotificationBean {

    public String title;
    public String content;
    public String linkedUrl;
    public String iconUrl;
    public String imageUrl;

    public static NotificationBean fromGson(String gson) {
        try {
            return JsonUtil.stringToClass(gson, NotificationBean.class);
        } catch (Exception ignored) {
            return null;
        }
    }
}

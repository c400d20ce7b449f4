/*
 * Gson-mapped push payload that adds an action button's label and link, plus a processing type
 * compared against PUSHED, to the base notification fields.
 */
package com.platform.usercenter.account.push.notification;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.json.JsonUtil;

@Keep
public class ButtonNotificationBean extends NotificationBean {

    public String buttonName;
    public String buttonLinkedUrl;
    public String pushProcessType;

    public static ButtonNotificationBean fromGson(String gson) {
        try {
            return JsonUtil.stringToClass(gson, ButtonNotificationBean.class);
        } catch (Exception ignored) {
            return null;
        }
    }
}

/*
 * Extends the plain notification model with a button label, the URL the button opens, and a
 * process type that decides between immediate and delayed jumping.
 */
package com.platform.usercenter.push.notification;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.json.JsonUtil;

/**
 * 可定制Button通知
 */
@Keep
public class ButtonNotificationBean extends NotificationBean {

    public String pushProcessType;
    public String buttonName;
    public String buttonLinkedUrl;


    /**
     * Any parse exception is swallowed and null returned.
     */
    public static ButtonNotificationBean fromGson(String string) {
        ButtonNotificationBean bean = null;
        try {
            bean = JsonUtil.stringToClass(string, ButtonNotificationBean.class);
        } catch (Exception ignore) {
        }
        return bean;
    }
}

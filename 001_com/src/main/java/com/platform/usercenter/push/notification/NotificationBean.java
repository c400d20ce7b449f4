/*
 * Plain notification model parsed from push JSON: icon and image URLs, title, content and the URL
 * opened on tap. fromGson returns null whenever parsing throws.
 */
package com.platform.usercenter.push.notification;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.json.JsonUtil;

/**
 * 普通通知模型
 */
@Keep
public class NotificationBean {

    public String iconUrl;
    public String imageUrl;
    public String title;
    public String content;
    public String linkedUrl;

    public static NotificationBean fromGson(String string) {
        NotificationBean bean = null;
        try {
            bean = JsonUtil.stringToClass(string, NotificationBean.class);
        } catch (Exception ignore) {
        }
        return bean;
    }
}

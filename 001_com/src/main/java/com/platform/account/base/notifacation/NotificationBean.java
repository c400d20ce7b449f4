/*
 * Holds the fields of one notification (text, link, icon and image addresses, extra Bundle data
 * and channel id), built either through fromGson or by setting the public fields.
 */
package com.platform.account.base.notifacation;

import android.os.Bundle;

import androidx.annotation.Keep;

import app.util4.JsonUtils;

@Keep
public class NotificationBean {
    public String title;
    public String content;
    public String linkedUrl;
    public String iconUrl;
    public String imageUrl;
    public Bundle data;
    public String channelId;

    /**
     * Any exception thrown while parsing is swallowed, so the caller gets null on failure and must
     * check for it before use.
     */
    public static NotificationBean fromGson(String gsonString) {
        NotificationBean bean = null;
        try {
            bean = JsonUtils.stringToClass(gsonString, NotificationBean.class);
        } catch (Exception e) {
            // Unparsable input yields null.
        }

        return bean;
    }

    public Bundle getData() {
        return data;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public void setLinkedUrl(String linkedUrl) {
        this.linkedUrl = linkedUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

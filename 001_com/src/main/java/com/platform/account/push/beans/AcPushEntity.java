package com.platform.account.push.beans;

import androidx.annotation.Keep;

/**
 * A push message of the account server: its content (JSON of the message body) and the id of the
 * notification that shows it.
 */
@Keep
public class AcPushEntity {

    private String content;

    private int notifyID;

    public String getContent() {
        return content;
    }

    public int getNotifyID() {
        return notifyID;
    }
}

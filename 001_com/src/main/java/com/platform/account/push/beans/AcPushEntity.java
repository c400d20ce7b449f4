package com.platform.account.push.beans;

import androidx.annotation.Keep;

/**
 * A push message of the account server: its content (JSON of the message body), the id of the
 * notification that shows it, and the message's own id.
 */
@Keep
public class AcPushEntity {

    private String content;

    private int notifyID;

    private String globalId;

    public String getContent() {
        return content;
    }

    public int getNotifyID() {
        return notifyID;
    }

    public String getGlobalId() {
        return globalId;
    }
}

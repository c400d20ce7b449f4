// Stand-in for the vendor push SDK's data message (outside code): the notification id and the JSON content.
package com.heytap.msp.push.mode;

public class DataMessage extends BaseMode {
    private int notifyID;
    private String content;

    public int getNotifyID() {
        return notifyID;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "DataMessage{notifyID=" + notifyID + ", content=" + content + "}";
    }
}

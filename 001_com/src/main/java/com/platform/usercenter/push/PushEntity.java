package com.platform.usercenter.push;

import org.json.JSONObject;

/**
 * One push message as the executors read it: its raw content, and the custom message parsed from it. Its JSON
 * (AccountPushExecutor hands it on so) names the content and id as the push SDK's DataMessage does.
 */
public class PushEntity {
    @com.google.gson.annotations.SerializedName("content")
    public String mContent;
    public CustomMsg mCustomMsg;
    /** The id to post the message's notification under; 0 when the push names none. */
    @com.google.gson.annotations.SerializedName("notifyID")
    public int mNotifyID;

    public static class CustomMsg {
        public JSONObject pushContent;
    }
}

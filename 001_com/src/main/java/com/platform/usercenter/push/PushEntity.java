package com.platform.usercenter.push;

import org.json.JSONObject;

/** One push message as the executors read it: its raw content, and the custom message parsed from it. */
public class PushEntity {
    public String mContent;
    public CustomMsg mCustomMsg;
    /** The id to post the message's notification under; 0 when the push names none. */
    public int mNotifyID;

    public static class CustomMsg {
        public JSONObject pushContent;
    }
}

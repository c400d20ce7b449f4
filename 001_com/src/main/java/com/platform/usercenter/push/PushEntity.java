package com.platform.usercenter.push;

import org.json.JSONObject;

/** One push message as the executors read it: its raw content, and the custom message parsed from it. */
public class PushEntity {
    public String mContent;
    public CustomMsg mCustomMsg;

    public static class CustomMsg {
        public JSONObject pushContent;
    }
}

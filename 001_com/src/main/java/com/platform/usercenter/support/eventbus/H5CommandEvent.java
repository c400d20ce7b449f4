package com.platform.usercenter.support.eventbus;

import org.json.JSONObject;

/**
 * A web page notifies the native side: the event's type and the data it sent with it.
 */
public class H5CommandEvent {
    private final String type;
    private final JSONObject data;

    public H5CommandEvent(String type, JSONObject data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }
}

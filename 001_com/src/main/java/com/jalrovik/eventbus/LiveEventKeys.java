package com.jalrovik.eventbus;

/**
 * Keys of the in-process live event bus.
 */
public interface LiveEventKeys {
    /** Event that a web page sends to native listeners (the bridge method's own name). */
    String H5_NOTIFY_EVENT_KEY = "h5NotifyNativeEvent";
}

// Stand-in for the vendor tracking SDK's registry of the apps set up with it (library not served): none is set up.
package com.oplus.nearx.track.internal.common.content;

public class ContextManager {
    public static final ContextManager INSTANCE = new ContextManager();

    /** The app ids set up with the SDK. */
    public static Long[] getAppIds() {
        return new Long[0];
    }

    /** The log tag of the SDK. */
    public String getTag() {
        return "Track";
    }

    /** The configuration of the app set up with the SDK: none is set up. */
    public com.oplus.nearx.track.TrackConfig getTrackConfig() {
        return null;
    }
}

// Stand-in for the vendor tracking SDK's per-app context (library not served).
package com.heytap.nearx.track;

public class TrackContext {
    public static TrackContext get(int appId) {
        return new TrackContext();
    }
}

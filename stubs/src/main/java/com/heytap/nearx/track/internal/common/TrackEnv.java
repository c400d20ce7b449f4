// Stand-in for the vendor tracking SDK's server environment (library not served).
package com.heytap.nearx.track.internal.common;

public enum TrackEnv {
    RELEASE,
    TEST
}

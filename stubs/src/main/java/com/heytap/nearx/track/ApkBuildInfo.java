// Stand-in for the vendor tracking SDK's device and build information callback (library not served).
package com.heytap.nearx.track;

public interface ApkBuildInfo {

    String getRegion();

    String getClientId();

    TrackAreaCode getAreaCode();

    String getSSOID();

    OpenId getOpenId();

    String getLocalIdFromSD();
}

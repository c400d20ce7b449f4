// Stand-in for the vendor cloud-config SDK's build-information holder (SDK not served).
package com.heytap.nearx.cloudconfig.device;

import java.util.Map;

public class ApkBuildInfo {
    public final String channelId;
    public final String buildNo;
    public final String region;
    public final int adg;
    public final Map<String, String> customParams;

    public ApkBuildInfo(String channelId, String buildNo, String region, int adg, Map<String, String> customParams) {
        this.channelId = channelId;
        this.buildNo = buildNo;
        this.region = region;
        this.adg = adg;
        this.customParams = customParams;
    }
}

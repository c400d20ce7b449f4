package com.platform.usercenter.ui.cloud.dns;

/**
 * Answer of the region DNS lookup: a result code, a message and the web address of the region.
 */
public class RegionDnsResponse {
    public int code;
    public String message;
    public Data data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String url;
    }

    /**
     * Body of the lookup: the device's region mark.
     */
    public static class RegionDnsRequest {
        public String regionMark;

        public RegionDnsRequest(String regionMark) {
            this.regionMark = regionMark;
        }
    }
}

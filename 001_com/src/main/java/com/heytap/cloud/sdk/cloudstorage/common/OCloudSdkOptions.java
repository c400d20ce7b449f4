/*
 * Collects the cloud storage SDK's settings through chained setters, each returning this same
 * object, so the options can be built in one expression before OCloudSyncAgent.init reads the DNS
 * host and statistics dispatcher from it.
 */
package com.heytap.cloud.sdk.cloudstorage.common;

/** Settings given to OCloudSyncAgent.init. */
public class OCloudSdkOptions {

    private String dnsHost;
    private String deviceId;
    private String regionMark;
    private IStatisticsDispatcher statisticsDispatcher;

    public OCloudSdkOptions setDNSHost(String dnsHost) {
        this.dnsHost = dnsHost;
        return this;
    }

    public OCloudSdkOptions setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public OCloudSdkOptions setRegionMark(String regionMark) {
        this.regionMark = regionMark;
        return this;
    }

    public OCloudSdkOptions setStatisticsDispatcher(IStatisticsDispatcher statisticsDispatcher) {
        this.statisticsDispatcher = statisticsDispatcher;
        return this;
    }

    /**
     * Null until setDNSHost is called; init passes the value on to HttpUrlProvider as it is.
     */
    public String getDNSHost() {
        return dnsHost;
    }

    public IStatisticsDispatcher getStatisticsDispatcher() {
        return statisticsDispatcher;
    }
}

package com.heytap.cloud.sdk.cloudstorage.http;

/** The cloud storage service's DNS host: a setting, "ocloud.dns.host", like the other server addresses. */
public class HostProvider {

    public static String getDnsHost() {
        return System.getProperty("ocloud.dns.host", "");
    }
}

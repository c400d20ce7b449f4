/*
 * Builds the log-service URLs for fetching common config, getting an access token and deleting
 * files, all from one shared provider instance. In release builds, as reported by
 * OCloudSyncAgent.isRelease(), each URL is the DNS host with a fixed path appended. Otherwise each
 * getter returns a fixed test URL. The host comes from setDnsHost or, if none is set, from a lazy
 * DnsModel lookup, and the field is guarded by the class lock that also guards instance creation.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncAgent;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;

public class HttpUrlProvider {

    private static HttpUrlProvider sHttpUrlProvider;
    private String DNS_HOST;

    public static HttpUrlProvider getInstance() {
        if (sHttpUrlProvider == null) {
            synchronized (HttpUrlProvider.class) {
                if (sHttpUrlProvider == null) {
                    sHttpUrlProvider = new HttpUrlProvider();
                }
            }
        }
        return sHttpUrlProvider;
    }

    public String getServerConfigUrl() {
        if(OCloudSyncAgent.isRelease()) {
            String url = getDnsHost();
            // A null or empty host yields null rather than a bare path, so callers must handle a
            // missing URL; the access-token and delete getters follow the same rule.
            if (TextUtils.isEmpty(url))  {
                return null;
            }
            url += "/logservice/v1/get_common_conf";
            return url;
        } else {
            return "http://storage-test.example/logservice/v1/get_common_conf";
        }
    }

    public String getAccessTokenUrl() {
        if(OCloudSyncAgent.isRelease()) {
            String url = getDnsHost();
            if (TextUtils.isEmpty(url))  {
                return null;
            }
            url += "/logservice/v1/get_access_token";
            return url;
        } else {
            return "http://storage-test.example/logservice/v1/get_access_token";
        }
    }

    public String getDeleteInvalidFileUrl() {
        if(OCloudSyncAgent.isRelease()) {
            String url = getDnsHost();
            if (TextUtils.isEmpty(url))  {
                return null;
            }
            url += "/logservice/v1/delete";
            return url;
        } else {
            return "http://storage-test.example/logservice/v1/delete";
        }
    }

    public void setDnsHost(String host) {
        synchronized (HttpUrlProvider.class) {
            this.DNS_HOST = host;
        }
    }

    public String getDnsHost() {
        synchronized (HttpUrlProvider.class) {
            if (TextUtils.isEmpty(DNS_HOST)) {
                // Only looks up when no host is cached; a non-empty result is kept, so later calls
                // skip the lookup until setDnsHost replaces it.
                DNS_HOST = DnsModel.getDNS(OCloudSyncManager.getInstance().getApplicationContext());
            }
        }
        return DNS_HOST;
    }
}

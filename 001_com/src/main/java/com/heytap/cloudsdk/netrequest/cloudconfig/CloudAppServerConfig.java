/*
 * Gson-mapped holder for server-delivered app configuration: HTTP DNS endpoints, a URL whitelist,
 * on/off flags, token-checker and gzip settings, and free-form string items. JSON keys bind
 * through @SerializedName where it is present, and by field name in TokenChecker and Gzip, which
 * have none. @Keep keeps shrinkers from renaming or removing those fields, so the bindings survive
 * release builds. A key missing from the JSON leaves its field at the Java default: null, false or
 * 0.
 */
package com.heytap.cloudsdk.netrequest.cloudconfig;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * App service config
 */
@Keep
public class CloudAppServerConfig {

    /**
     * HttpDns urls
     */
    @SerializedName("httpDns")
    public CloudHttpDns cloudHttpDns;
    /**
     * Whitelisted urls
     */
    @SerializedName("whiteUrls")
    public List<String> whiteUrls;

    /**
     * Whether io multi is enabled
     */
    @SerializedName("ioMultiEnable")
    public boolean ioMultiEnable;

    /**
     * Token checker config
     */
    @SerializedName("tokenChecker")
    public TokenChecker tokenChecker;
    /**
     * H2 config
     */
    @SerializedName("h2Enable")
    public boolean h2Enable;
    /**
     * Gzip config
     */
    @SerializedName("gzip")
    public Gzip gzip;

    /**
     * Additional key-value items
     */
    @SerializedName("items")
    public Map<String, String> items;


    /**
     * Builds a one-line dump for logs by concatenation; nested objects print through their own
     * toString, and a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "CloudAppServerConfig{"
                + "cloudHttpDns=" + cloudHttpDns
                + ", whiteUrls=" + whiteUrls
                + ", ioMultiEnable=" + ioMultiEnable
                + ", tokenChecker=" + tokenChecker
                + ", h2Enable=" + h2Enable
                + ", gzip=" + gzip
                + ", items=" + items
                + '}';
    }

    /**
     * Token checker config
     */
    @Keep
    public static class TokenChecker {
        /**
         * Maximum count
         */
        public int maxCount;
        /**
         * Whether the token checker is enabled
         */
        public boolean enable;

        /**
         * The label printed for the enable field is isActive, so log output uses a different name
         * than the JSON key.
         */
        @Override
        public String toString() {
            return "TokenChecker{"
                    + "maxCount=" + maxCount
                    + ", isActive=" + enable
                    + '}';
        }
    }

    /**
     * Gzip config
     */
    @Keep
    public static class Gzip {

        public boolean enable;
        public long size;

        @Override
        public String toString() {
            return "Gzip{"
                    + "enable=" + enable
                    + ", size=" + size
                    + '}';
        }
    }

    /**
     * HttpDns urls
     */
    @Keep
    public static class CloudHttpDns {
        /**
         * Main service url
         */
        @SerializedName("mainUrl")
        public String mainUrl;
        /**
         * Sync url
         */
        @SerializedName("syncUrl")
        public String syncUrl;
        /**
         * Album url
         */
        @SerializedName("albumUrl")
        public String albumUrl;
        /**
         * Backup url
         */
        @SerializedName("backupUrl")
        public String backupUrl;
        /**
         * Drive url
         */
        @SerializedName("driveUrl")
        public String driveUrl;
        /**
         * Pay url
         */
        @SerializedName("payUrl")
        public String payUrl;
        /**
         * Operation url
         */
        @SerializedName("operateUrl")
        public String operateUrl;
        /**
         * Share url
         */
        @SerializedName("shareUrl")
        public String shareUrl;
        /**
         * WebH5 url
         */
        @SerializedName("webH5Url")
        public String webH5Url;

        /**
         * Each URL is wrapped in single quotes, so an empty string shows as '' and not as nothing.
         * The operateUrl field is printed under the label operationUrl.
         */
        @Override
        public String toString() {
            return "CloudHttpDns{"
                    + "mainUrl='" + mainUrl + '\''
                    + ", syncUrl='" + syncUrl + '\''
                    + ", albumUrl='" + albumUrl + '\''
                    + ", backupUrl='" + backupUrl + '\''
                    + ", driveUrl='" + driveUrl + '\''
                    + ", payUrl='" + payUrl + '\''
                    + ", operationUrl='" + operateUrl + '\''
                    + ", shareUrl='" + shareUrl + '\''
                    + ", webH5Url='" + webH5Url + '\''
                    + '}';
        }
    }
}

/*
 * Shared base for every option class here, carrying an origin, a timeout in seconds and a
 * string-keyed options map that is built lazily.
 */
package com.normelia.fido2sdk.parameter;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestOptions {
    public String origin;
    public Map<String, Object> options;
    public Double timeoutSeconds;

    public String getOrigin() {
        return this.origin;
    }

    public Double getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    /**
     * Creates the map on first use and overwrites any earlier caller_package entry.
     */
    public void setCallerPackageOptions(String callerPackage) {
        if (this.options == null) {
            this.options = new HashMap<>();
        }
        this.options.put("caller_package", callerPackage);
    }


    public void setHwOptions() {
        if (this.options == null) {
            this.options = new HashMap<>();
        }
        this.options.put("asset_link", true);
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setTimeoutSeconds(Double timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    /**
     * Replaces the whole map, so entries added earlier, such as asset_link from the subclass
     * constructor or caller_package, are lost; call this before setCallerPackageOptions if both
     * are used. Passing null clears it, and the next add then starts a new map.
     */
    public void setHwOptions(Map<String, Object> options) {
        this.options = options;
    }

}

/*
 * Holds a country-to-domain mapping carried as one string and a refresh interval. Gson can create
 * it through the public no-arg constructor.
 */
package com.platform.account.net.netrequest.bean;

import androidx.annotation.Keep;

@Keep
public class DynamicHostResponse {
    private String countryDomainMapping;
    /**
     * A primitive long, so when the JSON lacks this key it stays 0 after Gson parsing. The String
     * field stays null instead.
     */
    private long refreshInterval;

    public DynamicHostResponse() {
    }

    public String getCountryDomainMapping() {
        return countryDomainMapping;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setCountryDomainMapping(String countryDomainMapping) {
        this.countryDomainMapping = countryDomainMapping;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    @Override
    public String toString() {
        return "DynamicHostResponse{"
                + "countryDomainMapping='" + countryDomainMapping + '\''
                + ", refreshInterval=" + refreshInterval
                + '}';
    }
}

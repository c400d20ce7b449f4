/*
 * Holds a country code and country name pair; field and accessor names keep the underscore form,
 * with plain getters and setters.
 */
package com.ixlalor.account.data.entity;

public class CountryCodeResult {
    private String geoip_country_code;
    private String geoip_country_name;

    public String getGeoip_country_code() {
        return geoip_country_code;
    }

    public String getGeoip_country_name() {
        return geoip_country_name;
    }

    public void setGeoip_country_code(String geoip_country_code) {
        this.geoip_country_code = geoip_country_code;
    }

    public void setGeoip_country_name(String geoip_country_name) {
        this.geoip_country_name = geoip_country_name;
    }
}

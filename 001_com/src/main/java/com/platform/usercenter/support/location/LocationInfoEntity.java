/*
 * Holds one location result for reading only: every field is private with a getter, and there are
 * no setters or constructor, so values arrive only by filling the fields directly. A key the JSON
 * lacks leaves its field at the Java default of false, 0 or null.
 */
package com.platform.usercenter.support.location;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * A location as the location service reports it: the fix with its accuracy and the address it
 * resolves to. Filled from the service's JSON by field name.
 */
@Keep
public class LocationInfoEntity {

    /**
     * This is the only validity flag here; a latitude or longitude of 0 can mean a missing key as
     * well as a real value.
     */
    private boolean available;
    private double latitude;
    private double longitude;
    private float direction;
    private float radius;
    private String coorType;
    private String address;
    private String adCode;
    private String city;
    private String cityCode;
    private String district;
    /**
     * The field is spelled provice, and since filling goes by field name, the JSON key must have
     * that same spelling.
     */
    private String provice;
    private String country;
    private String countryCode;

    public boolean isAvailable() {
        return available;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getDirection() {
        return direction;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvice() {
        return provice;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }
}

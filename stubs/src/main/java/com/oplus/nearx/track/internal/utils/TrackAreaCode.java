// Stand-in for the vendor tracking SDK's upload areas (library not served): each area with its code.
package com.oplus.nearx.track.internal.utils;

public enum TrackAreaCode {
    CN("CN"), RU("RU"), SA("SA"), US("US"), EU("EU"), SEA("SEA");

    public final String value;

    TrackAreaCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

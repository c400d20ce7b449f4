// Stand-in for the vendor tracking SDK's region holder (library not served): the device's region code.
package com.oplus.nearx.track.internal.common.content;

import java.util.Locale;

public class RegionHolder {
    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }
}

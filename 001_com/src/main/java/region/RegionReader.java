package region;

import java.util.Locale;

import sysprops.SystemPropertyReader;

/**
 * The device's region: the system's region mark, else the region of the user's locale.
 */
public class RegionReader {
    public static String getRegionMark() {
        return SystemPropertyReader.getSystemProperty("ro.product.locale.region", "");
    }

    public static String getUserRegionCode() {
        return Locale.getDefault().getCountry();
    }
}

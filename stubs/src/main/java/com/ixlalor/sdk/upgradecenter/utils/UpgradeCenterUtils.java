// Stand-in for the vendor's upgrade-center SDK (not served): tells whether the ROM carries a required API library.
package com.ixlalor.sdk.upgradecenter.utils;

public class UpgradeCenterUtils {
    /**
     * Whether the ROM offers the API library named in {@code requirement} ("library:version"). The vendor's
     * API libraries ship only with the vendor's ROM, so a well-formed requirement is met exactly there.
     */
    public static boolean isRequiredOpApiCompatibleWithRom(String requirement) {
        if (requirement == null || requirement.indexOf(':') <= 0) {
            return false;
        }
        return d.c.d.a_2.a();
    }
}

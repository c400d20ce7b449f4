package com.platform.usercenter.brand;

/**
 * The brand-specific names (brands, package names, folder prefix). Their text is hidden in this code base,
 * so each is blank, and decode passes its argument through unchanged.
 */
public final class AppBrandHelper {

    private AppBrandHelper() {
    }

    public static String decode(String text) {
        return text;
    }

    public static String getGreenBrand() {
        return "";
    }

    public static String getOrangeBrand() {
        return "";
    }

    public static String getRedBrand() {
        return "";
    }

    public static String getBrandDirPrefix() {
        return "";
    }

    public static String getOldPackageName() {
        return "";
    }

    public static String getBrandPackageName() {
        return "";
    }

    public static String getHeytapPackageName() {
        return "";
    }
}

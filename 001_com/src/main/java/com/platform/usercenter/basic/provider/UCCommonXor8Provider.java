/*
 * Static getters with no state and no side effects. getNormalStrByDecryptXOR8 hands back the very
 * reference it receives, so a null argument gives null. Each other getter returns a non-null
 * constant.
 */
package com.platform.usercenter.basic.provider;

/**
 * Names the code hides (package names, brands) are blanked: each getter answers "" and the
 * decoder passes its argument through unchanged.
 */
public class UCCommonXor8Provider {

    public static String getNormalStrByDecryptXOR8(String str) {
        return str;
    }

    /**
     * Returns a string literal, so every call yields the same interned String instance.
     */
    public static String getUCPackageName() {
        return "";
    }

    public static String getBrandGreen() {
        return "";
    }

    public static String getBrandGreenUppercase() {
        return "";
    }

    public static String getBrandOrange() {
        return "";
    }

    public static String getBrandRed() {
        return "";
    }

    public static String getBrandRedUppercase() {
        return "";
    }

    public static String getColorSysName() {
        return "";
    }

    public static String getPkgnameUcHtXor8() {
        return "";
    }

    public static String getPkgnameUcPlusXor8() {
        return "";
    }

    public static String getPkgnameOPlusXor8() {
        return "";
    }

    public static String getPkgnameOpHtXor8() {
        return "";
    }

    /**
     * Like the getters above, this reads no device, build or runtime state.
     */
    public static String getPkOneMember() {
        return "";
    }

    public static String getPkOpMember() {
        return "";
    }

    public static String getPkHtMember() {
        return "";
    }
}

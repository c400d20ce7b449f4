package com.platform.usercenter.basic.provider;

/**
 * System property and feature names that the code hides are blanked: each getter answers "".
 */
public class UCSystemInfoXor8Provider {

    public static String getPropertyQualcommGeminiSupportXor8() {
        return "";
    }

    public static String getPropertyDoublesimPreferenceXor8() {
        return "";
    }
}

package com.platform.usercenter.account.support.network;

/**
 * Package names and actions of the cloud and find-phone apps. Their texts are hidden in this
 * build, so each is blank.
 */
public class CommonUrlConstants {
    private static final String HIDDEN = "";

    private CommonUrlConstants() {
    }

    public static String getCloudPackage() {
        return HIDDEN;
    }

    public static String getFindMyPhonePackage() {
        return HIDDEN;
    }

    public static String getGuideOperate() {
        return HIDDEN;
    }
}

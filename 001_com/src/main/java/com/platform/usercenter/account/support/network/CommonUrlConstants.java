package com.platform.usercenter.account.support.network;

import com.platform.usercenter.util.MsgBoxConstant;

/**
 * Package names and actions of the cloud and find-phone apps. The cloud app's package and action
 * are MsgBoxConstant's; the find-phone package's text is hidden in this build, so it is blank.
 */
public class CommonUrlConstants {
    private static final String HIDDEN = "";

    private CommonUrlConstants() {
    }

    public static String getCloudPackage() {
        return MsgBoxConstant.getCloudPackage();
    }

    public static String getFindMyPhonePackage() {
        return HIDDEN;
    }

    public static String getGuideOperate() {
        return MsgBoxConstant.getGuideOperate();
    }
}

package com.platform.usercenter.ac.utils;

import android.content.Context;

import app.env.PackageUtils;
import app.install.CloudPackages;

/**
 * Which of the account's device services this device offers.
 */
public class ErrorMessageUtils {

    private ErrorMessageUtils() {
    }

    /** The online-device list is offered where the cloud app or the find-phone app is installed to support it. */
    public static boolean isOnlineDeviceSupported(Context context) {
        return PackageUtils.isPackageInstalled(context, CloudPackages.cloudPackage)
                || PackageUtils.isPackageInstalled(context, CloudPackages.findPhonePackage);
    }
}

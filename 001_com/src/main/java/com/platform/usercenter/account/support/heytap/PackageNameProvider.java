package com.platform.usercenter.account.support.heytap;

import com.platform.account.base.utils.security.UCXor8Util;

/**
 * Package names of the system's apps that the account screens open (hidden texts, blanked).
 */
public class PackageNameProvider {

    public static final String HT_GALLERY3D_OLD_PKGNAME = UCXor8Util.encrypt("");

    public static final String HT_CLOUD_PKGNAME = UCXor8Util.encrypt("");

    public static final String HT_BOOT_GUIDE_PKGNAME = UCXor8Util.encrypt("");

    public static final String[] CLOUT_PKG_NAMES = {HT_CLOUD_PKGNAME};

    public static String getFormatCloudStr(android.content.Context context, int resId) {
        return context.getString(resId);
    }
}

package com.platform.account.base.constant;

import com.platform.account.base.utils.security.UCXor8Util;

/**
 * Package names and broadcast actions that the account code uses (hidden texts, blanked).
 */
public class PackageConstant {

    public static final String HT_GALLERY3D_OLD_PKGNAME = UCXor8Util.encrypt("");

    public static final String BROADCAST_APP_CLOSE = UCXor8Util.encrypt("");

    private PackageConstant() {
    }
}

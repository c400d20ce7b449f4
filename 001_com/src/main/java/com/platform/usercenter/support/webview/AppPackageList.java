package com.platform.usercenter.support.webview;

/**
 * Packages the account treats as its own. A sign-in from one of them is recorded for all of them.
 */
public class AppPackageList {

    public static final String[] INNER_APP_PACKAGES = {"com.ixlalor.account"};

    /** Whether this is a build shipped for a partner's store; this app is not. */
    public static boolean isJointOperation() {
        return false;
    }
}

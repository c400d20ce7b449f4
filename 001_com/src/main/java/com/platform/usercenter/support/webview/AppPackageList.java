package com.platform.usercenter.support.webview;

/**
 * Packages the account treats as its own. A sign-in from one of them is recorded for all of them.
 */
public class AppPackageList {

    public static final String[] INNER_APP_PACKAGES = {"com.ixlalor.account"};
}

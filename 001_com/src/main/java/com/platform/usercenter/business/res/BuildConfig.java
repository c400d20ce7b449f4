package com.platform.usercenter.business.res;

public final class BuildConfig {
	public final static boolean DEBUG = Boolean.parseBoolean(null);
    public final static String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.business.res";
    public final static String BUILD_TYPE = "release";
    public final static String CORT_APP_ID = "ucvip-res";
    public final static String CORT_COMMIT_ID = "222c7c6ae0602a1a9242c7aa1c9cbe2a815618f8";
    public final static String CORT_BRANCH = "release_8410";
    public final static String CORT_PACKAGE_NAME = "com.platform.usercenter.ucvip";
}

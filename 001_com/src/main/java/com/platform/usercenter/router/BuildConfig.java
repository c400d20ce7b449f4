package com.platform.usercenter.router;

/**
 * Automatic generated. Do not modify!
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.router";
  public static final String BUILD_TYPE = "release";
  // Fields from the variant
  public static final String CORT_APP_ID = "ucbusiness-router";
  public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.businesssupport";
  public static final String CORT_BRANCH = "release_8410";
  public static final String CORT_COMMIT_ID = "b7b3accd161c3d197fc566c69950b4641db509bd";
}

package com.platform.usercenter.usercenter.memberwebview;

/**
* Automatically generated file. DO NOT MODIFY
*/
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.usercenter.memberwebview";
  public static final String BUILD_TYPE = "release";
  public static final String CORT_APP_ID = "ucvip-member-webview";
  public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.ucvip";
            public static final String CORT_BRANCH = "release_8410";
            public static final String CORT_COMMIT_ID = "222c7c6ae0602a1a9242c7aa1c9cbe2a815618f8";
}

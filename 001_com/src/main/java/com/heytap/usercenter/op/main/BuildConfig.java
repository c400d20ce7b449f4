package com.heytap.usercenter.op.main;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixlalor.account";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chinaOneplus";
  public static final int VERSION_CODE = 31002;
  public static final String VERSION_NAME = "CN_3.1.2";
  public static final boolean IS_SHOW_ICON = false;
  public static final String FLAVOR_area = "china";
  public static final String FLAVOR_brand = "oneplus";
}

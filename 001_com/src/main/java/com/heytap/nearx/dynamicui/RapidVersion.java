/*
 * Holds the engine version number and gray id constants, each next to its key string.
 */
package com.heytap.nearx.dynamicui;

public final class RapidVersion {
  public static final int RAPID_ENGINE_VERSION = 1;
  public static final String RAPID_ENGINE_VERSION_KEY = "C_sdk_version";
  public static final String RAPID_GRAY_ID = "";
  public static final String RAPID_GRAY_ID_KEY = "C_sdk_gray_version";
}

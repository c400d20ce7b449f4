/*
 * Holds the initialization settings for the dynamic UI engine in final fields, assembled through
 * the nested Builder. Builder fields start with defaults, setters overwrite them, and build copies
 * them into a new instance. The constructor also pushes the test flag into RapidConfig's debug
 * state. build then rejects a missing module id or application context. Several getters translate
 * fields on the way out: the product id becomes text, the test flag an Env, and the local log
 * level the com.heytap.common LogLevel.
 */
package com.heytap.nearx.dynamicui;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.nearx.cloudconfig.Env;
import com.heytap.nearx.dynamicui.framework.RapidConfig;
import com.heytap.nearx.dynamicui.server.cloudfile.CloudFileManager;
import com.heytap.nearx.dynamicui.server.cloudfile.RapidCloudFileManager;
import com.heytap.nearx.dynamicui.statistic.DynamicUIStatisticHandler;

import java.util.Map;

public final class RapidDynamicuiInfo {
  private final Map<String, String> mViewMap;
  private final String moudleId;
  private final String mRegion;
  private final Context appContext;
  private final String channelId;
  private final String buildNum;
  private final String deviceId;
  private final LogLevel logLevel;
  private final int mProductId;
  private final RapidAreaCode areaCode;
  private final boolean isTest;
  private final String grayId;
  private final DynamicUIStatisticHandler handler;
  private final int sampleRatio;
  private final CloudFileManager cloudFileManager;

  public DynamicUIStatisticHandler getHandler() {
    return handler;
  }

  public int getSampleRatio() {
    return sampleRatio;
  }

  public CloudFileManager getCloudFileManager() {
    return cloudFileManager;
  }

  public enum RapidAreaCode {
    CN, EU, SA, SEA
  }

  public enum LogLevel {
    LEVEL_VERBOSE, LEVEL_NONE
  }

  private RapidDynamicuiInfo(Builder builder) {
    mRegion = builder.mRegion;
    mViewMap = builder.mViewMap;
    mProductId = builder.mProductId;
    moudleId = builder.mMoudleId;
    areaCode = builder.areaCode;
    isTest = builder.isTest;
    appContext = builder.appContext;
    buildNum = builder.buildNum;
    channelId = builder.channelId;
    deviceId = builder.mDeviceId;
    logLevel = builder.logLevel;
    grayId = builder.grayId;
    handler = builder.handler;
    sampleRatio = builder.sampleRatio;
    cloudFileManager = builder.cloudFileManager;
    // This side effect happens during construction, so RapidConfig's debug flag follows isTest
    // even when a later check in build throws.
    RapidConfig.setDebug(isTest);
  }

  public Context getAppContext() {
    return appContext;
  }

  /**
   * Logging is on for every level except LEVEL_NONE, so LEVEL_VERBOSE gives true.
   */
  public boolean getLogControl() {
    if (logLevel == LogLevel.LEVEL_NONE) {
      return false;
    }
    return true;
  }

  /**
   * Translates to the com.heytap.common level of the same name; a null level would throw
   * NullPointerException at the switch.
   */
  public com.heytap.common.LogLevel getLogLevel() {
    switch (logLevel) {
      case LEVEL_NONE:
        return com.heytap.common.LogLevel.LEVEL_NONE;
      case LEVEL_VERBOSE:
        return com.heytap.common.LogLevel.LEVEL_VERBOSE;
      default:
        return com.heytap.common.LogLevel.LEVEL_NONE;
    }
  }

  public String getGrayId() {
    return grayId;
  }

  public String getChannelId() {
    return channelId;
  }

  public String getBuildNum() {
    return buildNum;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getmRegion() {
    return mRegion;
  }

  public Map<String, String> getmViewMap() {
    return mViewMap;
  }

  /**
   * The int is returned as text, so the default -1 comes back as "-1".
   */
  public String getmProductId() {
    return String.valueOf(mProductId);
  }

  public String getModuleId() {
    return moudleId;
  }

  /**
   * Only two environments come out: isTest true gives TEST, otherwise RELEASE;
   * CloudConfigCtrlKt.isDebug treats TEST as debug and RELEASE as not.
   */
  public Env getEnv() {
    return isTest ? Env.TEST : Env.RELEASE;
  }

  public RapidAreaCode getAreaCode() {
    return areaCode;
  }

  public static final class Builder {
    private Context appContext;
    /**
     * These initial values are used whenever the matching setter is never called.
     */
    private String mRegion = "CN";
    private int mProductId = -1;
    private String mMoudleId = "";
    private Map<String, String> mViewMap;
    private String mDeviceId;
    private RapidAreaCode areaCode = RapidAreaCode.CN;
    private boolean isTest = false;
    /**
     * channelId and buildNum default to the four-letter string "null", not to a null reference.
     */
    private String channelId = "null";
    private String buildNum = "null";
    private LogLevel logLevel = LogLevel.LEVEL_NONE;
    private String grayId = "";
    private DynamicUIStatisticHandler handler = null;
    private int sampleRatio = 100;
    /**
     * Each Builder creates its own RapidCloudFileManager unless cloudFileManager replaces it.
     */
    private CloudFileManager cloudFileManager = new RapidCloudFileManager();

    public Builder region(String region) {
      this.mRegion = region;
      return this;
    }

    public Builder cloudFileManager(CloudFileManager cloudFileManager) {
      this.cloudFileManager = cloudFileManager;
      return this;
    }

    public Builder sampleRatio(int sampleRatio) {
      this.sampleRatio = sampleRatio;
      return this;
    }

    public Builder defaultViewMap(Map<String, String> viewMap) {
      this.mViewMap = viewMap;
      return this;
    }

    public Builder productId(int productId) {
      this.mProductId = productId;
      return this;
    }

    public Builder moudleId(String moudleId) {
      this.mMoudleId = moudleId;
      return this;
    }

    public Builder DynamicUIStatisticHandler(DynamicUIStatisticHandler handler) {
      this.handler = handler;
      return this;
    }

    public Builder grayId(String grayId) {
      this.grayId = grayId;
      return this;
    }

    public Builder engineRoomRegion(RapidAreaCode code) {
      this.areaCode = code;
      return this;
    }

    public Builder ApplicationContext(Context context) {
      // The application context is stored instead of the context passed in, so an Activity given
      // here is not held by the builder; a null argument throws NullPointerException.
      this.appContext = context.getApplicationContext();
      return this;
    }

    public Builder testEnvironment(boolean isTest) {
      this.isTest = isTest;
      return this;
    }

    public Builder channelId(String channelId) {
      this.channelId = channelId;
      return this;
    }

    public Builder buildeNum(String buildNum) {
      this.buildNum = buildNum;
      return this;
    }

    public Builder logLevel(LogLevel logLevel) {
      this.logLevel = logLevel;
      return this;
    }

    /**
     * Each failed check throws IllegalStateException; an empty module id, including the "" default
     * when moudleId is never called, or a missing ApplicationContext call fails the build.
     */
    public RapidDynamicuiInfo build() {
      RapidDynamicuiInfo dynamicuiInfo = new RapidDynamicuiInfo(this);
      if (TextUtils.isEmpty(dynamicuiInfo.getmProductId())) {
        throw new IllegalStateException("productID is not initialization");
      }
      if (TextUtils.isEmpty(dynamicuiInfo.getModuleId())) {
        throw new IllegalStateException("moduleId is not initialization");
      }
      if (dynamicuiInfo.getAppContext() == null) {
        throw new IllegalStateException("AppContext is not initialization");
      }
      return dynamicuiInfo;
    }

    /**
     * An int device id is kept as its decimal text, so deviceId(42) and deviceId("42") store the
     * same value.
     */
    public Builder deviceId(int deviceId) {
      this.mDeviceId = String.valueOf(deviceId);
      return this;
    }

    public Builder deviceId(String deviceId) {
      this.mDeviceId = deviceId;
      return this;
    }
  }
}

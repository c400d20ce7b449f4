/*
 * Host-supplied device, system and account facts, set through Builder.setIDeviceInfoProvider and
 * read through CloudSdkConfig.getDeviceInfoProvider. The String getters are annotated NonNull, so
 * implementations should return an empty string rather than null. The boolean getters report
 * platform capabilities.
 */
package com.heytap.cloudsdk.apis;

import androidx.annotation.NonNull;

public interface IDeviceInfoProvider {
    /**
     * 是否Color OS系统
     */
    boolean isColorOs();

    /**
     * ColorOS系统版本号
     */
    @NonNull
    String getOsVersion();

    /**
     * rom 编译版本号
     */
    @NonNull
    String getRomBuildOtaVersion();

    /**
     * 用户token, 需要用户登录的操作该字段必填
     */
    @NonNull
    String getToken();

    /**
     * 账号的OUID
     */
    @NonNull
    String getOuid();

    /**
     * WDUID
     */
    @NonNull
    String getDuid();

    /**
     * WGUID
     */
    @NonNull
    String getGuid();

    /**
     * 获取当前系统设置的地区
     */
    @NonNull
    String getCurRegion();

    /**
     * 获取SIM的运营商
     */
    @NonNull
    String getRegionMark();

    /**
     * 是否支持RED能力
     */
    boolean isRed();

    /**
     * 是否支持平板
     *
     */
    boolean isPad();

    /**
     * 是否支持exp能力
     */
    boolean isExp();
}

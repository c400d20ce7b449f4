/*
 * Holds a process-wide snapshot of device and OS properties read through DeviceInfoUtil and
 * RegionProvider, exposed only through getters. getInstance builds the single instance lazily
 * under the class lock, so nearly every property is read once, with the Context of the first
 * caller, and never re-read. The MAC address is the exception: each getInstance call looks it up
 * again while the stored value is empty or "0". area is never read from the device and changes
 * only through setArea.
 */
package com.platform.usercenter.ac.utils;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;

import ed.DeviceInfoUtil;
import j6.RegionProvider;

@Keep
public class DeviceContext {

    /**
     * Created on the first getInstance call and shared afterwards; it is only touched inside the
     * static synchronized getInstance.
     */
    private static DeviceContext sInstance;

    private String androidId;
    private String area;
    @Deprecated
    private String imsiList;
    private String cpuAbi;
    private String cpuType;
    private String display;
    private int dpi;
    private String fingerprint;
    private String osImei;
    private String mac;
    private String model;
    private String osVerRelease;
    private String osVerSdk;
    private long ramMem;
    private long romMem;
    private String screenResolution;
    private String serNum;
    private String deviceId;
    private String colorOSVersion;
    private String romBuildDisplay;
    private String regionMask;
    private String region;
    private String imei1;

    /**
     * Being static synchronized, concurrent first calls cannot build two instances; after creation
     * the passed Context is used only for the MAC retry below.
     */
    public static synchronized DeviceContext getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceContext(context);
        }
        // TextUtils.isEmpty covers both null and "", so a missing MAC or the value "0" is looked
        // up again on every call until a different value is stored.
        if (TextUtils.isEmpty(sInstance.mac) || "0".equals(sInstance.mac)) {
            sInstance.mac = DeviceInfoUtil.getMac(context);
        }
        return sInstance;
    }

    /**
     * All reads happen here once; the getters below only return these cached values, so later
     * device changes are not reflected.
     */
    private DeviceContext(Context context) {
        System.currentTimeMillis();
        androidId = DeviceInfoUtil.getAndroidId(context);
        cpuAbi = DeviceInfoUtil.getCpuAbi();
        cpuType = DeviceInfoUtil.getCpuType();
        display = DeviceInfoUtil.getDisplay();
        dpi = DeviceInfoUtil.getDpi(context);
        fingerprint = DeviceInfoUtil.getFingerprint();
        osImei = DeviceInfoUtil.getImei(context);
        mac = DeviceInfoUtil.getMac(context);
        model = DeviceInfoUtil.getModel();
        osVerRelease = DeviceInfoUtil.getOsVersionRelease();
        osVerSdk = DeviceInfoUtil.getOsVersionSdk();
        ramMem = DeviceInfoUtil.getRamMemory(context);
        romMem = DeviceInfoUtil.getRomMemory(context);
        screenResolution = DeviceInfoUtil.getScreenResolution(context);
        serNum = DeviceInfoUtil.getSerialNumber();
        colorOSVersion = DeviceInfoUtil.getColorOSVersion();
        romBuildDisplay = DeviceInfoUtil.getRomBuildDisplay();

        regionMask = DeviceInfoUtil.getRegionMask();
        // Region is taken from the RegionProvider singleton's region config rather than from
        // DeviceInfoUtil.
        region = RegionProvider.getInstance().getRegionConfig().getRegion();
        // deviceId, imei1 and osImei are each filled by their own getImei call with the same
        // Context.
        deviceId = DeviceInfoUtil.getImei(context);
        imei1 = DeviceInfoUtil.getImei(context);
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getArea() {
        return area;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the OS version string read at construction; the getter's name does not match the
     * field it returns.
     */
    public String getHTOSVersion() {
        return colorOSVersion;
    }

    public String getImei1() {
        return imei1;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getOsImei() {
        return osImei;
    }

    public String getOsVerRelease() {
        return osVerRelease;
    }

    public String getOsVerSdk() {
        return osVerSdk;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionMask() {
        return regionMask;
    }

    public String getRomBuildDisplay() {
        return romBuildDisplay;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public String getSerNum() {
        return serNum;
    }

    /**
     * The only writer of area; the constructor never sets it, so getArea returns null until this
     * is called.
     */
    public void setArea(String area) {
        this.area = area;
    }
}

package com.platform.usercenter.support.webview;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

/**
 * Values of the web pages' services: the business region.
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The business region is the device's current region.
     */
    public String getBuzRegion() {
        return UCDeviceInfoUtil.getCurRegion();
    }
}

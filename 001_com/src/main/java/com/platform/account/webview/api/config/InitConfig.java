/*
 * Holds what a business module gives its web container pages. The context, debug flag and log
 * callback are fixed at construction, while brand and region code can be set and changed later
 * through their setters.
 */
package com.platform.account.webview.api.config;

import android.content.Context;

import com.platform.account.webview.api.IWebLogCallback;

/** A business module's settings for its web container pages. */
public class InitConfig {
    private final Context context;
    private final boolean isDebug;
    private final IWebLogCallback webLogCallback;
    /**
     * Brand and region code read as null until their setters are called.
     */
    private String brand;
    private String regionCode;

    /**
     * Stores the arguments as given, and none is checked for null.
     */
    public InitConfig(Context context, boolean isDebug, IWebLogCallback webLogCallback) {
        this.context = context;
        this.isDebug = isDebug;
        this.webLogCallback = webLogCallback;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public IWebLogCallback getWebLogCallback() {
        return webLogCallback;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}

/*
 * One entry of the configured package list, matched by exact packageName; versionRegex is tested
 * against the installed version code through IntervalUtil.
 */
package com.platform.usercenter.ui.cysalia;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Entry of the config JSON list, parsed by Gson.
 */
@Keep
public class CysaLiaPackage {

    public String packageName;

    public String versionRegex;

    public String getPackageName() {
        return packageName;
    }

    public String getVersionRegex() {
        return versionRegex;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionRegex(String versionRegex) {
        this.versionRegex = versionRegex;
    }
}

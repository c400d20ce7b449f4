/*
 * Holds per-caller counts of entries and successes, together with the caller's app id, app key and
 * package name. The constructor turns each null string into an empty one, and the two add methods
 * raise their counters by one.
 */
package com.platform.account.ipc.beans;

import androidx.annotation.Keep;

@Keep
public class ProfileStaticsEvent {
    public String bizAppId;
    public String bizAppKee;
    public String bizPkgName;
    /**
     * The counters have no upper check; incrementing past Integer.MAX_VALUE wraps to a negative
     * value.
     */
    public int enterCount;
    public int successCount;

    public ProfileStaticsEvent(String appId, String appKey, int enterCount, int successCount, String pkgName) {
        if (appId == null) {
            this.bizAppId = "";
        } else {
            this.bizAppId = appId;
        }
        if (appKey == null) {
            this.bizAppKee = "";
        } else {
            this.bizAppKee = appKey;
        }
        if (pkgName == null) {
            this.bizPkgName = "";
        } else {
            this.bizPkgName = pkgName;
        }
        this.enterCount = enterCount;
        this.successCount = successCount;
    }

    public void enterContAdd() {
        this.enterCount++;
    }

    public void successCountAdd() {
        this.successCount++;
    }

}

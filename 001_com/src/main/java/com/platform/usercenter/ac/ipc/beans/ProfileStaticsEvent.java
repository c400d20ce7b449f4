/*
 * Carries the counters kept for one business app, identified by app id, key and package name: how
 * many times it entered and how many of those entries succeeded, each raised by one through its
 * own increment method.
 */
package com.platform.usercenter.ac.ipc.beans;

public class ProfileStaticsEvent {
    public String bizAppId;
    public String bizAppKee;
    public String bizPkgName;
    public int enterCount;
    public int successCount;

    /**
     * Null identifiers become empty strings, so the three string fields start out non-null; both
     * counts are stored as given.
     */
    public ProfileStaticsEvent(String bizAppId, String bizAppKee, int enterCount, int successCount, String bizPkgName) {
        if (bizAppId == null) {
            this.bizAppId = "";
        }else {
            this.bizAppId = bizAppId;
        }
        if (bizAppKee == null) {
            this.bizAppKee = "";
        }else {
            this.bizAppKee = bizAppKee;
        }
        if (bizPkgName == null) {
            this.bizPkgName = "";
        }else {
            this.bizPkgName = bizPkgName;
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

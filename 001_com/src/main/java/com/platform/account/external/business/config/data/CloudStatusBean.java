/*
 * Mutable holder for three strings (cloud status, backup status and cloud title) that the
 * constructor sets together and setters change one at a time. `@Keep` stops code shrinking from
 * removing or renaming the class and its members, which matters for any code that reads them by
 * name.
 */
package com.platform.account.external.business.config.data;

import androidx.annotation.Keep;

@Keep
public class CloudStatusBean {

    private String cloudStatus;
    private String backupStatus;
    private String cloudTitle;

    public CloudStatusBean(String cloudStatus, String backupStatus, String cloudTitle) {
        this.cloudStatus = cloudStatus;
        this.backupStatus = backupStatus;
        this.cloudTitle = cloudTitle;
    }

    public String getBackupStatus() {
        return backupStatus;
    }

    public String getCloudStatus() {
        return cloudStatus;
    }

    public String getCloudTitle() {
        return cloudTitle;
    }

    public void setBackupStatus(String backupStatus) {
        this.backupStatus = backupStatus;
    }

    public void setCloudStatus(String cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    public void setCloudTitle(String cloudTitle) {
        this.cloudTitle = cloudTitle;
    }
}

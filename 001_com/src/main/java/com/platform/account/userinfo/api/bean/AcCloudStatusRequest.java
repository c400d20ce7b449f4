/*
 * An immutable request body that ties the device guid to its cloud and backup status strings. The
 * constructor stores each value unchecked.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcCloudStatusRequest {

    public final String guid;
    public final String cloudStatus;
    public final String backupStatus;

    public AcCloudStatusRequest(String guid, String cloudStatus, String backupStatus) {
        this.guid = guid;
        this.cloudStatus = cloudStatus;
        this.backupStatus = backupStatus;
    }
}

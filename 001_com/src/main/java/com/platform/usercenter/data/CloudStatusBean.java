package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The cloud service state shown in the settings: "1" on, "0" off, and the title to show. */
@Keep
public class CloudStatusBean {
    private String isCloudOpen;
    private String cloudTitle;

    public String getIsCloudOpen() {
        return isCloudOpen;
    }

    public String getCloudTitle() {
        return cloudTitle;
    }
}

package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * What the user is reminded of before signing out: a list of items with a title, text and icon.
 */
@Keep
public class AcRemindInfoListResponse {

    public List<RemindInfoItem> remindInfoList;

    public boolean queryWallet;

    public List<String> supportCloudPackages;

    /** Whether the logout screens use the new cloud-data dialog. */
    public boolean useNewDialog;

    public boolean isQueryWallet() {
        return queryWallet;
    }

    public boolean isUseNewDialog() {
        return useNewDialog;
    }

    public List<String> getSupportCloudPackages() {
        return supportCloudPackages;
    }

    @Keep
    public static class RemindInfoItem {
        public String title;

        public String content;

        public String iconLink;
    }
}

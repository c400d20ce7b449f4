/*
 * Holds the snapshot of account data that buildSettingData assembles and sendUserProfileInfo turns
 * into reply keys. SettingValues is filled field by field, then the constructor copies every field
 * once. The outer class has only getters, so a snapshot does not change after it is built. Unset
 * fields stay null or false, and the reply leaves out the avatar and describe keys when they are
 * empty.
 */
package com.platform.account.service;

import androidx.annotation.Keep;

@Keep
public class SettingServiceData {
    private String fullName;
    private String avatarFileUri;
    private String profileJson;
    private String describe;
    private boolean hasRedDot;
    private boolean safeHasRedDot;
    private String safeDescribe;
    private boolean safeItemVisible;

    public SettingServiceData(SettingValues values) {
        this.fullName = values.fullName;
        this.avatarFileUri = values.avatarFileUri;
        this.profileJson = values.profileJson;
        this.describe = values.describe;
        this.hasRedDot = values.hasRedDot;
        this.safeHasRedDot = values.safeHasRedDot;
        this.safeDescribe = values.safeDescribe;
        this.safeItemVisible = values.safeItemVisible;
    }

    /**
     * Public mutable fields with no checks, filled by the caller before it is passed to the
     * SettingServiceData constructor.
     */
    public static class SettingValues {
        public String fullName;
        public String avatarFileUri;
        public String profileJson;
        public String describe;
        public boolean hasRedDot;
        public boolean safeHasRedDot;
        public String safeDescribe;
        public boolean safeItemVisible;
    }

    public String getAvatarFileUri() {
        return avatarFileUri;
    }

    public String getDescribe() {
        return describe;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfileJson() {
        return profileJson;
    }

    public String getSafeDescribe() {
        return safeDescribe;
    }

    public boolean isHasRedDot() {
        return hasRedDot;
    }

    public boolean isSafeHasRedDot() {
        return safeHasRedDot;
    }

    public boolean isSafeItemVisible() {
        return safeItemVisible;
    }
}

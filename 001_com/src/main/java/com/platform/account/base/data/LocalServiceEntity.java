/*
 * Plain holder for which account services are available locally: a general service flag, three
 * feature flags (family sharing, cloud, find phone) and one int icon value per feature. Each field
 * has one getter and one setter that read or write it directly, with no checks and no derived
 * values. @Keep stops the shrinker from removing or renaming the members.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

/**
 * 当地账号服务能力
 */
@Keep
public class LocalServiceEntity {
    /**
     * 是否有账号服务能力
     */
    private boolean hasService;

    /**
     * 当地, 是否支持家庭分享
     */
    private boolean supportFamilyShare;

    /**
     * 当地是否支持云服务
     */
    private boolean supportCloud;

    /**
     * 当地是否支持查找手机
     */
    private boolean supportFindPhone;

    /**
     * 家庭分享图标
     */
    private int familyShareIcon;

    /**
     * 云图标
     */
    private int cloudIcon;

    /**
     * 查找手机图标
     */
    private int findPhoneIcon;

    /**
     * Icon values are plain ints stored as given; an unset one reads 0.
     */
    public int getCloudIcon() {
        return cloudIcon;
    }

    public int getFamilyShareIcon() {
        return familyShareIcon;
    }

    public int getFindPhoneIcon() {
        return findPhoneIcon;
    }

    /**
     * Flags read false until set, and no flag is tied to another flag or to an icon, so
     * supportCloud can stay false while cloudIcon is nonzero.
     */
    public boolean isHasService() {
        return hasService;
    }

    public boolean isSupportCloud() {
        return supportCloud;
    }

    public boolean isSupportFamilyShare() {
        return supportFamilyShare;
    }

    public boolean isSupportFindPhone() {
        return supportFindPhone;
    }

    public void setCloudIcon(int cloudIcon) {
        this.cloudIcon = cloudIcon;
    }

    public void setFamilyShareIcon(int familyShareIcon) {
        this.familyShareIcon = familyShareIcon;
    }

    public void setFindPhoneIcon(int findPhoneIcon) {
        this.findPhoneIcon = findPhoneIcon;
    }

    public void setHasService(boolean hasService) {
        this.hasService = hasService;
    }

    public void setSupportCloud(boolean supportCloud) {
        this.supportCloud = supportCloud;
    }

    public void setSupportFamilyShare(boolean supportFamilyShare) {
        this.supportFamilyShare = supportFamilyShare;
    }

    public void setSupportFindPhone(boolean supportFindPhone) {
        this.supportFindPhone = supportFindPhone;
    }
}

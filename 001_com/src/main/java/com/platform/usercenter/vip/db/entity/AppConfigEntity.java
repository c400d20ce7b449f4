/*
 * Holds one bottom-tab entry from the app-config response and lets it travel between Android
 * components as a Parcelable. The Parcel constructor reads the seven string fields in the same
 * order that writeToParcel writes them. CREATOR sends createFromParcel to that constructor. The
 * nested quick-app download info is Serializable and is handled apart from that Parcel stream.
 */
package com.platform.usercenter.vip.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Tab配置实体类
 */

public class AppConfigEntity implements Parcelable {

    private String tabType;//tab类型，HOME_PAGE-首页，MALL-商城,HEYTAP_MEMBER-国内会员,OVERSEA_MEMBER-国际会员，REWARDS-钱包中心，SERVICES-服务中心，PROFILE-我的
    private String tabLinkType;//跳转类型
    private String displayIcon;//展示icon
    private String clickIcon;//选中时icon
    private String functionIcon;//功能icon
    private String tabName;//tab名称
    private String link;//连接地址
    private FastAppDownloadLinkInfo fastAppDownloadLinkInfo;//快应用下载信息，不写入Parcel

    public AppConfigEntity() {
    }

    /**
     * Parcel strings are read by position, not by name, so this order must match writeToParcel
     * field for field. A new field has to be added at the same position in both methods, or every
     * later field shifts. A null string written by writeString comes back as null here.
     */
    protected AppConfigEntity(Parcel in) {
        tabType = in.readString();
        tabLinkType = in.readString();
        displayIcon = in.readString();
        clickIcon = in.readString();
        functionIcon = in.readString();
        tabName = in.readString();
        link = in.readString();
    }

    /**
     * The Parcelable contract needs this static field: the framework looks up CREATOR by name to
     * rebuild instances. newArray lets the framework allocate typed arrays of this class.
     */
    public static final Creator<AppConfigEntity> CREATOR = new Creator<AppConfigEntity>() {
        @Override
        public AppConfigEntity createFromParcel(Parcel in) {
            return new AppConfigEntity(in);
        }

        @Override
        public AppConfigEntity[] newArray(int size) {
            return new AppConfigEntity[size];
        }
    };

    public String getTabLinkType() {
        return tabLinkType;
    }

    public void setTabLinkType(String tabLinkType) {
        this.tabLinkType = tabLinkType;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getDisplayIcon() {
        return displayIcon;
    }

    public void setDisplayIcon(String displayIcon) {
        this.displayIcon = displayIcon;
    }

    public String getClickIcon() {
        return clickIcon;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public String getFunctionIcon() {
        return functionIcon;
    }

    public void setFunctionIcon(String functionIcon) {
        this.functionIcon = functionIcon;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public FastAppDownloadLinkInfo getFastAppDownloadLinkInfo() {
        return fastAppDownloadLinkInfo;
    }

    public void setFastAppDownloadLinkInfo(FastAppDownloadLinkInfo fastAppDownloadLinkInfo) {
        this.fastAppDownloadLinkInfo = fastAppDownloadLinkInfo;
    }

    /**
     * Returning 0 declares that the written contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the seven strings are written, so an instance rebuilt by the Parcel constructor has
     * fastAppDownloadLinkInfo null until setFastAppDownloadLinkInfo is called again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabType);
        dest.writeString(tabLinkType);
        dest.writeString(displayIcon);
        dest.writeString(clickIcon);
        dest.writeString(functionIcon);
        dest.writeString(tabName);
        dest.writeString(link);
    }

    /**
     * Holds quick-app download details: a URL, a package name and an integer version. It
     * implements Serializable, so it can be put into an Intent or Bundle by itself.
     */
    public static class FastAppDownloadLinkInfo implements Serializable {
        private String downloadLinkUrl;
        private String packageName;
        /**
         * This is a primitive int, so it reads 0 when the response never set it, not null.
         */
        private int appVersion;

        public int getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(int appVersion) {
            this.appVersion = appVersion;
        }

        public String getDownloadLinkUrl() {
            return downloadLinkUrl;
        }

        public void setDownloadLinkUrl(String downloadLinkUrl) {
            this.downloadLinkUrl = downloadLinkUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}

package com.heytap.upgrade.model;

import java.util.List;

/**
 * The answer of an upgrade check. upgradeFlag: 0 an upgrade is offered, 1 none, 2 the upgrade is
 * forced, 3 reserved.
 */
public class UpgradeInfo implements java.io.Serializable {
    public static final int UPGRADE_FLAG_NORMAL = 0;
    public static final int UPGRADE_FLAG_NONE = 1;
    public static final int UPGRADE_FLAG_FORCE = 2;

    public int upgradeFlag = UPGRADE_FLAG_NONE;
    public int versionCode;
    public String versionName;
    public String upgradeComment;
    private long downloadFileSize;
    private List<SplitFileInfoDto> splitFileList;
    private String md5;
    private long apkFileSize;

    public String getVersionName() {
        return versionName;
    }

    public long getDownloadFileSize() {
        if (downloadFileSize <= 0 && splitFileList != null) {
            long total = 0;
            for (SplitFileInfoDto file : splitFileList) {
                total += file.getSize();
            }
            return total;
        }
        return downloadFileSize;
    }

    /**
     * The MD5 of the full APK (the name its download is saved under).
     */
    public String getMd5() {
        return md5;
    }

    /**
     * The size of the full APK; the download size when the answer names none.
     */
    public long getApkFileSize() {
        return apkFileSize > 0 ? apkFileSize : getDownloadFileSize();
    }

    public List<SplitFileInfoDto> getSplitFileList() {
        return splitFileList;
    }

    public boolean isUpgradeAvailable() {
        return upgradeFlag == UPGRADE_FLAG_NORMAL || upgradeFlag == UPGRADE_FLAG_FORCE;
    }

    @Override
    public String toString() {
        return "UpgradeInfo{upgradeFlag=" + upgradeFlag + ", versionCode=" + versionCode + ", versionName='"
                + versionName + "', downloadFileSize=" + getDownloadFileSize() + ", splitFileList=" + splitFileList + "}";
    }
}

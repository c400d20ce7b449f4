package com.heytap.upgrade.model;

/**
 * One file of a split upgrade package: its split name, download address, size and MD5.
 */
public class SplitFileInfoDto {
    private String splitName;
    private String downUrl;
    private long size;
    private String md5;

    public String getSplitName() {
        return splitName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public long getSize() {
        return size;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return "SplitFileInfoDto{splitName='" + splitName + "', size=" + size + ", md5='" + md5 + "'}";
    }
}

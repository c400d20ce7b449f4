/*
 * Serializable result of a finished boot guide. clickType records the choice that ended it: skip
 * -1, back 0, agree 1. Three JSON strings carry backup list, backup card and switch status data,
 * and three constant key names relate to switch state.
 */
package com.heytap.cloudsdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * description: 开机引导完成返回参数
 */
@Keep
public class GalraVikResult implements Serializable {
    /**
     * 返回值中开关状态的key
     */
    public static final String CLOUD_SWITCH_KEY_PHONE = "cloud_switch_key_phone";
    /**
     * Plain string constants; nothing in this class reads them.
     */
    public static final String CLOUD_SWITCH_KEY_SYNC = "cloud_switch_key_sync";
    public static final String CLOUD_SWITCH_KEY_BACKUP = "cloud_switch_key_backup";
    /**
     * 跳过引导
     */
    public static final int CLICK_TYPE_SKIP = -1;
    /**
     * 返回上一页
     */
    public static final int CLICK_TYPE_BACK = 0;
    /**
     * 同意点击事件
     */
    public static final int CLICK_TYPE_AGREE = 1;
    /**
     * 点击事件类型
     */
    public int clickType;

    /**
     * Kept as raw JSON strings with no parsing here, so any reader must parse them itself; each
     * one is null until assigned.
     */
    public String backupListJson;
    public String backupCardJson;
    public String switchStatusJson;

    @Override
    public String toString() {
        // Prints clickType as its number, so an unassigned value shows as 0, which is the same as
        // CLICK_TYPE_BACK.
        return "GalraVikResult{" +
                "clickType=" + clickType +
                ", backupListJson='" + backupListJson + '\'' +
                ", backupCardJson='" + backupCardJson + '\'' +
                ", switchStatusJson='" + switchStatusJson + '\'' +
                '}';
    }
}

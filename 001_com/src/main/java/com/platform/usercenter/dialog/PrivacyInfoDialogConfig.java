/*
 * Decides whether the privacy info dialog should appear. It reads the "key_privacyInfo_dg" value
 * from UcConfigManager as a string and parses it to an int.
 */
package com.platform.usercenter.dialog;

import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 隐私信息弹窗配置类
 */
public class PrivacyInfoDialogConfig {
    private static final String TYPE_PRIVACY_INFO_DIALOG = "key_privacyInfo_dg";
    private static final int DEFAULT_CONFIG = -1;
    private static final String TAG = "PrivacyInfoDialogConfig";

    public static boolean checkShowPrivacyInfoDialog() {
        int isShowAppealEntryConfig = getConfig();
        UCLogUtil.i(TAG, "getConfig =result " + isShowAppealEntryConfig);
        // Any value other than -1 shows the dialog, so "1" or "0" gives true, while "-1" (also the
        // default passed to getValue) or a parse failure gives false.
        return isShowAppealEntryConfig != DEFAULT_CONFIG;
    }

    private static int getConfig() {
        int result = -1;
        try {
            String value = UcConfigManager.getInstance().getValue(TYPE_PRIVACY_INFO_DIALOG, String.valueOf(-1), String.class);
            result = Integer.parseInt(value);
        } catch (Exception e) {
            UCLogUtil.w(TAG, "getConfig = " + e.getMessage());
        }
        return result;
    }
}

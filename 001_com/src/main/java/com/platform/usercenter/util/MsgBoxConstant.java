/*
 * Holds message box constants (broadcast actions, a notification id, a cloud config code and
 * package names) plus getters that turn encoded values into usable strings through
 * UCCommonXor8Provider.getNormalStrByDecryptXOR8 at call time. Some getters choose between a plain
 * value and a decoded one, depending on whether the package in HT_PKGNAME_OCLOUD is installed.
 * isGreen and isActionFlavor compare the running app's package with the one UCCommonXor8Provider
 * reports, to decide which action names to accept.
 */
package com.platform.usercenter.util;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.ApkInfoHelper;

/**
 * The type Msg box constant.
 */
public class MsgBoxConstant {

    /**
     * The constant BROADCAST_EXTRA_BOOT_REG.
     */
    public static final String BROADCAST_EXTRA_BOOT_REG = "period";
    /**
     * The constant BROADCAST_BOOT_REG.
     */
    public static final String BROADCAST_BOOT_REG = "kge&kgdgzg{&jgg|zmo";
    /**
     * 开机引导 act
     */
    public static final String BROADCAST_BOOT_GUIDE = "com.veldatia.action.broadcast.velnevex";
    /**
     * 创建登录远程申请广播
     */
    public static final String RECEIVER_LOGIN_REMIND = "com.veldatia.action.receiver.login_remind_receiver";
    /**
     * 登录提醒通知 id
     */
    public static final int LOGIN_REMIND_NOTIFYCODE = 20010;
    /**
     * The Cloud config code.
     */
    public static final String CLOUD_CONFIG_CODE_MSG_BOX = "C2010";
    /**
     * The Usercentrt pkg nage.
     */
    public static final String USERCENTRT_PKG_NAGE = BaseApp.mContext.getPackageName();
    /**
     * The Ht pkgname ocloud.
     */
    public static final String HT_PKGNAME_OCLOUD = "com.heytap.cloud";
    public static final String JUMP_WARRANTY_CARD = "jump_warranty_card";
    // Operation management message tag msgBox
    public static final String OPERATIONS_MESSAGE = "OPERATIONS_MESSAGE";
    public static final String MSGBOX_RATE_ONCE = "ONCE";
    public static final String MSGBOX_EVERY_DAY = "EVERY_DAY";
    public static final String MSGBOX_EVERY_WEEK = "EVERY_WEEK";
    public static final String MSGBOX_EVERY_MONTH = "EVERY_MONTH";
    public static final String MSGBOX_SERVER_DATA_KEY = "MSGBOX_SERVER_DATA_KEY";
    private static final String ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_HEYTAP = "heytap.cloud.intent.action.servcie.account_remote_guide_operate";
    private static final String PKGNAME_OCLOUD_HEYTAP = "com.heytap.cloud";
    /**
     * The XOR8 fields hold encoded text and are usable only after going through
     * getNormalStrByDecryptXOR8 in the getters below; reading a field directly gives the encoded
     * form.
     */
    private static final String BOOT_CREATE_ACTION_XOR8 = "gxxg&}{mzkmf|mz&af|mf|&ik|agf&jzgilki{|&jgg|o}alm";
    private static final String LOGIN_REMIND_BROADCAST_ACTION_XOR8 = "kge&gxxg&}{mzkmf|mz&ik|agf&dgoafWzmeaflWzmkma~mz";
    private static final String ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_XOR8 = "kgdgzg{&kdg}l&af|mf|&ik|agf&{mz~kam&ikkg}f|Wzmeg|mWo}almWgxmzi|m";
    private static final String PKGNAME_OCLOUD_XOR8 = "kge&kgdgzg{&kdg}l";
    private static final String OPEN_DESCRIPTOR_REPAIR = "kge&gxxg&}{mzkmf|mz&gxmf&x`gfmeifiomz&iald&AX`gfmEifiomz[mz~akm";

    /**
     * 开机引导的intent act
     */
    public static String getBroadcastVelneVex() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(BOOT_CREATE_ACTION_XOR8);
    }

    /**
     * 开机引导的远程操作 action，已安装云服务时使用其 action
     */
    public static String getGuideOperate() {
        // The install check runs on every call, so the returned action can change after the
        // package in HT_PKGNAME_OCLOUD is installed or removed.
        if (ApkInfoHelper.hasAPK(BaseApp.mContext, HT_PKGNAME_OCLOUD)) {
            return ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_HEYTAP;
        }
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_XOR8);
    }

    /**
     * 创建远程登录请求的intent act
     */
    public static String getReceiverLoginRemind() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(LOGIN_REMIND_BROADCAST_ACTION_XOR8);
    }


    public static String getCloudPackage() {
        // This makes the same choice as getGuideOperate: the plain package name when that package
        // is installed, otherwise the decoded one.
        if (ApkInfoHelper.hasAPK(BaseApp.mContext, HT_PKGNAME_OCLOUD)) {
            return HT_PKGNAME_OCLOUD;
        }
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(PKGNAME_OCLOUD_XOR8);
    }

    public static String getExsitePackage(String originPkg, String greenPkg) {
        // greenPkg wins whenever it is installed; originPkg is returned without any check, so it
        // is also the result when neither package is present.
        if (ApkInfoHelper.isExistPackage(BaseApp.mContext, greenPkg)) {
            return greenPkg;
        } else {
            return originPkg;
        }
    }

    public static boolean isGreen() {
        // True when the running app's own package equals the name UCCommonXor8Provider reports;
        // equals is called on that reported name, so it must not be null.
        String packageName = UCCommonXor8Provider.getUCPackageName();
        String usercentrtPkgNage = BaseApp.mContext.getPackageName();
        return packageName.equals(usercentrtPkgNage);
    }

    /**
     * One platform、ColorOS colo 分支区分
     *
     * @param action       action
     * @param greenAction  greenAction
     * @param colorOSAtion colorOSAtion
     * @return action match
     */
    public static boolean isActionFlavor(String action, String greenAction, String colorOSAtion) {
        // In the green case either name is accepted, otherwise only colorOSAtion. Matching ignores
        // case, so action "ABC" matches greenAction "abc" when green. A null action gives false,
        // but greenAction and colorOSAtion must be non-null.
        if (isGreen()) {
            return greenAction.equalsIgnoreCase(action) || colorOSAtion.equalsIgnoreCase(action);
        } else {
            return colorOSAtion.equalsIgnoreCase(action);
        }
    }

    public static String getOpenDescriptorRepair() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(OPEN_DESCRIPTOR_REPAIR);
    }

}

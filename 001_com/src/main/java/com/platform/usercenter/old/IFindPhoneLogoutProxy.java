/*
 * Contract between the account screens and the find-phone shutdown flow: one call checks whether
 * closing needs a password, two calls send the close request, and onDestory releases the binding.
 * It also holds the intent action, package and broadcast constants, where each decoded value is
 * produced at class load by XORUtils.encrypt with key 8 from its paired _XOR8 constant.
 */
package com.platform.usercenter.old;

import android.content.Context;

import com.platform.usercenter.tools.algorithm.XORUtils;

public interface IFindPhoneLogoutProxy {
    String PKGNAME_FINDMYPHONE = "";
    String ACTION_FINDPHONE_SERVICE_HT = "";
    String ACTION_FINDPHONE_LOGOU_XOR8 = "";
    String ACTION_FINDPHONE_SERVICE = XORUtils.encrypt(ACTION_FINDPHONE_LOGOU_XOR8, 8);
    String PACKAGENAME_FINDPHONE = XORUtils.encrypt(PKGNAME_FINDMYPHONE, 8);

    String EXTRA_FROM_PACKAGE = "";
    String ACTION_OPEN_FINDPHONE_XOR8 = "";
    String ACTION_OPEN_FINDPHONE_CANCEL_XOR8 = "";

    String ACTION_BRODCAST_OPEN_FINDPHONE = XORUtils.encrypt(ACTION_OPEN_FINDPHONE_XOR8, 8);
    String ACTION_BRODCAST_OPEN_FINDPHONE_CANCEL = XORUtils.encrypt(ACTION_OPEN_FINDPHONE_CANCEL_XOR8, 8);

    /**
     * Status listener: loading() marks the start of the check, and isNeedVerifyPwd gives the
     * answer or the fallback.
     */
    public interface FindPhoneStatusCallback {
        void loading();

        void isNeedVerifyPwd(boolean isNeedVerifyPwd);
    }

    public interface FindPhoneLogoutCallback {
        void isLogoutSuccess(boolean isSuccess);
    }

    /**
     * The answer comes back through the FindPhoneStatusCallback passed to the implementation's
     * constructor.
     */
    public void checkFindPhoneIsOpen(Context context);

    /**
     * 关闭查找手机
     */
    public void notifyFindPhoneClose(Context context, String psw, FindPhoneLogoutCallback findPhoneLogoutCallback);

    /**
     * 关闭查找手机
     */
    default void notifyFindPhoneCloseNew(Context context, boolean isNewPwd, String psw, FindPhoneLogoutCallback findPhoneLogoutCallback) {
    }

    /**
     * 释放资源
     */
    public void onDestory(Context context);


}

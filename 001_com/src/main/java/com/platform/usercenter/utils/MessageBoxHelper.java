/*
 * Asks the message box to drop this package's entries by tag, and passes the same tag to the
 * old-VIP component. Each public method maps to fixed tags, and the login one sends two requests
 * in turn. deleteFromMessageBox builds an explicit intent with the delete action, addressed to the
 * package in UltroConstants and carrying the package and tag as extras. It launches that intent as
 * an activity before the provider call.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.IOldVipProvider;
import com.platform.usercenter.components.provider.ProviderException;
import com.platform.usercenter.support.ActivityLauncher;
import com.platform.usercenter.ultro.UltroConstants;

/**
 * @Description 消息盒子相关
 */
public class MessageBoxHelper {

    /**
     * 删除消息的 action
     */
    private static final String ACTION_MSG_BOX_OPERATE_DELETE = "uc.action.messagebox.operate.delete";

    /**
     * key pkg
     */
    private static final String KEY_MSG_ENTITY_PKG = "msg_entity_pkg";

    /**
     * key tag
     */
    private static final String KEY_MSG_ENTITY_TAG = "msg_entity_tag";


    /**
     * 删除消息盒子邀请会员信息
     *
     * @param context
     */
    public static void deleteFamilyInviteFromMessageBox(Context context) {
        deleteFromMessageBox(context, "FAMILY_INVITE");
    }

    /**
     * 删除消息盒子登出会员信息
     *
     * @param context
     */
    public static void deleteLogoutInviteFromMessageBox(Context context) {
        deleteFromMessageBox(context, "LOGOUT");
    }

    /**
     * 删除消息盒子未登录提醒会员信息
     *
     * @param context
     */
    public static void deleteLoginInviteFromMessageBox(Context context) {
        deleteFromMessageBox(context, "NOLOGIN_INVITE");
        // The remote tag and its local variant each get their own intent and their own provider
        // call.
        deleteFromMessageBox(context, "LOCAL_NOLOGIN_INVITE");
    }

    private static void deleteFromMessageBox(Context context, String key) {
        Intent intent = new Intent(ACTION_MSG_BOX_OPERATE_DELETE);
        // setPackage limits resolution to that single package.
        intent.setPackage(UltroConstants.PACKAGE_NAME);
        intent.putExtra(KEY_MSG_ENTITY_PKG, UltroConstants.PACKAGE_NAME);
        intent.putExtra(KEY_MSG_ENTITY_TAG, key);
        // The launch always runs first, so the delete request is sent even if the provider lookup
        // or call fails below.
        ActivityLauncher.launchActivity(context, intent);
        try {
            // A ProviderException from the lookup or the call is logged and swallowed; the caller
            // is not told.
            IOldVipProvider oldVipProvider = ComponentManager.getInstance().getProviderManager().getProvider(IOldVipProvider.class);
            oldVipProvider.openOldVipWithParams(context, key, UltroConstants.PACKAGE_NAME);
        } catch (ProviderException e) {
            UCLogUtil.e(e);
        }
    }

}

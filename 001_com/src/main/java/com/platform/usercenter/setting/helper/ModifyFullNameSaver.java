package com.platform.usercenter.setting.helper;

import android.content.Context;

import com.platform.usercenter.UserInfoChangeNotifyUtils;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Finishes a name change that the server accepted: the repository has stored the new profile, so
 * other apps are told that the user's info changed.
 */
public final class ModifyFullNameSaver {

    private static final String TAG = "ModifyFullNameSaver";

    private ModifyFullNameSaver() {
    }

    /** After a real-name change of the given account. */
    public static void save(String accountName, SettingUpdateUserFullNameBean.ModifyFullNameResult result) {
        UCLogUtil.i(TAG, "full name saved");
        UserInfoChangeNotifyUtils.notifyUserInfoChange(BaseApp.mContext, result == null ? "" : result.getRealName());
    }

    /** After a nickname change from oldName to newName. */
    public static void save(Context context, String oldName, String newName,
                            SettingUpdateUserNickNameBean.PersonalModifyUserNameResult result) {
        UserInfoChangeNotifyUtils.notifyUserInfoChange(context, oldName, newName);
    }
}

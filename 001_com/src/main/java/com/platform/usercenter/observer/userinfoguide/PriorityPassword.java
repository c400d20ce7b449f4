/*
 * Chain step that prompts the user to set a password when the profile status is "FREE_PWD",
 * showing the guide dialog. Any other status returns control to the dispatcher so the next check
 * runs.
 */
package com.platform.usercenter.observer.userinfoguide;

import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;

/**
 * 设置弹框优先级：设置密码
 */
public class PriorityPassword implements DialogPriorityInteface {
    private ShowDialogInteface mShowDialogInteface;
    private UserProfileInfo mUserProfileInfo;

    private final String urlType = "modifyPassword";
    private final String type = "PASSWORD";
    private final int messageId = R.string.dialog_userinfo_guide_setting_pd;
    private final int buttonMessageId = R.string.dialog_userinfo_guide_now;

    /**
     * @param UserProfileInfo    判断条件
     * @param showDialogInteface 弹框回调
     */
    public PriorityPassword(UserProfileInfo UserProfileInfo, ShowDialogInteface showDialogInteface) {
        mUserProfileInfo = UserProfileInfo;
        mShowDialogInteface = showDialogInteface;
    }

    @Override
    public void checkPriority(int priority, DialogPriorityInteface dialogPriorityInteface) {
        // Calling equals on the literal means a null status simply fails the test and moves on
        // instead of throwing.
        if ("FREE_PWD".equals(mUserProfileInfo.getStatus())) {
            mShowDialogInteface.showDialog(messageId, urlType, type, buttonMessageId);
        } else {
            dialogPriorityInteface.checkPriority(priority, dialogPriorityInteface);
        }
    }
}

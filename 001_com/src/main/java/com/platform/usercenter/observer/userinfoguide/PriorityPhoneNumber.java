/*
 * Chain step for phone binding: with no masked mobile number on the profile, it shows the
 * bind-phone guide dialog. Otherwise it hands control back to the dispatcher for the next check.
 */
package com.platform.usercenter.observer.userinfoguide;

import android.text.TextUtils;

import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;

/**
 * 设置弹框优先级：绑定手机号
 */
public class PriorityPhoneNumber implements DialogPriorityInteface {
    private ShowDialogInteface mShowDialogInteface;
    private UserProfileInfo mUserProfileInfo;

    private final String urlType = "bindMobile";
    private final String type = "PHONENUMBER";
    private final int messageId = R.string.dialog_userinfo_guide_bind_phonenumber;
    private final int buttonMessageId = R.string.dialog_userinfo_guide_link_now;

    /**
     * @param userProfileInfo    判断条件
     * @param showDialogInteface 弹框回调
     */
    public PriorityPhoneNumber(UserProfileInfo userProfileInfo, ShowDialogInteface showDialogInteface) {
        mUserProfileInfo = userProfileInfo;
        mShowDialogInteface = showDialogInteface;
    }

    @Override
    public void checkPriority(int priority, DialogPriorityInteface dialogPriorityInteface) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one shows the dialog;
        // the profile itself must not be null.
        if (TextUtils.isEmpty(mUserProfileInfo.getMaskedMobile())) {
            mShowDialogInteface.showDialog(messageId, urlType, type, buttonMessageId);
        } else {
            // Exactly one of showDialog or the callback is called, so a shown dialog ends the
            // chain.
            dialogPriorityInteface.checkPriority(priority, dialogPriorityInteface);
        }
    }
}

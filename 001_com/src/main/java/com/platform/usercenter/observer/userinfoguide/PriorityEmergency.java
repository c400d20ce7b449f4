/*
 * Chain step for the emergency contact: if the profile reports that the contact has not been
 * rebound, it shows the add-emergency-contact guide dialog. Otherwise it returns control to the
 * dispatcher so the next check runs.
 */
package com.platform.usercenter.observer.userinfoguide;

import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;

/**
 * 设置弹框优先级：绑定紧急联系人
 * 回显时，添加紧急联系人，但是没有验证通过，不算绑定
 */
public class PriorityEmergency implements DialogPriorityInteface {
    private UserProfileInfo mUserProfileInfo;
    private ShowDialogInteface mShowDialogInteface;
    /**
     * urlType and type are handed unchanged to showDialog together with the two string resource
     * ids.
     */
    private final String urlType = "emergency.bindMobile";
    private final String type = "EMERGENCY";
    private final int messageId = R.string.dialog_userinfo_guide_add_emergency;
    private final int buttonMessageId = R.string.dialog_userinfo_guide_now;

    /**
     * @param UserProfileInfo    判断条件
     * @param showDialogInteface 弹框回调
     */
    public PriorityEmergency(UserProfileInfo UserProfileInfo, ShowDialogInteface showDialogInteface) {
        mUserProfileInfo = UserProfileInfo;
        mShowDialogInteface = showDialogInteface;
    }
    @Override
    public void checkPriority(int priority, DialogPriorityInteface dialogPriorityInteface) {
        if (!mUserProfileInfo.getEmergencyContactHasRebind()){
            mShowDialogInteface.showDialog(messageId,urlType,type,buttonMessageId);
        } else {
            // The priority is passed back as received; the dispatcher has already advanced it, so
            // no increment happens here.
            dialogPriorityInteface.checkPriority(priority, dialogPriorityInteface);
        }
    }
}

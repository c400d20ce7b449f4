/*
 * Chain step for real-name verification, decided by a flag fixed at construction rather than by
 * profile data. When the user is not verified, it shows the complete-verification guide dialog;
 * otherwise it passes control back to the dispatcher.
 */
package com.platform.usercenter.observer.userinfoguide;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.account.userinfo.R;

/**
 * 设置弹框优先级：实名认证
 */
public class PriorityVerify implements DialogPriorityInteface {
    private final String urlType = "realNameBasic";
    private final String type = "VERIFY";
    private final int messageId = R.string.dialog_userinfo_guide_verify;
    private final int buttonMessageId = R.string.dialog_userinfo_guide_complete_now;
    /**
     * Set only in the constructor, so the outcome for a given instance never changes.
     */
    private boolean isVerify;

    private Fragment mFragment;
    private ShowDialogInteface mShowDialogInteface;

    /**
     * @param isVerify           判断条件：是否实名认证
     * @param showDialogInteface 弹框回调
     */
    public PriorityVerify(boolean isVerify, Fragment mFragment, ShowDialogInteface showDialogInteface) {
        this.isVerify = isVerify;
        this.mFragment = mFragment;
        mShowDialogInteface = showDialogInteface;
    }

    @Override
    public void checkPriority(int priority, DialogPriorityInteface dialogPriorityInteface) {
        if (!isVerify){
            mShowDialogInteface.showDialog(messageId,urlType,type,buttonMessageId);
        } else {
            dialogPriorityInteface.checkPriority(priority, dialogPriorityInteface);
        }
    }
}

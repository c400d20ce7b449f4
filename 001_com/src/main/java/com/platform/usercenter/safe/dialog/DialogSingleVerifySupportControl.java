/*
 * Decides whether a safe-verification status result can be handled by an in-place password dialog.
 * If it can, it creates one PasswordValidateDialogControl on the first show call and passes later
 * show and destroy calls to it. onDestory does nothing until a show call has created that control.
 */
package com.platform.usercenter.safe.dialog;

import com.platform.usercenter.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.tools.datastructure.Lists;

public class DialogSingleVerifySupportControl {
    /**
     * Created by the first showDialogVerifyFragment call and bound to that call's activity. Later
     * calls hand their own activity only to showPasswordValidateDialog.
     */
    private PasswordValidateDialogControl mPasswordValidateDialogControl;

    private boolean supportType(String operateType) {
        return "validatePassword".equals(operateType);
    }

    /**
     * 是否支持Dialog验证
     * @return 仅仅支持validatePassword且仅支持一种方式
     */
    public boolean isSupportVerifyByDialog(SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result) {
        // Returns true only when there is exactly one auth with exactly one detail whose
        // operateType is "validatePassword". For example, two auths, or one auth with two details,
        // gives false, and so does any null result, list, auth or detail.
        boolean isSupport = false;
        if (result == null || Lists.isNullOrEmpty(result.authList)) {
            return isSupport;
        }

        if (result.authList.size() != 1) {
            return isSupport;
        }
        SafeGetVerificationStatusProtocol.Auth auth = result.authList.get(0);
        if (auth == null || Lists.isNullOrEmpty(auth.detailList)) {
            return isSupport;
        }
        if (auth.detailList.size() != 1) {
            return isSupport;
        }
        SafeGetVerificationStatusProtocol.Detail detail = auth.detailList.get(0);
        if (detail == null) {
            return isSupport;
        }

        if (supportType(detail.operateType)) {
            isSupport = true;
        }

        return isSupport;
    }

    /**
     * 页面不使用时候,调用销毁
     */
    public void onDestory() {
        if (mPasswordValidateDialogControl != null) {
            mPasswordValidateDialogControl.onDestory();
        }
    }

    /**
     * 执行验证操作
     */
    public void showDialogVerifyFragment(BaseCommonActivity activity,
                                         SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult result) {
        if (mPasswordValidateDialogControl == null) {
            mPasswordValidateDialogControl = new PasswordValidateDialogControl(activity);
        }
        mPasswordValidateDialogControl.showPasswordValidateDialog(activity, result);
    }
}

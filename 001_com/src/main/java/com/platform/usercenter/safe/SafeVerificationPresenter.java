/*
 * Forwards each verification action from the view layer to a SafeVerificationModel that this
 * presenter creates and owns. Every argument and the callback are passed through unchanged and in
 * the same order. Results never pass through the presenter; they go straight from the model to the
 * caller's callback. onDestroy hands off to the model so that requests started through this
 * presenter are cancelled when it is torn down.
 */
package com.platform.usercenter.safe;

import com.platform.usercenter.old.net.IRequestTaskCallback;

public class SafeVerificationPresenter implements SafeVerificationContract.ISafeVerificationBasePresenter {
    private final SafeVerificationModel mSafeVerificationModel;

    /**
     * The presenter registers itself with the view before the model field is assigned, so the view
     * must not call presenter methods from inside setPresenter.
     */
    public SafeVerificationPresenter(SafeVerificationContract.ISafeVerificationBaseView iSafeVerificationBaseView) {
        iSafeVerificationBaseView.setPresenter(this);
        this.mSafeVerificationModel = new SafeVerificationModel();
    }

    /**
     * Serves callers that have no view to attach. The model is still created, so every method
     * behaves exactly as with the other constructor.
     */
    public SafeVerificationPresenter() {
        this.mSafeVerificationModel = new SafeVerificationModel();
    }

    @Override
    public void getVerificationStatus(String str, String str2, IRequestTaskCallback iRequestTaskCallback, String str3) {
        this.mSafeVerificationModel.reqGetVerificationStatus(str, str2, iRequestTaskCallback, str3);
    }

    @Override
    public void logoutVerifyPwd(String str, IRequestTaskCallback iRequestTaskCallback, String str2) {
        this.mSafeVerificationModel.reqLogoutVerifyPwd(str, iRequestTaskCallback, str2);
    }

    @Override
    public void onDestroy() {
        SafeVerificationModel safeVerificationModel = this.mSafeVerificationModel;
        if (safeVerificationModel != null) {
            safeVerificationModel.onDestroy();
        }
    }

    @Override
    public void queryValidateResult(String str, IRequestTaskCallback iRequestTaskCallback, String str2) {
        this.mSafeVerificationModel.queryValidateResult(str, iRequestTaskCallback, str2);
    }

    @Override
    public void resendEmergencyVerificationCode(String str, String str2, String str3, IRequestTaskCallback iRequestTaskCallback, String str4) {
        this.mSafeVerificationModel.reqResendEmergencyVerificationCode(str, str2, str3, iRequestTaskCallback, str4);
    }

    @Override
    public void resendVerificationCode(String str, String str2, IRequestTaskCallback iRequestTaskCallback, String str3) {
        this.mSafeVerificationModel.reqResendVerificationCode(str, str2, iRequestTaskCallback, str3);
    }

    /**
     * validateComplementInfo is served by the model's reqValidateInfo; the two names differ but
     * take the same arguments in the same order.
     */
    @Override
    public void validateComplementInfo(String str, String str2, String str3, IRequestTaskCallback iRequestTaskCallback, String str4) {
        this.mSafeVerificationModel.reqValidateInfo(str, str2, str3, iRequestTaskCallback, str4);
    }

    @Override
    public void validatePsw(String str, String str2, String str3, IRequestTaskCallback iRequestTaskCallback, String str4) {
        this.mSafeVerificationModel.reqValidatePsw(str, str2, str3, iRequestTaskCallback, str4);
    }

    @Override
    public void validateVerificationCode(String str, String str2, String str3, IRequestTaskCallback iRequestTaskCallback, String str4) {
        this.mSafeVerificationModel.reqValidateVerificationCode(str, str2, str3, iRequestTaskCallback, str4);
    }
}

/*
 * Drives the real-name page. Each request first puts the view in its loading state, then sends the
 * user's data with the screen size, and every answer hides the loading. A verification ends in one
 * of four outcomes, checked in this order: success, a captcha to solve (kept in captchaData, then
 * the form is sent again through view.submit), accounts already bound (kept in authErrorData for
 * the failure result page), or an error dialog. A removal either succeeds or shows an error
 * dialog, first keeping any captcha in removeCaptchaData. captchaData and removeCaptchaData
 * persist until their own request succeeds.
 */
package com.platform.usercenter.authentication;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.authentication.domain.protocol.AuthRealNameDeleteProtocol;
import com.platform.usercenter.authentication.domain.protocol.AuthWithNameCardProtocol;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.setting.realname.AuthResultType;
import com.platform.usercenter.support.network.NetworkCallback;

/**
 * Sends the real-name verification and removal requests and shows their outcome on the page.
 * When the server answers that a captcha is needed, the captcha is kept for the page to show and
 * the request is sent again with its ticket.
 */
public class AuthenticationPresenterImpl implements AuthenticationContract.AuthenticationPresenter {

    private final AuthenticationContract.AuthenticationView view;
    private AuthWithNameCardProtocol.AuthErrorData captchaData;
    private AuthWithNameCardProtocol.AuthErrorData authErrorData;
    private AuthRealNameDeleteProtocol.AuthErrorData removeCaptchaData;

    public AuthenticationPresenterImpl(AuthenticationContract.AuthenticationView view) {
        this.view = view;
        // The presenter registers itself with the view, so the view holds it before any request
        // starts.
        view.setPresenter(this);
    }

    @Override
    public void verifyRealName(String captchaTicket, String realName, String idCard, String userToken) {
        Context context = view.getViewContext();
        // Shows the loading state; the success path and the failure path below both call
        // hideLoading first.
        view.onStatusChanged(false, 0);
        // Screen width and height are sent as decimal strings; for example, 1080 by 2400 becomes
        // "1080" and "2400".
        AuthWithNameCardProtocol.AuthWithNameCardReq req = new AuthWithNameCardProtocol.AuthWithNameCardReq(
                captchaTicket, userToken, idCard, realName,
                String.valueOf(DensityUtil.getScreenWidth(context)), String.valueOf(DensityUtil.getScreenHeight(context)));
        AuthWithNameCardProtocol protocol = new AuthWithNameCardProtocol();
        protocol.sendRequestByJson(hashCode(), req, new NetworkCallback<AuthWithNameCardProtocol.AuthWithNameCardRes>() {
            @Override
            public void onSuccess(AuthWithNameCardProtocol.AuthWithNameCardRes result) {
                view.hideLoading();
                // A null result falls past this check with error null, so it ends in an error
                // dialog with an empty code.
                if (result != null && result.isSuccess()) {
                    captchaData = null;
                    view.showResult(AuthResultType.AUTH_SUCCESS.ordinal());
                    return;
                }
                AuthWithNameCardProtocol.AuthWithNameCardError error = result == null ? null : result.getError();
                // The captcha is checked before the bound accounts, so an answer that carries both
                // asks for the captcha first.
                if (error != null && error.getErrorData() != null
                        && !TextUtils.isEmpty(error.getErrorData().getCaptchaHtml())) {
                    // the server wants a captcha first: the page opens it and sends again
                    captchaData = error.getErrorData();
                    // getCaptchaData now returns this captcha for the resent form.
                    view.submit();
                    return;
                }
                // Reached only when there is no captcha; an empty binding list falls through to
                // the error dialog.
                if (error != null && error.getErrorData() != null && error.getErrorData().getCurrentBinding() != null
                        && !error.getErrorData().getCurrentBinding().isEmpty()) {
                    // the real name is already bound to other accounts: the result page lists them
                    authErrorData = error.getErrorData();
                    view.showResult(AuthResultType.AUTH_FAIL.ordinal());
                    return;
                }
                // An error with code 1112 shows "1112"; a missing error shows "".
                view.showErrorDialog(error == null ? "" : String.valueOf(error.code));
            }

            @Override
            public void onFail(int errorCode) {
                view.hideLoading();
                // Transport failures use the same dialog, showing the callback's code.
                view.showErrorDialog(String.valueOf(errorCode));
            }
        });
    }

    @Override
    public void removeRealName(String appKey, String realName, String idCard, String captchaTicket, String userToken) {
        Context context = view.getViewContext();
        view.onStatusChanged(false, 0);
        AuthRealNameDeleteProtocol.AuthRealNameDeleteReq req = new AuthRealNameDeleteProtocol.AuthRealNameDeleteReq(
                appKey, userToken, realName, idCard, captchaTicket,
                String.valueOf(DensityUtil.getScreenWidth(context)), String.valueOf(DensityUtil.getScreenHeight(context)));
        AuthRealNameDeleteProtocol protocol = new AuthRealNameDeleteProtocol();
        protocol.sendRequestByJson(hashCode(), req, new NetworkCallback<AuthRealNameDeleteProtocol.AuthRealNameDeleteRes>() {
            @Override
            public void onSuccess(AuthRealNameDeleteProtocol.AuthRealNameDeleteRes result) {
                view.hideLoading();
                if (result != null && result.isSuccess()) {
                    // Only a successful removal clears the kept captcha; a failure without a
                    // captcha leaves an older one in place.
                    removeCaptchaData = null;
                    view.showResult(AuthResultType.REMOVE_AUTH_INFO_SUCCESS.ordinal());
                    return;
                }
                AuthRealNameDeleteProtocol.AuthRealNameDeleteError error = result == null ? null : result.getError();
                // Unlike verification, a removal that needs a captcha does not call submit; it
                // still ends in the error dialog.
                if (error != null && error.getErrorData() != null
                        && !TextUtils.isEmpty(error.getErrorData().getCaptchaHtml())) {
                    // kept for the next removal attempt, which opens the captcha first
                    removeCaptchaData = error.getErrorData();
                }
                // A null result or missing error shows an empty code, as in verification.
                view.showErrorDialog(error == null ? "" : String.valueOf(error.code));
            }

            @Override
            public void onFail(int errorCode) {
                view.hideLoading();
                view.showErrorDialog(String.valueOf(errorCode));
            }
        });
    }

    /** The accounts the real name is already bound to, from the last failed verification. */
    public AuthWithNameCardProtocol.AuthErrorData getAuthErrorData() {
        // Set only by the binding branch and never reset here, so it returns the last such answer.
        return authErrorData;
    }

    @Override
    public AuthWithNameCardProtocol.AuthErrorData getCaptchaData() {
        // Null until a verification asks for a captcha, and null again after a successful
        // verification.
        return captchaData;
    }

    @Override
    public AuthRealNameDeleteProtocol.AuthErrorData getRemoveCaptchaData() {
        // Set only when a removal's answer carries captcha HTML, and cleared by a successful
        // removal.
        return removeCaptchaData;
    }
}

package com.platform.usercenter.authentication;

import android.content.Context;

import com.platform.usercenter.authentication.domain.protocol.AuthRealNameDeleteProtocol;
import com.platform.usercenter.authentication.domain.protocol.AuthWithNameCardProtocol;

/**
 * The real-name page and the presenter that verifies or removes the user's real name.
 */
public interface AuthenticationContract {

    interface AuthenticationView {
        /** Sends the form again, e.g. once the server asked for a captcha. */
        void submit();

        void showErrorDialog(String errorCode);

        /** Shows the result page; result is an ordinal of AuthResultType. */
        void showResult(int result);

        void setPresenter(AuthenticationPresenter presenter);

        /** A request started (shows the loading state). */
        void onStatusChanged(boolean isDataNull, int state);

        void hideLoading();

        Context getViewContext();
    }

    interface AuthenticationPresenter {
        void verifyRealName(String captchaTicket, String realName, String idCard, String userToken);

        void removeRealName(String appKey, String realName, String idCard, String captchaTicket, String userToken);

        /** The captcha the server asked for on the last verification, or null. */
        AuthWithNameCardProtocol.AuthErrorData getCaptchaData();

        /** The captcha the server asked for on the last removal, or null. */
        AuthRealNameDeleteProtocol.AuthErrorData getRemoveCaptchaData();
    }
}

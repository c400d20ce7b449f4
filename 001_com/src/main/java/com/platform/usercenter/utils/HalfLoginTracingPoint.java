/*
 * Turns third-party login events into tracking uploads for the half-screen login flow. point
 * dispatches on the numeric event type: start events upload a start marker plus a per-platform
 * record, authorization results go to statisticsAuthorizeResult, and failures go to
 * thirdLoginFailStatistics. The failure path picks the platform from the global
 * current-authorization constant, not from the event. The pageType field is set by the owning
 * listener and is attached to every per-platform record, so it needs to be set before events
 * arrive.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.tools.log.UCLogUtil;

public class HalfLoginTracingPoint {

    private static final String TAG = "HalfLoginTracingPoint";
    boolean isHalfLogin;

    String pageType;

    /**
     * Maps the platform enum to its matching per-platform record, using the given source label.
     * Platforms without a case upload nothing.
     */
    void eventIdLogin(ThirdType params, String from) {
        switch (params) {
            case FB:
                AccountTrace.INSTANCE.upload(LoginHalfTrace.lianshuLogin(pageType, from));
                break;
            case WEI_XIN:
                AccountTrace.INSTANCE.upload(LoginHalfTrace.weixinLogin(pageType, from));
                break;
            case KOU_KOU:
                AccountTrace.INSTANCE.upload(LoginHalfTrace.koukouLogin(pageType, from));
                break;
            case LN:
                AccountTrace.INSTANCE.upload(LoginHalfTrace.lnLogin(pageType, from));
                break;
            case GG:
                AccountTrace.INSTANCE.upload(LoginHalfTrace.gugeLogin(pageType, from));
                break;
            default:
                break;
        }
    }

    /**
     * Types 6, 7 and 9 share one failure path. Type 10 is counted as a failure with code 0, type
     * 11 is only logged, and any unlisted type is ignored.
     */
    public void point(ThirdLoginObserver.ThirdLoginEvent thirdLoginEvent) {
        int type = thirdLoginEvent.getType();
        if (0 == type) {
            AccountTrace.INSTANCE.upload(
                    ProphetTrace.uploadProphet("LoginEventStart", "ThirdLogin", "ThirdLogin",
                            "ThirdLogin", "" + System.currentTimeMillis()));
            // The payload must be a ThirdType for the cast below. A null payload skips only the
            // per-platform record; the start marker has already been uploaded with the current
            // time.
            if (thirdLoginEvent.getData() != null) {
                eventIdLogin((ThirdType) thirdLoginEvent.getData(), "loading");
            }
        } else if (5 == type) {
            // On success the event data, rendered as a string, is passed in as the code.
            statisticsAuthorizeResult(true, thirdLoginEvent.data2String(), null);
        } else if (7 == type
                || 6 == type
                || 9 == type) {
            thirdLoginFailStatistics(thirdLoginEvent.getCode(), thirdLoginEvent.getMessage());
        } else if (8 == type) {
            // On authorization failure the payload's toString becomes the error text. With no
            // payload it stays null, so statisticsAuthorizeResult uploads nothing.
            String fail = null;
            if (thirdLoginEvent.getData() != null) {
                fail = thirdLoginEvent.getData().toString();
            }
            statisticsAuthorizeResult(false, "", fail);
        } else if (10 == type) {
            UCLogUtil.i(TAG, "loginResult is null return");
            thirdLoginFailStatistics(0, "loginResult is null return");
        } else if (11 == type) {
            UCLogUtil.i(TAG, "loginComplete");
        }
    }


    /**
     * The same event id fills both id arguments. Success uploads two records: the old-style
     * third-login record with the code and current authorization, and a register-type record
     * marked "success". Failure uploads one register-type record with the error text, and only
     * when that text is non-empty.
     */
    private void statisticsAuthorizeResult(boolean success, String code, String error) {
        String eventId = ThirdLoginStatistic.eventIdLoginRegister();
        if (success) {
            AccountTrace trace = AccountTrace.INSTANCE;
            trace.upload(ThirdOldTrace.thirdLogin(code, AuthorizeConstants.AUTHORIZE_CURRENT));
            trace.upload(LoginHalfTrace.loginRegisterType(eventId, eventId, "success"));
        } else {
            if (!TextUtils.isEmpty(error)) {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.loginRegisterType(eventId, eventId, error));
            }
        }
    }

    /**
     * 三方失败的时候统计
     */
    void thirdLoginFailStatistics(int code, String message) {
        // AUTHORIZE_CURRENT is compared case-insensitively against four constants in turn. A value
        // matching none of them falls to the gugeLogin record. In every branch, onCodeAndMsg
        // merges the code and message into the source label.
        if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_WX)) {
            AccountTrace.INSTANCE.upload(LoginHalfTrace.weixinLogin(pageType, ThirdLoginStatistic.onCodeAndMsg(code, message)));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_PENGUIN)) {
            AccountTrace.INSTANCE.upload(LoginHalfTrace.koukouLogin(pageType, ThirdLoginStatistic.onCodeAndMsg(code, message)));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_FB)) {
            AccountTrace.INSTANCE.upload(LoginHalfTrace.lianshuLogin(pageType, ThirdLoginStatistic.onCodeAndMsg(code, message)));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_LN)) {
            AccountTrace.INSTANCE.upload(LoginHalfTrace.lnLogin(pageType, ThirdLoginStatistic.onCodeAndMsg(code, message)));
        } else {
            AccountTrace.INSTANCE.upload(LoginHalfTrace.gugeLogin(pageType, ThirdLoginStatistic.onCodeAndMsg(code, message)));
        }
    }
}

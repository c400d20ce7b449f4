/*
 * Turns third-party login events into trace uploads through AccountTrace.INSTANCE. point checks
 * the event type codes in a fixed order and routes each one to a start trace, an
 * authorization-result helper, a failure helper or a success helper; any other type uploads
 * nothing. The failure and success helpers choose the trace builder by comparing
 * AuthorizeConstants.AUTHORIZE_CURRENT case-insensitively with the known channels. eventIdLogin
 * instead chooses it from the event's ThirdType.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * description: 全局第三方登录统计
 */
public class FullLoginTracingPoint {

    private static final String TAG = "FullLoginTracingPoint";

    /**
     * Maps each ThirdType to its LoginFullTrace builder with errorMsg as the result text; types
     * without a case upload nothing.
     */
    private static void eventIdLogin(ThirdType type, String errorMsg) {
        switch (type) {
            case FB:
                AccountTrace.INSTANCE.upload(LoginFullTrace.lianshuLogin(errorMsg));
                break;
            case KOU_KOU:
                AccountTrace.INSTANCE.upload(LoginFullTrace.koukouLogin(errorMsg));
                break;
            case WEI_XIN:
                AccountTrace.INSTANCE.upload(LoginFullTrace.weixinLogin(errorMsg));
                break;
            case GG:
                AccountTrace.INSTANCE.upload(LoginFullTrace.gugeLogin(errorMsg));
                break;
            case LN:
                AccountTrace.INSTANCE.upload(LoginFullTrace.lnLogin(errorMsg));
                break;
            default:
                break;
        }
    }

    public static void point(ThirdLoginObserver.ThirdLoginEvent event) {
        if (event.isType(0)) {
            // The start trace carries the current time in milliseconds, as a string.
            AccountTrace.INSTANCE.upload(ProphetTrace.uploadProphet("LoginEventStart", "ThirdLogin", "ThirdLogin", "ThirdLogin", System.currentTimeMillis() + ""));
            // instanceof also rules out null, which the enum switch in eventIdLogin would reject
            // with a NullPointerException.
            if (event.getData() instanceof ThirdType) {
                ThirdType type = (ThirdType) event.getData();
                eventIdLogin(type, "loading");
            }
        } else if (event.isType(1)) {
            //授权取消
            statisticsAuthorizeResult(false, "", null);
        } else if (event.isType(5)) {
            //授权成功
            statisticsAuthorizeResult(true, event.data2String(), null);
        } else if (event.isType(7)) {
            //resource is null return
            thirdLoginFailStatistics(0, "resource is null return");
        } else if (event.isType(6)) {
            //授权失败
            thirdLoginFailStatistics(event.getCode(), event.getMessage());
        } else if (event.isType(8)) {
            //授权结果校验错误

            String data = null;
            // A null payload leaves data null, and statisticsAuthorizeResult then uploads nothing
            // for this event.
            if (event.getData() != null) {
                data = event.getData().toString();
            }
            statisticsAuthorizeResult(false, "", data);

        } else if (event.isType(10)) {
            //loginResult is null return
            UCLogUtil.i(TAG, "loginResult is null return");
            // Like the type-7 case, this failure has no code of its own, so 0 is passed.
            thirdLoginFailStatistics(0, "loginResult is null return");
        } else if (event.isType(11)) {
            //登录成功
            thirdLoginSuccessStatistics();
        }

    }

    private static void statisticsAuthorizeResult(boolean isSuccess, String message, String errorMessage) {
        // One id fills both event-id slots of the login/register trace.
        String eventId = ThirdLoginStatistic.eventIdLoginRegister();


        // Success uploads two traces, the first tagged with AUTHORIZE_CURRENT. A failure uploads a
        // trace only when errorMessage is non-empty, so the cancel event, which passes null,
        // uploads nothing. For example, a type-8 event whose data prints as "x" uploads
        // loginRegisterType(id, id, "x").
        if (isSuccess) {
            AccountTrace.INSTANCE.upload(ThirdOldTrace.thirdLogin(message, AuthorizeConstants.AUTHORIZE_CURRENT));
            AccountTrace.INSTANCE.upload(LoginFullTrace.loginRegisterType(eventId, eventId, "success"));

        } else if (!TextUtils.isEmpty(errorMessage)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.loginRegisterType(eventId, eventId, errorMessage));
        }
    }

    private static void thirdLoginFailStatistics(int code, String message) {

        // Code and message are merged by ThirdLoginStatistic.onCodeAndMsg; any channel value not
        // matched by these comparisons falls through to the gugeLogin trace.
        if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_WX)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.weixinLogin(ThirdLoginStatistic.onCodeAndMsg(code, message)));
        } else if (AuthorizeConstants.AUTHORIZE_PENGUIN.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_CURRENT)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.koukouLogin(ThirdLoginStatistic.onCodeAndMsg(code, message)));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_FB)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.lianshuLogin(ThirdLoginStatistic.onCodeAndMsg(code, message)));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_LN)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.lnLogin(ThirdLoginStatistic.onCodeAndMsg(code, message)));
        } else {
            AccountTrace.INSTANCE.upload(LoginFullTrace.gugeLogin(ThirdLoginStatistic.onCodeAndMsg(code, message)));
        }

    }

    private static void thirdLoginSuccessStatistics() {

        // Same channel order and fallback as thirdLoginFailStatistics, with the fixed text
        // "success" in place of a code and message.
        if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_WX)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.weixinLogin("success"));
        } else if (AuthorizeConstants.AUTHORIZE_PENGUIN.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_CURRENT)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.koukouLogin("success"));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_FB)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.lianshuLogin("success"));
        } else if (AuthorizeConstants.AUTHORIZE_CURRENT.equalsIgnoreCase(AuthorizeConstants.AUTHORIZE_LN)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.lnLogin("success"));
        } else {
            AccountTrace.INSTANCE.upload(LoginFullTrace.gugeLogin("success"));
        }

    }
}

/*
 * Holds two timeouts for the find-phone exchange and turns expiry into a default result. No verify
 * answer within 7 s reports needVerifyId(true), and no logout answer within 5 s reports fail().
 * The owning connection starts each timer after its send and cancels it when the reply arrives.
 */
package com.platform.usercenter.findphone;

import com.platform.usercenter.old.TimeOutTimer;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 客户端超时处理
 * 1. 关闭手机超时Timer
 * 2. 查询是否需要密码超时Timer
 *
 */
class FpTimer {

    private static final String TAG = "FpTimer";

    /**
     * 7 s for the verify query; expiry assumes that verification is needed.
     */
    private static final long IS_OPEN_TIME_OUT = 7 * 1000L; // 查询是否需要验证密码

    private static final long LOGOUT_TIME_OUT = 5 * 1000L; // 手机关闭需要时间

    private final TimeOutTimer mTimerForLogout;
    private final TimeOutTimer mTimerForGetIsOpen;

    private final ILogoutRequest mRequest;

    FpTimer(ILogoutRequest request) {
        this.mRequest = request;

        // Expiry reports the logout as failed, and FindPhoneServiceConnect.fail then cancels this
        // same timer.
        mTimerForLogout = new TimeOutTimer(LOGOUT_TIME_OUT) {
            @Override
            protected void onTimeout() {
                mRequest.fail();
                UCLogUtil.e(TAG, "：timeout remove TYPE_REQUEST_IS_NEED_VERIFY_PWD等待查找手机是否打开超时，最长等待时间为" + LOGOUT_TIME_OUT / 1000 + "S");
            }
        };

        mTimerForGetIsOpen = new TimeOutTimer(IS_OPEN_TIME_OUT) {
            @Override
            protected void onTimeout() {
                mRequest.needVerifyId(true);
                UCLogUtil.e(TAG, "：timeout remove TYPE_REQUEST_REQUEST_LOGOUT等待查找手机关闭超时，最长等待时间为" + IS_OPEN_TIME_OUT / 1000 + "S");
            }
        };
    }

    void startQuery() {
        mTimerForGetIsOpen.start();
    }

    void startLogout() {
        mTimerForLogout.start();
    }

    void cancelQuery() {
        mTimerForGetIsOpen.cancel();
    }

    void cancelLogout() {
        mTimerForLogout.cancel();
    }
}

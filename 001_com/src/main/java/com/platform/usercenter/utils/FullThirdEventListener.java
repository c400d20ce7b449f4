/*
 * Reacts to third-party login events for the full-screen login flow. Every event is first tagged
 * "login_full", logged and passed to FullLoginTracingPoint for tracking, and is then handled by
 * its type. Type 0 asks the process provider to record a non-half business type, and type 2 shows
 * the generic login-failure toast. Type 6 either starts the unfreeze flow or toasts the message,
 * type 9 toasts and closes the host activity, and type 7 toasts the message. Any other type is
 * tracked only.
 */
package com.platform.usercenter.utils;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.account.R;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.third.data.LoginErrorData;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;

/**
 * 纯code，服务于全屏3方登录
 */
public class FullThirdEventListener implements ThirdLoginObserver.IThirdEventListener {
    private static final String TAG = "FullThirdEventListener";
    private Fragment targetFragment;
    IProcessProvider mProcessProvider;


    private UnfreezeLoginObserver mUnfreezeLoginObserver;

    /**
     * One unfreeze observer is created per listener and bound to the same fragment that the toasts
     * are shown from.
     */
    public FullThirdEventListener(Fragment targetFragment, IProcessProvider processProvider) {
        this.targetFragment = targetFragment;
        this.mProcessProvider = processProvider;
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(targetFragment);
    }

    @Override
    public void onEvent(ThirdLoginObserver.ThirdLoginEvent event) {
        // The tag is set on every event before tracking runs, so this event's statistics carry the
        // full-screen tag.
        ThirdLoginStatistic.setLoginTag("login_full");
        UCLogUtil.d("onEvent:" + event);
        FullLoginTracingPoint.point(event);
        if (event.isType(0)) {
            // With a null provider the business-type record is skipped silently; the event has
            // still been tracked above.
            if (mProcessProvider != null) {
                mProcessProvider.generateBusinessType(new BusinessTypeData.Builder()
                        .fromType("app_full_third_party_login")
                        .group("app_third_login")
                        .isHalfLogin(false));
            }
        } else if (event.isType(2)) {
            // requireContext throws if the fragment is detached, so this branch needs the fragment
            // to be attached when the event arrives.
            CustomToast.showToast(targetFragment.requireContext(), R.string.ac_ui_login_fail);
        } else if (event.isType(6)) {
            // 3018：帐号被冻结，进入解冻流程
            if (3018 == event.getCode()
                    && event.getData() != null && event.getData() instanceof LoginErrorData) {
                LoginErrorData d = (LoginErrorData) event.getData();
                // Only code 3018 with a LoginErrorData payload takes the unfreeze path. Any other
                // code or payload falls through to a plain toast of the event message.
                mUnfreezeLoginObserver.launch(new FreezeErrorData(d.linkUrl, d.content));
            } else {
                CustomToast.showToast(targetFragment.requireContext(), event.getMessage());
            }
        } else if (event.isType(9)) {
            CustomToast.showToast(targetFragment.requireContext(), event.getMessage());
            // Type 9 is the only branch here that ends the screen, and it does so after the toast
            // is queued.
            targetFragment.requireActivity().finish();
        } else if (event.isType(7)) {
            CustomToast.showToast(targetFragment.requireContext(), event.getMessage());
        }
    }

}

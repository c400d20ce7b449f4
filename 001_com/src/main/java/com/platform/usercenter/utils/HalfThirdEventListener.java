/*
 * Handles third-party login events for the half-screen login flow and keeps its own
 * HalfLoginTracingPoint in step with the page type and half-login flag given through the setters.
 * Each event is tagged "login_half", logged and tracked before its type is handled. Types 1 and 2
 * broadcast a login failure to the requesting package, and type 0 records a half-login business
 * type. Types 5 and 8 post a loading progress value to the view model. Types 6, 7 and 9 show
 * messages, start the unfreeze flow or close the activity.
 */
package com.platform.usercenter.utils;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.third.data.LoginErrorData;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;

/**
 * 纯code，3方登录事件处理及打点
 */
public class HalfThirdEventListener implements ThirdLoginObserver.IThirdEventListener {
    private static final String TAG = "FullThirdEventListener";
    private Fragment targetFragment;
    IProcessProvider mProcessProvider;
    ThirdLoginViewModel mThirdLoginViewModel;
    boolean isHalfLogin;

    /**
     * Created with the listener and never replaced, so the setters below always write through to
     * this one instance.
     */
    private HalfLoginTracingPoint mHalfLoginTracingPoint = new HalfLoginTracingPoint();

    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    String pageType;

    public HalfThirdEventListener(Fragment targetFragment, IProcessProvider processProvider, ThirdLoginViewModel thirdLoginViewModel) {
        this.targetFragment = targetFragment;
        this.mProcessProvider = processProvider;
        this.mThirdLoginViewModel = thirdLoginViewModel;
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(targetFragment);
    }

    /**
     * Copies the value into both this listener and the tracing point, which attaches it to its
     * per-platform records.
     */
    public void setPageType(String pageType) {
        this.mHalfLoginTracingPoint.pageType = pageType;
        this.pageType = pageType;
    }

    public void setHalfLogin(boolean halfLogin) {
        this.mHalfLoginTracingPoint.isHalfLogin = halfLogin;
        this.isHalfLogin = halfLogin;
    }

    /**
     * Broadcasts a failure with the fixed code 30001004 and reason "cancel" to the package held by
     * GlobalReqPackageManager. It uses the application context, so it does not depend on the
     * fragment being attached.
     */
    private void loginFail() {
        UCLogUtil.i(TAG, "loginFail==================");
        SendBroadCastHelper.sendLoginFailBroadcast(BaseApp.mContext, GlobalReqPackageManager.getInstance().getPackageName(),
                30001004, "cancel");
    }

    @Override
    public void onEvent(ThirdLoginObserver.ThirdLoginEvent event) {
        ThirdLoginStatistic.setLoginTag("login_half");
        UCLogUtil.d("onEvent:" + event);
        mHalfLoginTracingPoint.point(event);
        if (event.isType(1)) {
            loginFail();
        } else if (event.isType(0)) {
            if (mProcessProvider != null) {
                mProcessProvider.generateBusinessType(new BusinessTypeData.Builder()
                        .fromType("app_half_third_party_login")
                        .group("app_third_login")
                        .isHalfLogin(true));
            }
        } else if (event.isType(2)) {
            loginFail();
            // Type 2 both broadcasts the failure and shows the generic failure toast; type 1 only
            // broadcasts.
            CustomToast.showToast(targetFragment.requireContext(), R.string.ac_ui_login_fail);
            if (isHalfLogin) {
                return;
            }
        } else if (event.isType(5)) {
            // LiveData.setValue must be called on the main thread, so these events need to be
            // delivered there.
            mThirdLoginViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
        } else if (event.isType(7)) {
            // getContext returns null instead of throwing when the fragment is detached, unlike
            // the requireContext call used for type 2.
            CustomToast.showToast(targetFragment.getContext(), event.getMessage());
        } else if (event.isType(6)) {
            // 3018：帐号被冻结，进入解冻流程
            if (3018 == event.getCode()
                    && event.getData() != null && event.getData() instanceof LoginErrorData) {
                LoginErrorData d = (LoginErrorData) event.getData();
                mUnfreezeLoginObserver.launch(new FreezeErrorData(d.linkUrl, d.content));
            } else {
                CustomToast.showToast(targetFragment.getContext(), event.getMessage());
            }
        } else if (event.isType(8)) {
            // Types 5 and 8, which the tracing point records as authorization success and failure,
            // post the same loading state.
            mThirdLoginViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
        } else if (event.isType(9)) {
            CustomToast.showToast(targetFragment.getContext(), event.getMessage());
            // requireActivity throws if the fragment is no longer attached to an activity.
            targetFragment.requireActivity().finish();
        }
    }


}

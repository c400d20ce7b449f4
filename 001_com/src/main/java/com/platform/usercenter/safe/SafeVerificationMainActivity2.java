/*
 * Runs a multi-step account verification flow and reports one result back to the caller's
 * Messenger before closing. initData reads the auth list, process token and check type from the
 * launching intent. preShowFragment then walks the list, moving mCurAuthIndex and mCurDetailIndex
 * forward one step at a time, and startNextDetail turns each step into a fragment according to its
 * operateType. Fragments report back through the callback methods, which either call
 * preShowFragment again or finish with a failure or cancel message. Once the list is used up,
 * defaultAuth either logs the account out or asks the server for the final validation ticket. Back
 * navigation follows mBackStackFragmentList, not the FragmentManager back stack.
 */
package com.platform.usercenter.safe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ApkInject;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.constant.SafeVerificationConstant;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.UpdateUserName;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.ui.BaseToolbarActivity;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.LogoutAfterVerifyPwdBean;
import com.platform.usercenter.newcommon.IUpdateActionBar;
import com.platform.usercenter.old.FindPhoneLogoutControl;
import com.platform.usercenter.old.IFindPhoneLogoutProxy;
import com.platform.usercenter.old.net.IRequestTaskCallback;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.safe.parser.SafeGetVerificationStatusProtocol;
import com.platform.usercenter.safe.parser.SafeQueryValidateResultProtocol;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.support.webview.IFragmentBackHandler;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.viewmodel.LogoutViewModel;
import com.platform.usercenter.webview.FragmentSecurityWebViewLoading;
import com.platform.usercenter.webview.IActivitySecurityWebLoadingCallback;

import java.util.ArrayList;
import java.util.List;

@IgnoreTrace
public class SafeVerificationMainActivity2 extends BaseToolbarActivity implements SafeVerificationContract.ISafeVerificationActivityCallback, IUpdateActionBar, IActivitySecurityWebLoadingCallback {

    //设置密码
    private static final String SAFE_TYPE_SET_PSW = "setPassword";

    //校验密码
    private static final String VALIDATE = "validatePassword";

    /**
     * Filled in by ApkInject inside onCreate, which must happen before the view model is created
     * from it.
     */
    public ViewModelProvider.Factory mFactory;
    /**
     * Only set when the password step is shown; saved and restored with the instance state.
     */
    private SafeGetVerificationStatusProtocol.Detail mSaveDetail;
    /**
     * Replaced by the token from each successful step (onVerificationResult). It is passed to
     * every step fragment and appended to web page URLs.
     */
    private String mProcessToken;
    private boolean mIsFromMultiSelectFragment;
    /**
     * Read by defaultAuth to choose between the logout path and the validate-result query.
     */
    private int checkType = SafeGetVerificationStatusProtocol.CHECK_TYPE_NOT_LOGOUT;
    private List<SafeGetVerificationStatusProtocol.Auth> mAuthList;
    /**
     * Index of the next auth to show; once it reaches mAuthList.size() the flow ends in
     * defaultAuth.
     */
    private int mCurAuthIndex = 0;
    /**
     * Index of the next detail inside a multi-detail auth; reset to 0 whenever mCurAuthIndex moves
     * on.
     */
    private int mCurDetailIndex = 0;
    /**
     * True when the last preShowFragment step moved mCurAuthIndex forward; checkIsLastDetail reads
     * it.
     */
    private boolean mIsAuthIndexIncrease = false;
    /**
     * Ticket returned by the latest successful step; used as the logout ticket in defaultAuth.
     */
    private String ticketNo = "";
    /**
     * Starts as a cancel result, so any exit that is not overwritten reports cancel. Success paths
     * overwrite its fields before sending it.
     */
    private UCVerifyResultEntity mUCVerifyResultEntity;
    /**
     * Comes from the request entity; stays null when the request extra is missing.
     */
    private Messenger mThirdMessenger;
    /**
     * Shown fragments in display order, with the top fragment last; handleBackPress pops from the
     * end.
     */
    private ArrayList<Fragment> mBackStackFragmentList;
    /**
     * Lets the first fragment appear without the slide animation.
     */
    private boolean mIsShowFirstFragment = true;
    private LogoutViewModel mLogoutViewModel;
    /**
     * Defaults to true, so if logout starts before the status callback arrives, the close-first
     * path is taken.
     */
    private boolean mIsFindPhoneOpen = true;
    private FindPhoneLogoutControl mFindPhoneLogoutControl;

    private HomeKeyDispacherHelper mHomeKeyDispatcherHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing hook and injection run before super.onCreate so that mFactory is set when
        // the view model is built.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "SafeVerificationMainActivity2", getIntent().getExtras());
        ApkInject.init();
        ApkInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        mLogoutViewModel = ViewModelProviders.of(this, mFactory).get(LogoutViewModel.class);
        // initData may call finish(), but the home key helper and the status check below are still
        // set up afterwards.
        initData();
        mHomeKeyDispatcherHelper = new HomeKeyDispacherHelper(this);
        mHomeKeyDispatcherHelper.registerHomeKeyPress(this);
        // The answer arrives asynchronously and only updates mIsFindPhoneOpen; the loading
        // callback does nothing.
        checkFindPhoneOpen();
    }

    private void checkFindPhoneOpen() {
        IFindPhoneLogoutProxy.FindPhoneStatusCallback callback = new IFindPhoneLogoutProxy.FindPhoneStatusCallback() {

            @Override
            public void isNeedVerifyPwd(boolean isFinsPhoneOpen) {
                mIsFindPhoneOpen = isFinsPhoneOpen;
            }

            @Override
            public void loading() {

            }
        };
        mFindPhoneLogoutControl = new FindPhoneLogoutControl(callback);
        mFindPhoneLogoutControl.checkFindPhoneIsOpen(this);
    }


    /**
     * This runs after onCreate, so restored values replace the process token and check type that
     * initData read from the intent. The auth list and the cursors are not restored; they come
     * from the intent again.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("intent_extra_safe_detail")) {
                mSaveDetail = savedInstanceState.getParcelable("intent_extra_safe_detail");
            }
            if (savedInstanceState.containsKey("intent_extra_safe_process_token")) {
                mProcessToken = savedInstanceState.getString("intent_extra_safe_process_token");
            }

            if (savedInstanceState.containsKey("intent_extra_safe_is_from_multi_fragment")) {
                mIsFromMultiSelectFragment = savedInstanceState.getBoolean("intent_extra_safe_is_from_multi_fragment");
            }

            if (savedInstanceState.containsKey("intent_extra_safe_check_type")) {
                checkType = savedInstanceState.getInt("intent_extra_safe_check_type");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("intent_extra_safe_detail", mSaveDetail);
        outState.putString("intent_extra_safe_process_token", mProcessToken);
        outState.putBoolean("intent_extra_safe_is_from_multi_fragment", mIsFromMultiSelectFragment);
        outState.putInt("intent_extra_safe_check_type", checkType);
        outState.putBoolean("intent_extra_safe_is_last_verification_detail", true);
    }

    /**
     * The home key is treated like back: it either pops a fragment or sends cancel and closes.
     */
    @Override
    public void onHomeKeyPress() {
        super.onHomeKeyPress();
        onBackPressed();
    }

    /**
     * Each early exit sends a failure message and finishes. This happens when the request entity,
     * the status result or its auth list is missing, or when the process token is empty.
     */
    private void initData() {
        mUCVerifyResultEntity = new UCVerifyResultEntity("", "", false, getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel),
                "", "VERIFY_RESULT_CODE_CANCEL");
        Intent intent = getIntent();
        UCVerifyRequestEntity ucVerifyRequestEntity = intent.getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
        if (ucVerifyRequestEntity != null) {
            mUCVerifyResultEntity.requestCode = ucVerifyRequestEntity.requestCode;
            mUCVerifyResultEntity.operateKey = ucVerifyRequestEntity.operateKey;
            mThirdMessenger = ucVerifyRequestEntity.messenger;
        }
        SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult results = intent.getParcelableExtra("intent_extra_safe_status_result");
        // The request entity is read before this check, so when it is null the failure goes to a
        // null messenger.
        if (results == null || results.authList == null || ucVerifyRequestEntity == null) {
            //  这里是异常情况，给第三方回调提示下
            UCVerifyResultNewHelper.sendThirdCallbackFailedMsg("传入参数异常", mUCVerifyResultEntity, mThirdMessenger);
            finish();
            return;
        }

        mAuthList = results.authList;
        mProcessToken = results.processToken;
        checkType = results.checkType;

        if (TextUtils.isEmpty(mProcessToken)) {
            //  这里是异常情况，给第三方回调提示下
            UCVerifyResultNewHelper.sendThirdCallbackFailedMsg("传入参数异常", mUCVerifyResultEntity, mThirdMessenger);
            finish();
            return;
        }

        // Created only after the input checks pass.
        mBackStackFragmentList = new ArrayList<>();

        preShowFragment();
    }

    /**
     * Picks and shows the next step. Example with auths [A chooseOne, B with 2 details]: the first
     * call shows the select page for A and sets the auth index to 1. The next call shows B detail
     * 0 and sets the detail index to 1. The one after shows B detail 1, resets the detail index to
     * 0 and sets the auth index to 2. The last call reaches defaultAuth.
     */
    private void preShowFragment() {
        mIsAuthIndexIncrease = false;

        //预先展示可以展示的验证方法
        if (mAuthList.size() > 0 && mCurAuthIndex < mAuthList.size()) {
            SafeGetVerificationStatusProtocol.Auth curAuth = mAuthList.get(mCurAuthIndex);
            // An auth with no details returns here without showing anything or moving the cursor.
            if (curAuth == null || curAuth.detailList == null || curAuth.detailSize == 0) {
                return;
            }

            //单选
            if (curAuth.isChooseOne) {
                // The cursor moves before the fragment is shown so that checkIsLastDetail inside
                // showNewFragment sees the position after this step. The whole auth counts as one
                // step; the chosen detail comes back through
                // startNextDetailFromMultiSelectFragment.
                mCurAuthIndex++;
                mCurDetailIndex = 0;
                mIsAuthIndexIncrease = true;

                FragmentSafeSelectVerificationType fragmentSafeSelectVerificationType = FragmentSafeSelectVerificationType.newInstance();
                Bundle bundle = new Bundle();
                bundle.putParcelable("intent_extra_safe_auth", curAuth);
                bundle.putParcelable("intent_extra_safe_auth", curAuth);
                // The last argument clears the back list, so going back from the select page ends
                // the flow rather than returning to earlier steps.
                showNewFragment(fragmentSafeSelectVerificationType, bundle, true,true);
            } else {
                authChooseMore(curAuth);
            }
        } else {
            // Reached when every auth has been shown, or when the list is empty.
            defaultAuth();
        }
    }

    /**
     * Shows the details of one auth one after another, moving the cursor before startNextDetail so
     * the last-step check sees the new position.
     */
    private void authChooseMore(SafeGetVerificationStatusProtocol.Auth curAuth) {
        //多选
        SafeGetVerificationStatusProtocol.Detail detail = curAuth.detailList.get(mCurDetailIndex);
        if (!checkDetailIsLegal(detail)) {
            return;
        }

        // With detailSize 3 the detail index goes 0 to 1, then 1 to 2; after index 2 it resets to
        // 0 and the auth index goes up by one.
        if (mCurDetailIndex < curAuth.detailSize - 1) {
            mCurDetailIndex++;
            mIsAuthIndexIncrease = false;
        } else {
            mCurDetailIndex = 0;
            mCurAuthIndex++;
            mIsAuthIndexIncrease = true;
        }
        // true is passed as isLastFragment, which reaches showNewFragment as its clear-history
        // flag, so each step here clears the back list.
        startNextDetail(detail, true, false);
    }

    /**
     * A null detail or an empty pageUrl sends a failure and finishes. Through authChooseMore this
     * applies even to native operate types that do not load a page.
     */
    private boolean checkDetailIsLegal(SafeGetVerificationStatusProtocol.Detail detail) {
        if (detail == null || TextUtils.isEmpty(detail.pageUrl)) {
            //  这里是异常情况，可能服务器的数据返回有问题，给第三方回调提示下
            UCVerifyResultNewHelper.sendThirdCallbackFailedMsg("Detail is null or page url is null. " + " operateType = " + (detail == null ? null : detail.operateType), mUCVerifyResultEntity, mThirdMessenger);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Runs once all steps are done. The logout path uses the ticket saved by the last successful
     * step.
     */
    private void defaultAuth() {
        if (checkType == SafeGetVerificationStatusProtocol.CHECK_TYPE_LOGOUT) {
            if (mIsFindPhoneOpen) {
                closeFindPhone(ticketNo);
            } else {
                requestLogout(ticketNo);
            }
        } else {
            queryValidateResult();
        }

    }


    /**
     * The loading dialog stays up until the logout observer hides it. The callback is moved to the
     * UI thread before touching the activity; on a false result the activity finishes and hides
     * the dialog.
     */
    private void closeFindPhone(String ticketNo) {
        showLoadingDialog(true);
        mFindPhoneLogoutControl.notifyFindPhoneClose(this, ticketNo, isOpenClose -> runOnUiThread(() -> {
            if (isOpenClose) {
                requestLogout(ticketNo);
            } else {
                finish();
                hideLoadingDialog();
            }
        }));
    }

    /**
     * The entity is marked as success before the request because mVerifyTicket sends this same
     * entity once the request succeeds.
     */
    private void requestLogout(String mTicketNo) {
        mUCVerifyResultEntity.isSuccess = true;
        mUCVerifyResultEntity.resultMessage = "Success";
        mUCVerifyResultEntity.ticketNo = mTicketNo;
        mUCVerifyResultEntity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";

        // The activity is the lifecycle owner; mVerifyTicket receives the loading, success and
        // error states.
        mLogoutViewModel.requestLogoutAfterVerifyPwd(mTicketNo, checkType).observe(this, this.mVerifyTicket);
    }

    /**
     * Fetches the secondary token first, then queries the validation result with the process
     * token. Every branch of the callback uploads a trace with its status and finishes.
     */
    private void queryValidateResult() {
        IRequestTaskCallback<CommonResponse> taskCallback = response -> {
            hideLoadingDialog();
            String status = "";
            if (response == null) {
                UCVerifyResultNewHelper.sendThirdCallbackFailedMsg(getString(R.string.ac_ui_dialog_net_error_title), mUCVerifyResultEntity, mThirdMessenger);
                status = "network fail";
            } else if (!response.isSuccess() || response.data == null) {
                // These two response codes are reported through the token-invalid callback; every
                // other failure passes on the server message.
                if (3031 == response.getCode() || 3040 == response.getCode()) {
                    UCVerifyResultNewHelper.sendThirdCallbackTokenInvalidMsg(getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid), mUCVerifyResultEntity, mThirdMessenger);
                    status = "token_invalid";
                } else {
                    UCVerifyResultNewHelper.sendThirdCallbackFailedMsg(response.getMessage(), mUCVerifyResultEntity, mThirdMessenger);
                    status = "fail";
                }
            } else {
                mUCVerifyResultEntity.isSuccess = true;
                mUCVerifyResultEntity.resultMessage = "Success";
                // Assumes a successful response carries a QueryValidateResultResult, whose
                // ticketNo becomes the reported ticket.
                mUCVerifyResultEntity.ticketNo = ((SafeQueryValidateResultProtocol.QueryValidateResultResult) response.data).ticketNo;
                mUCVerifyResultEntity.errorCode = "VERIFY_RESULT_CODE_SUCCESS";
                UCVerifyResultNewHelper.sendThirdCallbackMsg(mUCVerifyResultEntity, mThirdMessenger);
                status = "Success";
            }

            AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.queryValidateResult(status));
            finish();
        };

        LiveData<String> secondaryToken = ARouter.getInstance().navigation(IAccountProvider.class).getSecondaryToken();
        ARouterProviderInjector.injectApiInvoke(secondaryToken, "Account", "Diff_Ui", "SafeVerificationMainActivity2",
                "IAccountProvider", "getSecondaryToken", false);
        // Every token the LiveData emits while the activity is active starts a new presenter
        // query.
        secondaryToken.observe(this, token -> {
            SafeVerificationPresenter presenter = new SafeVerificationPresenter();
            presenter.queryValidateResult(mProcessToken, taskCallback, token);
        });
    }


    /**
     * Returns early once the activity is finishing. The order is: mark the last step, hide the
     * current top fragment, add the new one into R.id.container, then update the back list.
     * commitAllowingStateLoss lets this run even after the state has been saved.
     */
    private void showNewFragment(Fragment newFragment, Bundle bundle, boolean hasAnimation, boolean isClearHistoryFragment) {
        if (isFinishing()) {
            return;
        }

        //存储最后一条验证项
        if (!checkIsSingleVerificationDetail() && checkIsLastDetail()) {
            bundle.putBoolean("intent_extra_safe_is_last_verification_detail", true);
        }

        if (newFragment == null) {
            return;
        }

        if (bundle != null) {
            newFragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The first fragment, and any call with hasAnimation false, appears without the slide-in
        // animation.
        if (hasAnimation && !mIsShowFirstFragment) {
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        }

        //隐藏Fragment
        hideBackStackFragmentList(fragmentTransaction);

        //添加新的Fragment
        fragmentTransaction.add(R.id.container, newFragment);
        fragmentTransaction.commitAllowingStateLoss();

        //当切换到其他验证方式时，之前的验证顺序清空，总之，顺序在BackStackFragmentList，不在FragmentManager
        if (isClearHistoryFragment && mBackStackFragmentList.size() > 0) {
            mBackStackFragmentList.clear();
        }

        //添加Fragment到back stack 列表中
        mBackStackFragmentList.add(newFragment);

        if (mIsShowFirstFragment) {
            mIsShowFirstFragment = false;
        }
    }

    //  服务端返回数据中，只有一条的情况才是单选
    private boolean checkIsSingleVerificationDetail() {
        if (mAuthList.size() == 1) {
            SafeGetVerificationStatusProtocol.Auth auth = mAuthList.get(0);
            if (auth != null) {
                if (auth.isChooseOne) {
                    return true;
                }

                return auth.detailList != null && auth.detailList.size() == 1;
            }
        }

        return false;
    }

    //  标识最后一个showNewFragment
    private boolean checkIsLastDetail() {
        if (mCurAuthIndex < mAuthList.size() - 1) {
            return false;
        }

        if (mCurAuthIndex == mAuthList.size() - 1) {
            if (mIsAuthIndexIncrease) {
                return false;
            }

            SafeGetVerificationStatusProtocol.Auth curAuth = mAuthList.get(mCurAuthIndex);
            if (curAuth != null && curAuth.detailList != null && mCurDetailIndex < curAuth.detailList.size()) {
                return false;
            }
        }

        return true;
    }


    /**
     * Scans from the end and hides only the first visible fragment it finds, which is the current
     * top.
     */
    private void hideBackStackFragmentList(FragmentTransaction fragmentTransaction) {
        //隐藏Fragment
        if (mBackStackFragmentList != null) {
            for (int i = mBackStackFragmentList.size() - 1; i >= 0; i--) {
                Fragment fragment = mBackStackFragmentList.get(i);
                if (fragment != null && fragment.isVisible()) {
                    fragmentTransaction.hide(fragment);
                    break;
                }
            }
        }
    }

    /**
     * Returns true when back was handled. With one fragment, only that fragment's own handler can
     * handle it; a false result lets the caller send cancel and close. With more than one, an
     * unhandled back removes the top fragment, shows the one below and still returns true.
     */
    public boolean handleBackPress() {
        if (mBackStackFragmentList != null && mBackStackFragmentList.size() != 0) {

            if (mBackStackFragmentList.size() == 1) {

                Fragment lastFragment = mBackStackFragmentList.get(mBackStackFragmentList.size() - 1);
                if (lastFragment != null) {
                    return isFragmentBackHandled(lastFragment);
                }
                return false;
            }

            Fragment lastFragment = mBackStackFragmentList.get(mBackStackFragmentList.size() - 1);
            if (lastFragment != null) {
                boolean isFragmentHandled = isFragmentBackHandled(lastFragment);
                if (!isFragmentHandled) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(lastFragment);
                    fragmentTransaction.show(mBackStackFragmentList.get(mBackStackFragmentList.size() - 2));
                    fragmentTransaction.commitAllowingStateLoss();

                    mBackStackFragmentList.remove(lastFragment);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * A fragment handles back only when it is visible, has the user-visible hint, implements
     * IFragmentBackHandler and its onBackPressed returns true.
     */
    public boolean isFragmentBackHandled(Fragment fragment) {
        return fragment != null
                && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment instanceof IFragmentBackHandler
                && ((IFragmentBackHandler) fragment).onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Cancel is sent before super closes the activity.
        if (!handleBackPress()) {
            //  通知第三方验证结果
            UCVerifyResultNewHelper.sendThirdCallbackCancelMsg(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), mUCVerifyResultEntity, mThirdMessenger);
            super.onBackPressed();
        }
    }

    @Override
    public void endRequest() {
        hideLoadingDialog();
    }

    @Override
    public void startRequest() {
        showLoadingDialog(false);
    }

    @Override
    public void dealFailStatus(int code) {
        clientFailStatus(code);
    }

    @Override
    @Deprecated
    public void setVerifyBtnEnabled(boolean enabled) {

    }

    @Override
    public boolean checkNetIsError() {
        return showNetErrorToast();
    }

    /**
     * Only the title argument is used.
     */
    @Override
    public void updateActionBar(String s, boolean b, String s1, String s2, MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        setTitle(s);
    }

    //分支=====================进入二级

    @Override
    public void startNextDetail(SafeGetVerificationStatusProtocol.Detail detail, boolean isLastFragment, boolean isFromMultiSelectFragment) {
        // Routes by operateType to a native fragment; unknown types fall back to a web page when
        // pageUrl is set. isLastFragment is passed on as showNewFragment's clear-history flag.
        if (VALIDATE.equals(detail.operateType)) {
            //去到安全中心验证页
            startSafeValidateFragment(detail, isLastFragment, isFromMultiSelectFragment);
        } else if (SafeVerificationConstant.SAFE_TYPE_VALIDATE_EMERGENCY.equals(detail.operateType)
                || SafeVerificationConstant.SAFE_TYPE_VALIDATE_MOBILE.equals(detail.operateType)
                || SafeVerificationConstant.SAFE_TYPE_VALIDATE_EMAIL.equals(detail.operateType)) {
            //联系方式校验，包括：应急邮箱，应急手机，注册邮箱，注册手机
            startSafeValidateWayFragment(detail, isLastFragment, isFromMultiSelectFragment);
        } else if (SafeVerificationConstant.SAFE_TYPE_BIND_MOBILE.equals(detail.operateType)
                || SafeVerificationConstant.SAFE_TYPE_BIND_EMAIL.equals(detail.operateType)
                || SAFE_TYPE_SET_PSW.equals(detail.operateType)
                || SafeVerificationConstant.SAFE_TYPE_SET_EMERGENCY.equals(detail.operateType)) {
            //绑定，设置类型都展示
            startSafeAddInfoFragment(detail, isFromMultiSelectFragment, isLastFragment);
        } else if (!TextUtils.isEmpty(detail.pageUrl)) {
            //h5页面
            startWebFragment(detail, isLastFragment);
        } else {
            // An unknown type with no page URL ends the flow with a failure.
            String errorInfo = "cur user center can not support " + detail.operateType + ", and page url is null.";
            UCLogUtil.e(errorInfo);
            UCVerifyResultNewHelper.sendThirdCallbackFailedMsg(errorInfo, mUCVerifyResultEntity, mThirdMessenger);
            finish();
        }
    }

    private void startSafeValidateWayFragment(SafeGetVerificationStatusProtocol.Detail detail, boolean isLastFragment, boolean isFromMultiSelectFragment) {
        FragmentSafeValidateVerificationCode fragementSafeValidateWay = FragmentSafeValidateVerificationCode.newInstance();
        // 二级页面要用，初始化对象
        new SafeVerificationPresenter(fragementSafeValidateWay);
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_extra_safe_detail", detail); //  detail包含最终验证的类型
        bundle.putString("intent_extra_safe_process_token", mProcessToken);
        bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiSelectFragment);
        showNewFragment(fragementSafeValidateWay, bundle, true,isLastFragment);
    }

    private void startSafeValidateFragment(SafeGetVerificationStatusProtocol.Detail detail, boolean isLastFragment, boolean isFromMultiSelectFragment) {
        FragmentSafeValidatePsw fragementSafeValidatePsw = FragmentSafeValidatePsw.newInstance();
        // 二级页面要用，初始化对象
        new SafeVerificationPresenter(fragementSafeValidatePsw);
        // Only the password step keeps its detail and flag in fields, so they are saved with the
        // instance state.
        mSaveDetail = detail;
        mIsFromMultiSelectFragment = isFromMultiSelectFragment;
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_extra_safe_detail", detail); //  detail包含最终验证的类型
        bundle.putString("intent_extra_safe_process_token", mProcessToken);
        bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiSelectFragment);
        bundle.putInt("intent_extra_safe_check_type", checkType);
        showNewFragment(fragementSafeValidatePsw, bundle, true,isLastFragment);
    }

    private void startSafeAddInfoFragment(SafeGetVerificationStatusProtocol.Detail detail, boolean isFromMultiSelectFragment, boolean isLastFragment) {
        FragmentSafeAddInfoGuide fragmentSafeAddInfoGuide = FragmentSafeAddInfoGuide.newInstance();
        // 二级页面要用，初始化对象
        new SafeVerificationPresenter(fragmentSafeAddInfoGuide);
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_extra_safe_detail", detail); //  detail包含最终验证的类型
        bundle.putString("intent_extra_safe_process_token", mProcessToken);
        bundle.putBoolean("intent_extra_safe_is_from_multi_fragment", isFromMultiSelectFragment);
        showNewFragment(fragmentSafeAddInfoGuide, bundle, true, isLastFragment);
    }


    @Override
    public void startNextDetailFromMultiSelectFragment(SafeGetVerificationStatusProtocol.Detail detail, boolean hasAnimation) {
        // hasAnimation fills startNextDetail's isLastFragment parameter, which becomes the
        // clear-history flag further down.
        startNextDetail(detail, hasAnimation, true);
    }

    @Override
    public void finishByFragment(String resultMessage) {
        //  通知第三方验证结果
        UCVerifyResultNewHelper.sendThirdCallbackFailedMsg(resultMessage, mUCVerifyResultEntity, mThirdMessenger);
        finish();
    }

    @Override
    public void startBindInfoFragment(SafeGetVerificationStatusProtocol.Detail detail, boolean isLastFragment) {
        startWebFragment(detail, isLastFragment);
    }

    @Override
    public void startStaticWebPageFragment(Fragment fragment, Bundle bundle) {
        // Clear-history is false, so back returns to the page that opened the static page; the
        // soft keyboard is closed for the new page.
        showNewFragment(fragment, bundle, true, false);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * On success, the new token and the ticket are kept and the flow moves to the next step. On
     * failure, data holds a result code or a message that selects token-invalid, cancel or
     * failure, and the activity finishes.
     */
    @Override
    public void onVerificationResult(boolean success, String processToken, String data) {
        if (success) {
            mProcessToken = processToken;
            ticketNo = data;
            preShowFragment();
        } else {
            if ("VERIFY_RESULT_CODE_TOKEN_INVALID".equals(data)) {
                UCVerifyResultNewHelper.sendThirdCallbackTokenInvalidMsg(getString(R.string.ac_diff_uc_safe_verification_validate_result_token_invalid), mUCVerifyResultEntity, mThirdMessenger);
            } else if ("VERIFY_RESULT_CODE_CANCEL".equals(data)) {
                UCVerifyResultNewHelper.sendThirdCallbackCancelMsg(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), mUCVerifyResultEntity, mThirdMessenger);
            } else {
                UCVerifyResultNewHelper.sendThirdCallbackFailedMsg(data, mUCVerifyResultEntity, mThirdMessenger);
            }
            finish();
        }
    }

    @Override
    public void onSetResult() {
        // Same as a successful step without a new token: move to the next step.
        preShowFragment();
    }

    @Override
    public void onSendBindCancelResult() {
        UCVerifyResultNewHelper.sendThirdCallbackCancelMsg(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), mUCVerifyResultEntity, mThirdMessenger);
        finish();
    }

    @Override
    public void onBindMobileSuccess(String name) {
        bindMobileSuccess(name);
    }

    @Override
    public void onBindInfoChange() {
        // Moves to the next step with the current token and ticket.
        preShowFragment();
    }

    /**
     * An empty name is ignored. Otherwise the current account is read through the provider and the
     * display name is updated for its ssoid.
     */
    private void bindMobileSuccess(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        Object account = ARouter.getInstance().navigation(IAccountCoreProvider.class).account();
        ARouterProviderInjector.injectApiInvoke(account, "Account", "Diff_Ui", "SafeVerificationMainActivity2",
                "IAccountCoreProvider", "account", false);
        AccountAndSecondaryToken accountAndTokens = (AccountAndSecondaryToken) account;
        if (accountAndTokens != null) {
            UpdateUserName changeUserName = new UpdateUserName(accountAndTokens.getAccountInfo().getSsoid(), userName, 0);
            mLogoutViewModel.updateShowUserName(changeUserName);
        }
    }

    /**
     * Appends processToken, contactId and isVerify=true to the page URL, choosing the first
     * separator by whether a query is already there. Example: "page" becomes
     * "page?processToken=T&contactId=C&isVerify=true", while "page?a=1" gets "&processToken=..."
     * appended.
     */
    private void startWebFragment(SafeGetVerificationStatusProtocol.Detail detail, boolean isLastFragment) {
        boolean isLegalDetail = checkDetailIsLegal(detail);
        if (!isLegalDetail)
            return;
        String pageUrl = detail.pageUrl;
        if (!TextUtils.isEmpty(pageUrl)) {
            if (pageUrl.contains("?")) {
                pageUrl = pageUrl + "&processToken=" + mProcessToken + "&contactId=" + detail.contactId + "&isVerify=true";
            } else {
                pageUrl = pageUrl + "?processToken=" + mProcessToken + "&contactId=" + detail.contactId + "&isVerify=true";
            }
        }
        showNewWebFragment(detail.showInfo, isLastFragment, pageUrl);
    }

    /**
     * The detail's showInfo goes to the web fragment under key_js_show_info, next to the start
     * URL.
     */
    private void showNewWebFragment(String info, boolean isLastFragment, String path) {
        FragmentSecurityWebViewLoading detailLoadingFragment = FragmentSecurityWebViewLoading.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(FragmentWebLoadingBase.WEB_VIEW_INIT_URL, path);
        bundle.putString("key_js_show_info", info);
        showNewFragment(detailLoadingFragment, bundle, true, isLastFragment);
    }

    /**
     * Loading states are ignored; the dialog is hidden only on success or error. On success the
     * local account is logged out and cleared, the unread count is reset, and the success entity
     * filled in by requestLogout is sent. On error the failure is handled, reported with its code,
     * traced and the activity finishes.
     */
    private final Observer<Resource<LogoutAfterVerifyPwdBean.Response>> mVerifyTicket = new Observer<Resource<LogoutAfterVerifyPwdBean.Response>>() {
        @Override
        public void onChanged(@NonNull Resource<LogoutAfterVerifyPwdBean.Response> resource) {
            if (Resource.isLoading(resource.status)) {
                return;
            }
            hideLoadingDialog();
            if (Resource.isSuccessed(resource.status)) {
                AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.requestLogoutAfterVerifyPwd("success"));
                LogoutResultHelper.logoutAndClear(SafeVerificationMainActivity2.this, false);
                //清空未读信息数量
                UCSPHelper.setRedDotCount(SafeVerificationMainActivity2.this, 0);
                //同步注销后的未读数量
                try {
                    // The badge update is wrapped in try/catch so a failed provider call is logged
                    // and still lets the success result be sent.
                    Bundle extras = new Bundle();
                    extras.putInt("app_badge_count", 0);
                    IPCInjector.injectProviderCall(getContentResolver(), Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extras, "Account", "Diff_Ui", "SafeVerificationMainActivity2", false);
                } catch (Exception error) {
                    UCLogUtil.e("Write unread number FAILED!!! e = " + error);
                }
                UCVerifyResultNewHelper.sendThirdCallbackMsg(mUCVerifyResultEntity, mThirdMessenger);
                finish();
            } else if (Resource.isError(resource.status)) {
                clientFailStatus(resource.code);
                UCVerifyResultNewHelper.sendThirdCallbackFailedMsg("fail" + resource.code, mUCVerifyResultEntity, mThirdMessenger);
                finish();
                AccountTrace.INSTANCE.upload(AcDiffTechnologyTrace.requestLogoutAfterVerifyPwd("fail" + resource.code));
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit);
    }

    @Override
    public void onJumpToNetworkSetting() {
        jumpToNetworkSetting();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home and cancel items behave like back, but close with finish() instead of
        // super.onBackPressed.
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_cancel) {
            if (!handleBackPress()) {
                //  通知第三方验证结果
                UCVerifyResultNewHelper.sendThirdCallbackCancelMsg(getString(R.string.ac_diff_uc_safe_verification_validate_result_cancel), mUCVerifyResultEntity, mThirdMessenger);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Each lifecycle override reports the event to the tracing hook before calling super.
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "SafeVerificationMainActivity2");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "SafeVerificationMainActivity2");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "SafeVerificationMainActivity2");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "SafeVerificationMainActivity2");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "SafeVerificationMainActivity2");
        // Unregisters the home key listener and releases the find-phone control that were both
        // created in onCreate.
        if (mHomeKeyDispatcherHelper != null) {
            mHomeKeyDispatcherHelper.unRegisterHomeKeyPress(this);
        }
        if (mFindPhoneLogoutControl != null) {
            mFindPhoneLogoutControl.onDestory(this);
        }
        super.onDestroy();
    }
}

/*
 * Runs an account logout from a fragment. It reads the user profile and either starts a
 * password-free completion verification or collects cloud and find-phone status. From that status
 * it picks a business name that decides between a direct token logout, verifying first, or closing
 * find-phone before a ticket logout. Status results meet in a MediatorLiveData whose distinct true
 * value triggers the decision; verification results come back through a callback that sends a
 * token or ticket logout, and the responses drive toasts and trace uploads. A failed cloud query,
 * a verify-config failure or a frozen-account flag sends the user to a local confirmation screen
 * through an activity-result launcher registered in onCreate. The screen finishes once the account
 * info observed in logout reads null.
 */
package com.platform.usercenter.observer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import org.greenrobot.eventbus.EventBus;
import com.alibaba.android.arouter.launcher.ARouter;
import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.account.apk.LoginHalfTrace;
import com.platform.usercenter.account.apk.QuitAccountTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.api.IBackupLoginProvider;
import com.platform.usercenter.api.IPasskeyProvider;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.HtClient;
import com.platform.account.external.business.config.data.CloudStatusBean;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.usercenter.data.LogoutForTicketNoBean;
import com.platform.usercenter.data.LogoutForTokenBean;
import com.platform.usercenter.data.LogoutOberverFinishBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.provider.StorageProvider;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.support.eventbus.UserLoginOutEvent;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.logout.CheckAccountObserver;
import com.platform.usercenter.ui.logout.LogoutDialogActivity;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.LogoutResultHelper;
import com.platform.usercenter.viewmodel.ApkViewModel;
import com.platform.usercenter.viewmodel.FindPhoneViewModel;
import com.platform.usercenter.viewmodel.LogoutViewModel;

/**
 * second verify observer, send logout request.
 *
 */
@IgnoreTrace
public class LogoutObserver implements DefaultLifecycleObserver {

    private static final String TAG = "LogoutObserver";

    /**
     * 删除按钮
     */
    public static final String DELETE = "delect";

    /**
     * 配置中心开关key，为true时上云开启也需先验证
     */
    public static final String KEY_NEED_CLOUD_CHECK = "needCloudCheck";
    /**
     * 取消按钮
     */
    public static final String CANCEL = "cancel";

    public static final String REMAIN = "remain";

    // ticketNo前缀：1 查找手机开启且上云开启；2 查找手机开启且上云关闭；3 注销并清除数据
    private static final String KEY_TICKETNO_TYPE1 = "【accountValidateType=1】";

    private static final String KEY_TICKETNO_TYPE2 = "【accountValidateType=2】";

    private static final String KEY_TICKETNO_TYPE3 = "【accountValidateType=3】";

    /**
     * 验证阶段：发起已登录验证
     */
    private static final int VERIFY_TYPE_START_VERIFY = 1;

    /**
     * 验证阶段：单独完成验证
     */
    private static final int VERIFY_TYPE_START_COMPLETE = 2;

    /**
     * Fragment 引用
     */
    private Fragment mFragment;

    /**
     * 查找手机的vm
     */
    private FindPhoneViewModel mFindPhoneViewModel;

    /**
     * 二次验证的Observer
     */
    private VerifySDKObserver mVerifySDKObserver;

    /**
     * 二次验证返回的ticketNo
     */
    private String mTickerNo;

    /**
     * 本次业务名称
     */
    private String currentMspBusinessName = "";

    /**
     * 此次注销是否为清除数据
     */
    private boolean mIsClear;

    /**
     * Supplies the token and ticket logout requests and the account-info LiveData whose null value
     * completes the flow; it is scoped to the fragment in the constructor.
     */
    private LogoutViewModel mLogoutViewModel;

    /**
     * Supplies the user profile, cloud status, find-phone status, verify configuration, user token
     * and ssoid used throughout the flow.
     */
    private ApkViewModel mApkViewModel;

    /**
     * Entry point after logout when the account is not frozen: only a successful result with data
     * moves on to the password check, while loading and error results are just logged.
     */
    private Observer<Resource<UserProfileInfo>> mUserInfoObserver = resource -> {
        UCLogUtil.i(TAG, "mUserInfoObserver status=" + resource.status);
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            checkAccountPassword(resource.data);
        }
    };

    /**
     * 二次验证结果回调
     */
    private Callback<UserLoginVerityEvent> mCallback = event -> {
        // The password-free path ignores the event's ticket and logs out with the old secondary
        // token, the same way the direct branch of logoutConditional does.
        if (currentMspBusinessName.equals("LOGOUT-COMPLETE-PASSWORD")) {
            // 彻底免密用户，使用旧secondaryToken注销
            String accessToken = "";
            try {

                // The storage provider is looked up through ARouter. Any exception here, including
                // a failed cast or a null provider, leaves accessToken empty, and the request
                // below is still sent.
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                Object object = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account",
                        "Diff_Ui", "LogoutObserver", false);
                StorageProvider storageProvider = ((StorageProvider) object);
                String secondaryToken = storageProvider.getOldSecondaryToken(mFragment.requireActivity());
                ARouterProviderInjector.injectApiInvoke(secondaryToken, "Account",
                        "Diff_Ui", "LogoutObserver", "StorageProvider", "getOldSecondaryToken", false);
                accessToken = secondaryToken;
            } catch (Exception e) {
                UCLogUtil.e(e.getMessage());
            }
            mLogoutViewModel.requestLogoutForToken(accessToken).observe(mFragment, this.mLogoutForTokenObserver);
            return;
        }
        // With a null ticket no logout request is sent; only a log line is written.
        if (event.ticketNo != null) {
            if (this.logoutFindPhone) { // 需先关闭查找手机，保存ticketNo供之后登出使用
                // The ticket is kept because the logout request is sent later, from the
                // mVerifyTicket observer set up in the constructor.
                mTickerNo = event.ticketNo;
                String ticketNoWithType = "";
                // The prefix records the current business name. For example, FINDOPENCLOUDOPEN
                // with ticket T123 gives 【accountValidateType=1】T123, while any name not listed
                // leaves the string empty.
                if ("LOGOUT-VALIDATE-FINDOPENCLOUDOPEN".equals(currentMspBusinessName)) {//查找手机开启，上云开启
                    ticketNoWithType = KEY_TICKETNO_TYPE1 + mTickerNo;
                } else if ("LOGOUT-VALIDATE-FINDOPENCLOUDCLOSE".equals(currentMspBusinessName)) {//查找手机开启，上云关闭
                    ticketNoWithType = KEY_TICKETNO_TYPE2 + mTickerNo;
                } else if ("LOGOUT-AND-CLEARDATA-VALIDATE".equals(currentMspBusinessName)) {//注销并清除验证
                    ticketNoWithType = KEY_TICKETNO_TYPE3 + mTickerNo;
                }
                // Asks the find-phone view model to close find-phone with the typed ticket; the
                // logout itself follows when mVerifyTicket emits.
                mFindPhoneViewModel.noticeClose(ticketNoWithType);
            } else {
                // Without a pending find-phone close, the ticket goes straight to the ticket
                // logout, together with the app and business ids held by the verify observer.
                mLogoutViewModel.requestLogoutForTicketNo(event.ticketNo
                        , mVerifySDKObserver.getAppId(), mVerifySDKObserver.getBusinessId()).observe(mFragment, this.mLogoutForTicketNoObserver);
            }
        } else {
            UCLogUtil.i(TAG, "login pass verify error");
        }
    };


    /**
     * 本地免密登出
     */
    private ActivityResultLauncher<LogoutBean> logoutLauncher;

    /**
     * 是否需要先关闭查找手机再登出
     */
    private boolean logoutFindPhone;

    /**
     * Receives the cloud and find-phone status sources added in checkAccountPassword, and each
     * source writes the bean's isFinish value here. The field outlives each logout call, which is
     * why logout removes both sources before adding them again.
     */
    private MediatorLiveData<Boolean> mliveDataMerger = new MediatorLiveData<>();

    /**
     * 查云状态是否已出错，避免重复处理
     */
    private boolean mCloudStatusError;

    /**
     * Holds the latest cloud and find-phone status for one logout attempt. logout replaces it, and
     * getBusinessName and logoutConditional read its open flags.
     */
    private LogoutOberverFinishBean mLogoutOberverFinishBean;

    /**
     * Set in logout to the view model's account-info stream, and replaced in
     * logoutForLocalPassword by an empty MediatorLiveData.
     */
    private LiveData<AccountInfo> accountInfoLiveData;

    private Observer<Resource<CloudStatusBean>> mCloudObserver = new Observer<Resource<CloudStatusBean>>() {
        @Override
        public void onChanged(Resource<CloudStatusBean> resource) {
            UCLogUtil.i(TAG, "mCloudObserver " + " status=" + resource.status);
            // Each successful result stores the cloud status and pushes the combined readiness, so
            // the decision waits until isFinish reports true.
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                // 当前验证登出信息
                CloudStatusBean data = resource.data;
                mLogoutOberverFinishBean.setCloudStatusBean(data);
                mliveDataMerger.setValue(mLogoutOberverFinishBean.isFinish());
            } else if (Resource.isLoading(resource.status)) {
                // CloudStatusManager.getCloudStatus reports a failed cloud query as loading.
                UCLogUtil.i(TAG, "mCloudObserver error");
                // Loading can arrive more than once, so this flag lets the local confirmation
                // screen launch at most once per logout call; logout clears it.
                if (!mCloudStatusError) {
                    logoutForLocalPassword();
                    mCloudStatusError = true;
                }
            }
        }
    };

    /**
     * 查找手机状态观察者
     */
    private Observer<FindPhoneStatusBean> mFindPhoneObserver = new Observer<FindPhoneStatusBean>() {
        @Override
        public void onChanged(FindPhoneStatusBean result) {
            UCLogUtil.i(TAG, "mFindPhoneObserver " + " result=" + result);
            // Null results are dropped, so they neither store a status nor change the merged
            // value.
            if (result != null) {
                mLogoutOberverFinishBean.setFindPhoneStatusBean(result);
                mliveDataMerger.setValue(mLogoutOberverFinishBean.isFinish());
            }
        }
    };

    /**
     * Maps the two open flags to one of four business names; for example, find-phone open with
     * cloud closed gives LOGOUT-VALIDATE-FINDOPENCLOUDCLOSE. logoutConditional and the verify
     * callback compare against these exact strings.
     */
    private String getBusinessName() {
        if (mLogoutOberverFinishBean.findPhoneOpen()) {
            if (mLogoutOberverFinishBean.cloudOpen()) {
                return "LOGOUT-VALIDATE-FINDOPENCLOUDOPEN";
            } else {
                return "LOGOUT-VALIDATE-FINDOPENCLOUDCLOSE";
            }
        } else {
            if (mLogoutOberverFinishBean.cloudOpen()) {
                return "LOGOUT-VALIDATE-FINDCLOSECLOUDOPEN";
            } else {
                return "LOGOUT-VALIDATE-FINDCLOSECLOUDCLOSE";
            }
        }
    }


    /**
     * 主业务登出
     */
    private Observer<Resource<LogoutForTokenBean.Response>> mLogoutForTokenObserver = new Observer<Resource<LogoutForTokenBean.Response>>() {
        @Override
        public void onChanged(Resource<LogoutForTokenBean.Response> responseResource) {
            // Only success and error change the UI; a loading emission falls through to
            // uploadTrace alone, which records it as loading.
            if (Resource.isSuccessed(responseResource.status)) {
                logoutSuccess();
            } else if (Resource.isError(responseResource.status)) {
                logoutFailed(responseResource.code, responseResource.message);
            }
            uploadTrace(responseResource.status, responseResource.message);
        }
    };

    private Observer<Resource<LogoutForTicketNoBean.Response>> mLogoutForTicketNoObserver = new Observer<Resource<LogoutForTicketNoBean.Response>>() {
        @Override
        public void onChanged(Resource<LogoutForTicketNoBean.Response> responseResource) {
            // Handles the ticket logout response exactly like the token logout observer above.
            if (Resource.isSuccessed(responseResource.status)) {
                logoutSuccess();
            } else if (Resource.isError(responseResource.status)) {
                logoutFailed(responseResource.code, responseResource.message);
            }
            uploadTrace(responseResource.status, responseResource.message);

        }
    };

    /**
     * 初始化所有的观察者。
     *
     * @param fragment 运行的容器
     */

    public LogoutObserver(Fragment fragment, ViewModelProvider.Factory factory) {
        this.mFragment = fragment;
        // All three view models come from the same factory and are scoped to the fragment, so they
        // survive configuration changes along with it.
        mFindPhoneViewModel = ViewModelProviders.of(mFragment, factory).get(FindPhoneViewModel.class);
        // The verify observer is bound to mCallback, where every verification result arrives.
        mVerifySDKObserver = new VerifySDKObserver(mFragment.requireActivity(), mCallback);
        mLogoutViewModel = ViewModelProviders.of(mFragment, factory).get(LogoutViewModel.class);
        mApkViewModel = ViewModelProviders.of(mFragment, factory).get(ApkViewModel.class);
        // On the find-phone path, a non-empty emitted value triggers the ticket logout, which uses
        // the ticket saved earlier in mTickerNo rather than the emitted value.
        mFindPhoneViewModel.mVerifyTicket.observe(mFragment, ticket -> {
            if (!TextUtils.isEmpty(ticket)) {
                mLogoutViewModel.requestLogoutForTicketNo(mTickerNo
                        , mVerifySDKObserver.getAppId(), mVerifySDKObserver.getBusinessId()).observe(mFragment, mLogoutForTicketNoObserver);
            } else {
                // An empty or null value ends the attempt with the find-phone error text; since -1
                // is neither 3008 nor 5001, logoutFailed shows that string as given.
                logoutFailed(-1, mFragment.getString(R.string.ac_com_dialog_logout_fail_of_findphone_error));
            }
        });

        // distinctUntilChanged drops a value equal to the previous one, so further true values
        // after the first do not run logoutConditional again.
        Transformations.distinctUntilChanged(mliveDataMerger).observe(mFragment, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                    logoutConditional();
                }
            }
        });
    }

    /**
     * 检查用户是不是免密用户
     */
    private void checkAccountPassword(UserProfileInfo data) {
        UCLogUtil.i(TAG, "checkAccountPassword~~~");
        // Only the status string FREE_PWD counts as password-free; a null profile or any other
        // status takes the status-check path.
        if (data != null && "FREE_PWD".equals(data.getStatus())) {
            currentMspBusinessName = "LOGOUT-COMPLETE-PASSWORD";
            // Uses the completion flow instead of the logged-in verify flow; its result is handled
            // by the first branch of mCallback.
            getVerifyInfo(VERIFY_TYPE_START_COMPLETE);
        } else {
            // Both status queries feed the merger, and the decision in logoutConditional waits for
            // the merged value to become true.
            mliveDataMerger.addSource(mApkViewModel.getCloudStatus(mFragment.requireContext()), mCloudObserver);
            mliveDataMerger.addSource(mApkViewModel.getFindPhoneStatus(mFragment.requireContext()), mFindPhoneObserver);
        }
    }

    /**
     * 检查查找手机
     */
    private void checkFindPhone() {
        // A true check result clears logoutFindPhone and a false one sets it. mCallback reads the
        // flag to choose between closing find-phone first and a direct ticket logout, and
        // verification starts in both cases.
        new CheckAccountObserver(mFragment.getActivity())
                .checkAccount()
                .observe(mFragment, isChecked -> {
                    if (isChecked) {
                        logoutFindPhone = false;
                    } else {
                        logoutFindPhone = true;
                    }
                    getVerifyInfo(VERIFY_TYPE_START_VERIFY);
                });
    }

    /**
     * 清除 Passkey
     */
    private void clearPasskey() {
        // Lookup failures are only logged, so the cleanup after logout continues even without a
        // passkey provider.
        IPasskeyProvider passkeyProvider = null;
        try {
            Postcard postcard = ARouter.getInstance().build("/passkey/passkey");
            Object object = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account",
                    "Diff_Ui", "LogoutObserver", false);
            passkeyProvider = ((IPasskeyProvider) object);

        } catch (Exception e) {
            UCLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
        }
        if (passkeyProvider != null) {
            passkeyProvider.clearPasskey();
            ARouterProviderInjector.injectApiInvoke(null, "Account",
                    "Diff_Ui", "LogoutObserver", "IPasskeyProvider", "clearPasskey", false);
        }
    }

    /**
     * 获取错误提示文案
     */
    private String getErrorMsg(Context context, int responseCode, String errorMsg) {
        // With a server message, the server template shows it along with the code; otherwise the
        // unknown-error template receives the same two arguments.
        if (!TextUtils.isEmpty(errorMsg)) {
            return context.getString(R.string.error_tips_from_server, errorMsg, String.valueOf(responseCode));
        }
        return context.getString(R.string.ac_cord_error_tips_unknow, errorMsg, String.valueOf(responseCode));
    }

    /**
     * 开始验证
     */
    private void getVerifyInfo(int verifyType) {
        // Loading results are ignored. Success starts the verify SDK for currentMspBusinessName,
        // which the caller must already have set, and an error falls back to local confirmation.
        mApkViewModel.getVerifyInfo().observe(mFragment, responseResource -> {
            if (Resource.isSuccessed(responseResource.status)) {
                // If the returned configuration does not list the current business name,
                // verification is skipped and the local confirmation screen is used.
                if (!hasBusiness(responseResource.data)) {
                    logoutForLocalPassword();
                    return;
                }
                // VERIFY_TYPE_START_VERIFY comes from logoutConditional and checkFindPhone; any
                // other value, here only VERIFY_TYPE_START_COMPLETE from checkAccountPassword,
                // starts the completion flow.
                if (VERIFY_TYPE_START_VERIFY == verifyType) { //已登录验证
                    mVerifySDKObserver.launchLoggedVerify(mApkViewModel.getUserToken(mFragment.requireContext())
                            , responseResource, currentMspBusinessName, true);
                } else { //单独完成验证
                    mVerifySDKObserver.launchComplete(mApkViewModel.getUserToken(mFragment.requireContext())
                            , responseResource, currentMspBusinessName, true);
                }
            } else if (Resource.isError(responseResource.status)) {
                UCLogUtil.i(TAG, "getVerifyInfo failed");
                logoutForLocalPassword();
            }
        });
    }


    /**
     * 校验 Response 中是否存在需要校验的类型
     * @param response 网络请求返回的数据list
     * @return 是否匹配
     */
    private boolean hasBusiness(VerifySDKBean.Response response) {
        // A null response or a null list counts as no match, and the name comparison is exact and
        // case-sensitive.
        if (response == null || response.getValidateSystemConfigList() == null) {
            return false;
        }
        for (VerifySDKBean.ValidateInfo info : response.getValidateSystemConfigList()) {
            if (currentMspBusinessName.equals(info.getBusinessName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据查找手机与上云状态决定直接登出或先验证
     */
    private void logoutConditional() {
        // Clear-data always uses its own business name and never logs out directly; the find-phone
        // state only decides whether the account check runs first.
        if (mIsClear) { //清除数据
            currentMspBusinessName = "LOGOUT-AND-CLEARDATA-VALIDATE";
            if (mLogoutOberverFinishBean.findPhoneOpen()) {//查找手机开启
                checkFindPhone();
            } else { //查找手机关闭
                getVerifyInfo(VERIFY_TYPE_START_VERIFY);
            }
        } else { //注销
            currentMspBusinessName = getBusinessName();
            // The config value is a string parsed with Boolean.parseBoolean, so a missing key
            // gives the default false, and anything other than true, ignoring case, also counts as
            // false.
            boolean needCloudCheck = Boolean.parseBoolean(UcConfigManager.getInstance().getValue(KEY_NEED_CLOUD_CHECK, "false", String.class));
            // The ternary binds looser than ||. With needCloudCheck on, only FINDCLOSECLOUDCLOSE
            // logs out directly; with it off, both find-phone-closed names do. For example,
            // find-phone closed with cloud open logs out directly only when the switch is off.
            if (needCloudCheck ? currentMspBusinessName.equals("LOGOUT-VALIDATE-FINDCLOSECLOUDCLOSE") :
                    currentMspBusinessName.equals("LOGOUT-VALIDATE-FINDCLOSECLOUDCLOSE") || currentMspBusinessName.equals("LOGOUT-VALIDATE-FINDCLOSECLOUDOPEN")
            ) {//直接退出
                // The direct logout needs no verification and uses the old secondary token; if the
                // lookup throws, the empty token is still sent.
                String accessToken = "";
                try {

                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    Object object = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account",
                            "Diff_Ui", "LogoutObserver", false);
                    StorageProvider storageProvider = ((StorageProvider) object);
                    String secondaryToken = storageProvider.getOldSecondaryToken(mFragment.requireActivity());
                    ARouterProviderInjector.injectApiInvoke(secondaryToken, "Account",
                            "Diff_Ui", "LogoutObserver", "StorageProvider", "getOldSecondaryToken", false);
                    accessToken = secondaryToken;
                } catch (Exception e) {
                    UCLogUtil.e(e.getMessage());
                }
                mLogoutViewModel.requestLogoutForToken(accessToken).observe(mFragment, mLogoutForTokenObserver);
            } else {//先验证
                // Find-phone open always goes through the account check; the only name reaching
                // the else branch is FINDCLOSECLOUDOPEN with needCloudCheck on.
                if (currentMspBusinessName.equals("LOGOUT-VALIDATE-FINDOPENCLOUDOPEN") ||
                        currentMspBusinessName.equals("LOGOUT-VALIDATE-FINDOPENCLOUDCLOSE")) {
                    checkFindPhone();
                } else {
                    getVerifyInfo(VERIFY_TYPE_START_VERIFY);
                }
            }
        }
    }

    /**
     * 主业务登出失败，提示错误信息
     */
    private void logoutFailed(int code, String errorMsg) {

        // Code 3008 shows the server message unchanged and 5001 shows a fixed server-error text.
        // Other codes prefer the message and fall back to a formatted code text only when the
        // message is empty.
        if (code == 3008) {
            CustomToast.showToast(mFragment.requireContext(), errorMsg);
            return;
        }

        if (code == 5001) {
            CustomToast.showToast(mFragment.requireContext(), mFragment.getString(
                    R.string.ac_cord_dialog_server_error,
                    mFragment.getString(R.string.ac_cord_dialog_default_tip)));
            return;
        }

        if (!TextUtils.isEmpty(errorMsg)) {
            CustomToast.showToast(mFragment.requireContext(), errorMsg);
        } else {
            // Reached only with an empty or null message, so getErrorMsg takes its unknown-error
            // template; for example, code 500 with no text shows that template with 500.
            CustomToast.showToast(mFragment.requireContext(),
                    getErrorMsg(mFragment.requireContext(), code, errorMsg));
        }

    }


    /**
     * 跳转本地登出确认页
     */
    private void logoutForLocalPassword() {
        // The account name comes from the fragment arguments and defaults to empty;
        // requireArguments throws if the fragment has no arguments.
        String acName = mFragment.requireArguments().getString("acName", "");
        boolean isFrozenAccountLogoutFp = false;
        // The frozen-account flag is read from the hosting activity's intent and defaults to
        // false.
        if (mFragment.requireActivity().getIntent() != null) {
            isFrozenAccountLogoutFp = mFragment.requireActivity().getIntent().getBooleanExtra("is_frozen_account_logout_fp", false);
        }
        // logoutLauncher is assigned only in onCreate, so this path relies on onCreate having run.
        // The launcher's result callback finishes the activity on RESULT_OK.
        logoutLauncher.launch(new LogoutBean(acName, mIsClear, isFrozenAccountLogoutFp));
        // Replaces the account-info field with a new MediatorLiveData that gets no source here; an
        // observer added in logout stays on the object it was attached to.
        accountInfoLiveData = new MediatorLiveData<>();
    }

    /**
     * 交给外部处理。
     */
    private void logoutResult() {
        //埋点
        if (mIsClear) {
            AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitClearBtn("Success"));
        } else {
            AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitBtn("Success"));
        }

        //处理 Activity 结果
        mFragment.getActivity().setResult(Activity.RESULT_OK);
        // The result is set before finish, so the caller receives RESULT_OK.
        mFragment.getActivity().finish();
    }

    /**
     * 主业务登出成功
     */
    private void logoutSuccess() {
        // Does not finish the screen itself; that happens in logout's account-info observer once
        // the stored account reads null.
        CustomToast.showToast(mFragment.requireContext(), R.string.ac_diff_dialog_logout_success);

        //清空新业务红点
        AcRedDotUtil.clearRerDotData();

        //重置区域
        String regionMark = UCDeviceInfoUtil.getRegionMark();
        // Points later network requests at the device's own region mark.
        NetRequestManager.getInstance().setRegion(regionMark);
        // Without an ssoid, the default account is left in place and only a warning is logged.
        if (mApkViewModel.getSsoid() == null) {
            UCLogUtil.w(TAG, "logoutSuccess ssoid = null");
        } else {
            //删除默认账号
            mLogoutViewModel.deleteDefaultAccount(mApkViewModel.getSsoid());
        }
        // Cache clearing goes through the component service, and a ComponentException from the
        // lookup is only logged.
        try {
            HtClient.get().getComponentService()
                    .getProvider(IUserInfoProvider.class)
                    .clearLogoutSPCache();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
    }



    /**
     * 上传trace
     */
    private void uploadTrace(int status, String message) {
        // Each response emission is traced once, and mIsClear picks the delete event or the plain
        // exit event. Success and error record both the quit dialog and the exit button, while
        // loading records only the exit button. An error appends its message to fail, so the
        // message timeout gives failtimeout.
        if (Resource.isSuccessed(status)) {
            // 点击退出按钮
            AccountTrace.INSTANCE.upload(QuitAccountTrace.quitDialogBtn("Success"));
            // 退出帐号，先退出按钮点击
            if (mIsClear) {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountDeleteExitBtn("Success"));
            } else {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountExitBtn("Success"));
            }
        } else if (Resource.isError(status)) {
            // 点击退出按钮
            AccountTrace.INSTANCE.upload(QuitAccountTrace.quitDialogBtn("fail" + message));
            // 退出帐号,退出按钮点击
            if (mIsClear) {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountDeleteExitBtn("fail" + message));
            } else {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountExitBtn(("fail" + message)));
            }
        } else if (Resource.isLoading(status)) {
            if (mIsClear) {
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountDeleteExitBtn("loading"));
            } else {// 点击退出按钮
                AccountTrace.INSTANCE.upload(LoginHalfTrace.exitAccountExitBtn("loading"));
            }
        }

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // registerForActivityResult must be called before the fragment is started, which is why
        // the launcher is created here and not when the local confirmation screen is needed.
        logoutLauncher = mFragment.registerForActivityResult(new ActivityResultContract<LogoutBean, Boolean>() {

            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, LogoutBean logoutBean) {
                // Only the account name and the clear-data flag go into the intent for
                // LogoutDialogActivity.
                Intent intent = LogoutDialogActivity.getIntent(mFragment.requireActivity(),
                        logoutBean.acName, logoutBean.isClearData);
                IPCInjector.injectContractCreateIntent(intent, "Account", "Diff_Ui", "LogoutObserver$1", false);
                return intent;
            }

            @Override
            public Boolean parseResult(int resultCode, @Nullable Intent intent) {
                IPCInjector.injectContractParseResult(resultCode, intent, "Account", "Diff_Ui", "LogoutObserver$1", false);
                // Any result code other than RESULT_OK, including a cancelled dialog, maps to
                // false and leaves the screen open.
                return resultCode == Activity.RESULT_OK;
            }
        }, isLogout -> {
            UCLogUtil.i(TAG, "is logout " + isLogout + " and check logout ac module");
            if (isLogout) {
                mFragment.requireActivity().setResult(Activity.RESULT_OK);
                mFragment.requireActivity().finish();
            }
        });
        mFindPhoneViewModel.bind();
    }

    /**
     * 注销登录
     *
     * @param isClear 是否是清除数据
     */
    public void logout(boolean isClear) {
        // Per-attempt state is reset first: the cloud error flag, the merger's old sources and a
        // fresh status bean. This keeps a repeated logout call from reusing the previous attempt's
        // statuses.
        mCloudStatusError = false;
        mliveDataMerger.removeSource(mApkViewModel.getCloudStatus(mFragment.requireContext()));
        mliveDataMerger.removeSource(mApkViewModel.getFindPhoneStatus(mFragment.requireContext()));
        mLogoutOberverFinishBean = new LogoutOberverFinishBean();
        // mIsClear is read by logoutForLocalPassword below, and later by logoutConditional, the
        // verify callback and the trace uploads.
        this.mIsClear = isClear;

        // A frozen-account logout skips the profile, status and verification checks and goes
        // straight to the local confirmation screen.
        boolean isFrozenAccountLogoutFp = mFragment.requireActivity().getIntent()
                .getBooleanExtra("is_frozen_account_logout_fp", false);
        if (isFrozenAccountLogoutFp) {
            logoutForLocalPassword();
        } else {
            mApkViewModel.getUserProfileInfo().observe(mFragment, mUserInfoObserver);
        }
        // Observed in both branches, so a null account info is treated as a completed logout
        // whichever path removed the account.
        accountInfoLiveData = mLogoutViewModel.accountInfo();
        accountInfoLiveData.observe(mFragment, accountInfo -> {
            if (accountInfo == null) {
                UCLogUtil.i(TAG, "accountInfo result is null");
                //登出自有帐号成功回调
                clearPasskey();
                // Cleanup runs in this order: passkeys, the shared success handling, the logout
                // event, the backup login ticket, then the activity result.
                LogoutResultHelper.dealLogoutSuccess(mFragment.requireContext(), isClear);
                //  退出登录成功之后，接受这个通知
                EventBus.getDefault().post(new UserLoginOutEvent());
                //登出时清除备份登录态
                Postcard postcard = ARouter.getInstance().build("/acBackup/backupProvider");
                Object object = postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account",
                        "Diff_Ui", "LogoutObserver", false);
                IBackupLoginProvider backupLoginProvider = ((IBackupLoginProvider) object);
                // The backup ticket is deleted only when the ARouter lookup returns a provider.
                if (backupLoginProvider != null) {
                    backupLoginProvider.deleteTicket();
                    ARouterProviderInjector.injectApiInvoke(null, "Account",
                            "Diff_Ui", "LogoutObserver", "IBackupLoginProvider", "deleteTicket", false);
                }
                // Finishes the activity with RESULT_OK after tracing which button completed the
                // logout.
                logoutResult();
            } else {
                UCLogUtil.i(TAG, "accountInfo result is not null");
            }
        });
    }

    /**
     * Carries the launcher's input; createIntent reads acName and isClearData from it.
     */
    private static class LogoutBean {
        private final String acName;
        private final boolean isClearData;
        private final boolean isFrozenAccountLogoutFp;

        private LogoutBean(String acName, boolean isClearData, boolean isFrozenAccountLogoutFp) {
            this.acName = acName;
            this.isClearData = isClearData;
            this.isFrozenAccountLogoutFp = isFrozenAccountLogoutFp;
        }
    }
}

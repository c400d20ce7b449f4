/*
 * Runs the password-reset flow for one fragment. launch first hands the request to a screen-pass
 * check; if that check's launch returns false, handlePd falls back to either the native password
 * screen or logged-in verification through the verify SDK. Results come back through
 * parent-fragment-manager listeners registered in onCreate. A check result with code -1010 stores
 * a pass key and process token, and a later successful verification result uses them to open the
 * password screen. onCreate also watches a URL LiveData and opens either an account web page or an
 * inner browser, depending on the returned type.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * Lifecycle-bound controller whose fields mType, mProcessToken and mPassKey are shared across
 * launch, the fragment-result callbacks and handlePd. launch must set mType before any fallback
 * reads it.
 */
@IgnoreTrace
public class PdObserver implements DefaultLifecycleObserver {

    /**
     * Only NATIVE is ever compared against mType. Any other value, including this one or null,
     * sends handlePd down the verify SDK path.
     */
    public static final String WEB = "web";

    public static final String NATIVE = "native";

    private static final String TAG = "PdObserver";

    private static final String VERIFICATION_RESULT = "verification_result";

    private static final String CHECK_RESULT = "check_result";

    private static final String VERIFY_TYPE = "realNameBasic";

    public static final String BUSINESSNAME_SET_PD = "SET-PASSWORD";

    /**
     * Evaluates to 652. It is passed as the request code when the inner browser is started, so the
     * result is delivered to the hosting activity, not to this observer.
     */
    public static final int REQUEST_CODE_FIND_PWD_2_LOGOUT = 545 + 107;

    /**
     * Built in the constructor from the same fragment and supportSdk flag. launch delegates to it
     * before any local fallback.
     */
    private final CheckScreenPassObserver mCheckScreenPassObserver;

    private LiveData<Resource<GetUrlResultBean>> mGetUrl;
    /**
     * Observed only inside handlePd, on the fragment's view lifecycle.
     */
    private LiveData<Resource<VerifySDKBean.Response>> mVerifySDKBeanLiveData;

    /**
     * Filled together with mPassKey only by a check result with code -1010. Both are cleared to
     * empty strings when verification fails.
     */
    private String mProcessToken;
    private String mPassKey;
    private final Fragment mTargetFragment;
    private String mType;
    private final MutableLiveData<String> mBusinessType;
    private String mPdType;

    public PdObserver(@NonNull Fragment targetFragment, @NonNull LiveData<Resource<GetUrlResultBean>> getUrl,
                      @NonNull MutableLiveData<String> businessType,
                      boolean supportSdk, LiveData<Resource<VerifySDKBean.Response>> verifySDKBeanLiveData) {
        mTargetFragment = targetFragment;
        mCheckScreenPassObserver = new CheckScreenPassObserver(mTargetFragment, supportSdk);
        mGetUrl = getUrl;
        mBusinessType = businessType;
        mVerifySDKBeanLiveData = verifySDKBeanLiveData;
        // Registering here means onCreate runs once the fragment reaches CREATED. If the fragment
        // is already past that state, the lifecycle registry delivers onCreate immediately.
        mTargetFragment.getLifecycle().addObserver(this);
    }


    /**
     * Reads the check outcome from the bundle. A missing "code" defaults to 0 and therefore counts
     * as a fallback, not as a stored credential.
     */
    private void handle(String requestKey, Bundle result) {
        int reason = result.getInt("code", 0);
        String msg = result.getString("msg", "");
        UCLogUtil.i(TAG, "result = " + reason + msg);
        // Code -1010 only stores the pass key and token from the JSON under CHECK_RESULT. Nothing
        // is launched here; the VERIFICATION_RESULT listener uses these values later.
        if (reason == -1010) {
            CheckBindScreenPassBean bean = JsonUtils.stringToClass(result.getString(CHECK_RESULT, ""), CheckBindScreenPassBean.class);
            mPassKey = bean.getPasskey();
            mProcessToken = bean.getProcessToken();
        } else {
            handlePd();
        }
    }

    /**
     * Shared fallback. It records a "fail" modify-password trace every time it runs, including
     * after a failed verification.
     */
    private void handlePd() {
        AccountTrace.INSTANCE.upload(TechnologyTrace.setModifyPdItem("fail"));
        if (TextUtils.equals(mType, NATIVE)) {
            // The token and pass key are passed as they are. They are still unset if no -1010
            // check result arrived before this point.
            ModifyPwdActivity.launch(mTargetFragment.requireActivity(), mProcessToken, mPassKey);
        } else {
            // getViewLifecycleOwner needs the fragment's view to exist, so this path must run
            // while the view is alive. The observer of an earlier fallback is dropped first, so each
            // fallback launches verification once.
            LifecycleOwner viewOwner = mTargetFragment.getViewLifecycleOwner();
            mVerifySDKBeanLiveData.removeObservers(viewOwner);
            mVerifySDKBeanLiveData.observe(viewOwner, resource -> {
                // Loading and error emissions are ignored. Only a success carrying non-null data
                // starts verification.
                if (!Resource.isSuccessed(resource.status)) {
                    return;
                }
                VerifySDKBean.Response verifyResult = resource.data;
                if (verifyResult == null) {
                    return;
                }
                startOperateVerify(resource);
            });
        }

    }


    /**
     * realNamePage is stored in mPdType and type in mType. pdType goes to the screen-pass check
     * together with the fixed "RESET_PASSWD" label.
     */
    public void launch(String pdType, String type, String realNamePage) {
        UCLogUtil.i(TAG, "pd observer start");
        mType = type;
        mPdType = realNamePage;
        // A false return from the check means no check result will drive the flow, so the fallback
        // runs at once.
        if (!mCheckScreenPassObserver.launch(pdType, "RESET_PASSWD")) {
            handlePd();
        }
    }


    /**
     * Looks up the account core provider through ARouter and asks it for the current access token,
     * then starts logged-in verification with the SDK response and the SET-PASSWORD business name.
     */
    private void startOperateVerify(Resource<VerifySDKBean.Response> queryRealNameResult) {
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object service = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "PdObserver", false);
        IAccountCoreProvider IAccountCoreProvider = (IAccountCoreProvider) service;
        String accessToken = IAccountCoreProvider.getAccessToken(mTargetFragment.requireContext());
        ARouterProviderInjector.injectApiInvoke(accessToken, "Account", "Info", "PdObserver", "IAccountCoreProvider", "getAccessToken", false);
        // With no access token, no verification starts and this call ends silently.
        if (accessToken != null) {
            VerifySDKObserver verifySDKObserver = new VerifySDKObserver(mTargetFragment, new Callback<UserLoginVerityEvent>() {
                @Override
                public void callback(UserLoginVerityEvent result) {
                }
            });
            verifySDKObserver.launchLoggedVerify(accessToken,
                    queryRealNameResult, BUSINESSNAME_SET_PD);
        }
    }

    /**
     * Opens the URL through the account core provider. A null provider does nothing, and any
     * exception is only logged, so a failed lookup never reaches the caller.
     */
    private void startWebExtActivity(final String url) {
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object service = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "PdObserver", false);
            IAccountCoreProvider iAccount = (IAccountCoreProvider) service;
            if (iAccount != null) {
                iAccount.startWebExtActivity(mTargetFragment.requireContext(), url);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "PdObserver", "IAccountCoreProvider", "startWebExtActivity", false);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, "startWebExtActivity error: " + e.getMessage());
        }
    }

    /**
     * setFragmentResultListener keeps one listener per key and removes it when owner is destroyed.
     * Registering here ties both listeners to the fragment lifecycle passed in.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mTargetFragment.getParentFragmentManager().setFragmentResultListener(CHECK_RESULT, owner,
                (requestKey, result) -> handle(requestKey, result));

        mTargetFragment.getParentFragmentManager().setFragmentResultListener(VERIFICATION_RESULT, owner, (requestKey, result) -> {
            boolean realNameResult = result.getBoolean(VERIFICATION_RESULT, false);
            UCLogUtil.i(TAG, "pd observer verification " + realNameResult);
            if (realNameResult) {
                // A successful verification with no stored credentials cannot open the password
                // screen directly, so it falls back instead.
                if (TextUtils.isEmpty(mProcessToken) || TextUtils.isEmpty(mPassKey)) {
                    handlePd();
                    return;
                }
                ModifyPwdActivity.launch(mTargetFragment.requireActivity(), mProcessToken, mPassKey);
                AccountTrace.INSTANCE.upload(TechnologyTrace.setModifyPdItem("success"));
            } else {
                // Clearing both values makes a later successful verification take the
                // empty-credential fallback above, rather than reuse old ones.
                mProcessToken = "";
                mPassKey = "";
                handlePd();
            }
        });

        // Observed with the fragment as owner, not its view, so emissions are handled for as long
        // as the fragment lives.
        mGetUrl.observe(owner, getUrlResultBeanResource -> {
            if (Resource.isSuccessed(getUrlResultBeanResource.status)
                    && getUrlResultBeanResource.data != null) {
                String type = getUrlResultBeanResource.data.getType();
                // Eight case-sensitive type values go to the account web page; every other type,
                // including null, goes to the inner browser.
                if ("childAccount".equals(type) || VERIFY_TYPE.equals(type)
                        || "bindMobile".equals(type)
                        || "rebindMobile".equals(type)
                        || "bindEmail".equals(type)
                        || "rebindEmail".equals(type)
                        || "emergency.bindMobile".equals(type)
                        || "emergency.reBindMobile".equals(type)) {
                    startWebExtActivity(getUrlResultBeanResource.data.getRequestUrl());
                } else {
                    // The inner browser gets the URL, FINDPSD_2_LOGOUT set to true and the
                    // clean-data flag set to false, and is started for a result from the host
                    // activity.
                    Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
                    postcard.withString("extra_url", getUrlResultBeanResource.data.getRequestUrl())
                            .withBoolean("FINDPSD_2_LOGOUT", true)
                            .withBoolean("activity_extra_key_flag_clean_data", false)
                            .navigation(mTargetFragment.requireActivity(),
                                    REQUEST_CODE_FIND_PWD_2_LOGOUT);
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "PdObserver", false);
                }
            } else if (Resource.isError(getUrlResultBeanResource.status)) {
                // Only an error shows a toast with the resource message. Loading, and success with
                // null data, are ignored.
                CustomToast.showToast(mTargetFragment.requireActivity(), getUrlResultBeanResource.message);
            }
        });
    }
}

/*
 * Drives third-party and passkey sign-in for a host fragment and turns each outcome into a
 * ThirdLoginEvent for the listener. launch picks a provider and request code, logs that provider
 * out and back in, then sends the authorized bean with gathered environment info to
 * ThirdLoginViewModel. Success goes through loginSuccess, which saves the login info and fills the
 * shared SessionViewModel. Each server error code has its own route: a bind or register screen (a
 * fragment result in half login, ThirdActivity otherwise), a bind-login call, a web page, or a
 * verification SDK whose ticket retries the request. onCreate must run before launch, because it
 * looks up the login provider and registers the activity-result launcher.
 */
package com.platform.usercenter.observer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.Postcard;
import org.greenrobot.eventbus.Subscribe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.R;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IPasskeyProvider;
import com.platform.usercenter.api.PasskeyCallback;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.login.AccountContainerNearBottomSheetDialogFragment;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Meant to be added to the target fragment's lifecycle, so that onCreate sets up the provider and
 * launcher before any launch call.
 */
@IgnoreTrace
public class ThirdLoginObserver implements DefaultLifecycleObserver {

    private final String TAG = "ThirdLoginObserver";

    /**
     * Carries one outcome to IThirdEventListener: type is one of the THIRD_PARTY_*_TYPE constants,
     * and code, message and data are filled only by the constructors that take them.
     */
    public static class ThirdLoginEvent<T> {
        int type;
        int code;
        String message;
        T data;

        public ThirdLoginEvent(int type) {
            this.type = type;
        }

        /**
         * Raw factory with only the type set: code stays 0 and message and data stay null.
         */
        public static ThirdLoginEvent create(int type) {
            return new ThirdLoginEvent(type);
        }

        public ThirdLoginEvent(int type, T data) {
            this.type = type;
            this.data = data;
        }

        public ThirdLoginEvent(int type, int code, String message, T data) {
            this.type = type;
            this.code = code;
            this.message = message;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        /**
         * Lets a listener test the outcome, as in event.isType(THIRD_PARTY_CANCEL_TYPE), without
         * reading the field.
         */
        public boolean isType(int who) {
            return who == this.type;
        }

        /**
         * Returns an empty string rather than "null" when no payload was attached.
         */
        public String data2String() {
            return data != null ? data.toString() : "";
        }

        @NonNull
        @Override
        public String toString() {
            return "eventType:" + this.type;
        }

        public int getCode() {
            return code;
        }

        /**
         * Normalizes both a null and an empty message to "", so callers can show or concatenate it
         * without a null check.
         */
        public String getMessage() {
            return TextUtils.isEmpty(message) ? "" : message;
        }

        public T getData() {
            return data;
        }

    }

    /**
     * Event type codes sent through onThirdEvent; the listener tells outcomes apart by these
     * values alone, so each must stay distinct.
     */
    public static final int THIRD_PARTY_CANCEL_TYPE = 1;
    public static final int THIRD_PARTY_ERROR_TYPE = 2;
    public static final int THIRD_PARTY_AUTH_TYPE = 3;
    public static final int THIRD_PARTY_AUTH_LOGIN_TYPE = 4;
    public static final int THIRD_PARTY_AUTH_LOGIN_SUCCESS_TYPE = 5;
    public static final int THIRD_PARTY_AUTH_LOGIN_FAIL_MSG_TYPE = 6;
    public static final int THIRD_PARTY_AUTH_LOGIN_FAIL_RETURN_TYPE = 7;
    public static final int THIRD_PARTY_AUTH_LOGIN_FAIL_TYPE = 8;
    public static final int THIRD_PARTY_BIND_LOGIN_FAIL_TYPE = 9;
    public static final int THIRD_PARTY_AUTH_LOGIN_SUCCESS_PARSE_ERR_TYPE = 10;
    public static final int THIRD_PARTY_AUTH_LOGIN_COMPLETE_TYPE = 11;
    public static final int THIRD_PARTY_BIND_LOGIN_LOADING_TYPE = 12;

    /**
     * Fragment-result key used in half-login mode to hand the bind/register bundle to the
     * activity's fragment manager instead of starting ThirdActivity.
     */
    public static final String THIRD_RESULT = "third_result";
    /**
     * Completion of the verification started for a 4610412 login error: a ticket together with a
     * process token retries thirdLogin with the bean saved on that failure, and anything else is
     * only logged.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = event -> {
        String ticketNo = event.ticketNo;
        if (ticketNo != null && event.processToken != null) {
            thirdLogin(this.lastAuthorizedBean, ticketNo);
        } else {
            UCLogUtil.i(TAG, "third login verify error");
        }
    };

    /**
     * Completion of the verification started for a 4610412 bind-login error: the returned process
     * token and ticket drive a new bind login through thirdBindLogin.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDKBindLogin = event -> {
        String ticketNo = event.ticketNo;
        if (ticketNo != null && event.processToken != null) {
            String processToken = event.processToken;
            thirdBindLogin(processToken, ticketNo);
        } else {
            UCLogUtil.i(TAG, "third login verify error");
        }
    };

    private ThirdLoginViewModel mThirdLoginViewModel;
    /**
     * The logout result from launch is observed but ignored; the login request is issued right
     * after it regardless.
     */
    private Observer<Resource<ThirdPartyBean>> thirdLogout = resource -> {
    };
    /**
     * Maps the provider's authorization result: success emits THIRD_PARTY_AUTH_TYPE and sends the
     * authorized bean to the server, error and cancel only emit their events, and other statuses
     * such as loading do nothing.
     */
    private Observer<Resource<ThirdPartyBean>> thirdLogin = resource -> {
        if (Resource.isSuccessed(resource.status)) {
            onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_AUTH_TYPE));
            this.thirdLogin(resource.data.getAuthorizedBean());
        } else if (Resource.isError(resource.status)) {
            onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_ERROR_TYPE));
        } else if (Resource.isCanceled(resource.status)) {
            onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_CANCEL_TYPE));
            UCLogUtil.d(TAG, "auth cancel");
        }
    };
    private final SessionViewModel mSessionViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;
    private final Fragment mTargetFragment;
    private IThirdEventListener listener;

    /**
     * Registered in onCreate; every result it receives is handled as THIRD_LOGIN_REQUEST_CODE by
     * doActivityResult.
     */
    ActivityResultLauncher<Intent> mLauncher;

    /**
     * Bean from the last server login that failed, kept so that mVerifySDK can retry with a
     * ticket; thirdLogin clears it at the start of each attempt.
     */
    private AuthorizedBean lastAuthorizedBean;
    private boolean isHalfLogin;
    /**
     * Only a value of the launcher's lambda; the ActivityResult API does not use request codes.
     */
    private static final int THIRD_LOGIN_REQUEST_CODE = 10001;
    /**
     * Result code ThirdActivity must return for doActivityResult to read the "loginResult" extra;
     * any other code is dropped silently.
     */
    private static final int THIRD_RESULT_CODE_SUCCESS = 10000;

    /**
     * Bind-login error code that sends the user to ThirdChangeBindFragment with the server's error
     * data.
     */
    private static final int ERROR_ACCOUNT_BOUND = 1111012;

    IThirdPartyLoginProvider mThirdPartyLoginProvider;
    private VerifySDKObserver mVerifySDKObserver;
    private VerifySDKObserver mVerifySDKBindLoginObserver;

    private static final String PROGRESS = "progress";
    private static final String JSON_START = "{";
    private static final String JSON_END = "}";
    private VerifyViewModel mVerifyViewModel;
    /**
     * Set when a 1112019 error opens the inner browser; onUserVerifyEvent acts only after this is
     * true.
     */
    boolean mEnterH5Conflict;

    /**
     * Full setup: the view models are scoped to the host activity, so they are shared with other
     * fragments of that activity, and both verify observers are built here, tied to the target
     * fragment.
     */
    public ThirdLoginObserver(final Fragment targetFragment,
            ViewModelProvider.Factory factory,
            boolean isHalfLogin, IThirdEventListener listener) {
        this.mTargetFragment = targetFragment;
        this.mThirdLoginViewModel = ViewModelProviders.of(mTargetFragment.requireActivity(),
                new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);

        this.isHalfLogin = isHalfLogin;
        this.listener = listener;
        this.mSessionViewModel = ViewModelProviders.of(mTargetFragment.requireActivity(), factory)
                .get(SessionViewModel.class);
        this.mComponentConfigViewModel = ViewModelProviders.of(mTargetFragment.requireActivity(), factory)
                .get(ComponentConfigViewModel.class);
        this.mVerifyViewModel = ViewModelProviders.of(mTargetFragment.requireActivity(), factory)
                .get(VerifyViewModel.class);
        mVerifySDKObserver = new VerifySDKObserver(targetFragment, mVerifySDK);
        mVerifySDKBindLoginObserver = new VerifySDKObserver(targetFragment, mVerifySDKBindLogin);

    }

    /**
     * Sets only the fragment and session view model; the view models, verify observers and
     * listener that the full constructor creates stay unset.
     */
    public ThirdLoginObserver(final Fragment targetFragment,
            final SessionViewModel sessionViewModel) {
        this.mTargetFragment = targetFragment;
        this.mSessionViewModel = sessionViewModel;
    }

    /**
     * Looks up the login provider and registers the result launcher; a failed lookup is swallowed
     * and leaves mThirdPartyLoginProvider null.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        try {
            mThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        } catch (Exception e) {
        }

        // AndroidX requires registerForActivityResult before the fragment is started, which is why
        // this happens in onCreate rather than when launching.
        mLauncher =
                mTargetFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            doActivityResult(THIRD_LOGIN_REQUEST_CODE, result.getResultCode(), result.getData());
                        });
        AuthorizeConstants.clear();
    }

    /**
     * Handles what ThirdActivity returns: with code 10000 the JSON in the "loginResult" extra is
     * parsed into a LoginResult and passed to loginSuccess; parse errors are logged and end the
     * flow without an event.
     */
    public void doActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case THIRD_LOGIN_REQUEST_CODE: {
                UCLogUtil.e("\u4e09\u65b9\u767b\u9646\u6001\u540c\u6b65");
                if (resultCode == THIRD_RESULT_CODE_SUCCESS) {
                    try {
                        LoginResult loginResult = JsonUtils.stringToClass(
                                data.getStringExtra("loginResult"),
                                LoginResult.class);
                        loginSuccess(loginResult);
                    } catch (Exception e) {
                        UCLogUtil.e(TAG, e);

                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Stores the authorize string globally, then maps it to a request code and ThirdType; matching
     * ignores case, so "pk" also reaches passkeyLogin, and an unknown string does nothing after
     * being stored.
     */
    public void launch(String authorize) {
        setAuthorizeCurrent(authorize);
        if (AuthorizeConstants.AUTHORIZE_PENGUIN.equalsIgnoreCase(authorize)) {
            launch(11101, ThirdType.KOU_KOU);
        } else if (AuthorizeConstants.AUTHORIZE_WX.equalsIgnoreCase(authorize)) {
            launch(1004, ThirdType.WEI_XIN);
        } else if (AuthorizeConstants.AUTHORIZE_GG.equalsIgnoreCase(authorize)) {
            launch(1003, ThirdType.GG);
        } else if (AuthorizeConstants.AUTHORIZE_FB.equalsIgnoreCase(authorize)) {
            // FB and LN use the same request code, 64206; only the ThirdType differs.
            launch(64206, ThirdType.FB);
        } else if (AuthorizeConstants.AUTHORIZE_LN.equalsIgnoreCase(authorize)) {
            launch(64206, ThirdType.LN);
        } else if ("PK".equalsIgnoreCase(authorize)) {
            passkeyLogin();
        }
    }

    /**
     * Gets the passkey provider through a router path, hides the login bottom sheet if one is
     * open, and runs passkey authentication; each failure path shows the sheet again and toasts,
     * and a UserInfo result becomes a LoginResult for loginSuccess.
     */
    private void passkeyLogin() {
        IPasskeyProvider passkeyProvider = null;

        try {
            // Any exception from the lookup or from the cast leaves passkeyProvider null, so the
            // method then does nothing.
            Postcard postcard = ARouter.getInstance().build("/passkey/passkey");
            Object provider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", TAG, false);
            passkeyProvider = (IPasskeyProvider) provider;
        } catch (Exception e) {
            UCLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
        }

        if (passkeyProvider != null) {
            AccountContainerNearBottomSheetDialogFragment finalAccountContainerNearBottomSheetDialogFragment = null;

            // Assumes the host activity is AccountLoginActivity and that its nav_main container is
            // a NavHostFragment; otherwise the cast throws.
            NavHostFragment navHostFragment = (NavHostFragment) ((AccountLoginActivity) mTargetFragment.requireActivity())
                    .getSupportFragmentManager()
                    .findFragmentById(R.id.nav_main);

            List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();

            // hide the login bottom sheet while the passkey prompt is shown
            for (Fragment fragment : fragments) {
                if (fragment instanceof AccountContainerNearBottomSheetDialogFragment) {
                    finalAccountContainerNearBottomSheetDialogFragment = (AccountContainerNearBottomSheetDialogFragment) fragment;
                    finalAccountContainerNearBottomSheetDialogFragment.requireDialog().hide();
                    break;
                }
            }

            // A final copy so the anonymous callback can capture it; only the first bottom sheet
            // found is hidden and restored.
            AccountContainerNearBottomSheetDialogFragment finalDialogFragment = finalAccountContainerNearBottomSheetDialogFragment;
            passkeyProvider.passkeyAuthentication(mTargetFragment.requireActivity(), new PasskeyCallback<Object>() {
                // Three outcomes: a null result and a non-UserInfo result both restore the sheet
                // and toast a failure, and only a UserInfo continues to loginSuccess.
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        if (finalDialogFragment != null) {
                            finalDialogFragment.requireDialog().show();
                        }

                        UCLogUtil.e(TAG, "passkeyAuthentication result null.");
                        CustomToast.showToast(mTargetFragment.requireContext(), R.string.toast_passkey_login_fail);
                        return;
                    }

                    if (!(result instanceof UserInfo)) {
                        if (finalDialogFragment != null) {
                            finalDialogFragment.requireDialog().show();
                        }

                        CustomToast.showToast(mTargetFragment.requireContext(), R.string.toast_passkey_login_fail);
                        UCLogUtil.e(TAG, "passkeyAuthentication result error.");
                        return;
                    }

                    UCLogUtil.i(TAG, "passkeyAuthentication onSuccess.");
                    loginSuccess(parseData((UserInfo) result));
                }

                // The provider's failure string is logged only; the user sees the generic passkey
                // failure toast.
                @Override
                public void onFailure(String s) {
                    if (finalDialogFragment != null) {
                        finalDialogFragment.requireDialog().show();
                    }

                    CustomToast.showToast(mTargetFragment.requireContext(), R.string.toast_passkey_login_fail);
                    UCLogUtil.e(TAG, "passkeyAuthentication onFailure:" + s);
                }
            });

            // Recorded after passkeyAuthentication returns, with no postcard, under the same
            // module tags as the navigation record above.
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", TAG,
                    "IPasskeyProvider", "passkeyAuthentication", false);
        }
    }

    /**
     * Field-by-field copy from a passkey UserInfo into the LoginResult form that loginSuccess
     * saves.
     */
    private LoginResult parseData(UserInfo params) {
        LoginResult loginResult = new LoginResult();

        loginResult.ssoid = params.ssoid;
        loginResult.refreshTicket = params.userToken;
        loginResult.primaryToken = params.primaryToken;
        loginResult.userName = params.userName;
        loginResult.isNeedBind = params.needBind;
        loginResult.isNameModified = params.nameModified;
        loginResult.accountName = params.accountName;
        loginResult.deviceId = params.deviceId;
        loginResult.secondaryTokenMap = params.secondaryTokenMap;
        loginResult.userFullName = params.userFullName;
        loginResult.firstName = params.firstName;
        loginResult.lastName = params.lastName;
        loginResult.avatarUrl = params.avatarUrl;
        loginResult.country = params.country;
        loginResult.refreshTicket = params.refreshTicket;
        loginResult.loginUsername = params.loginUsername;
        loginResult.accountToken = params.accountToken;

        return loginResult;
    }

    /**
     * First attempt with no verification ticket; the retry path through mVerifySDK passes a real
     * ticket instead.
     */
    private void thirdLogin(AuthorizedBean bean) {
        thirdLogin(bean, "");
    }

    /**
     * Reports bind-login progress; the loading dialog in SessionViewModel is shown only in
     * full-screen login, because half login does not use it.
     */
    private void bindLoginInLoading() {
        onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_BIND_LOGIN_LOADING_TYPE));
        if (!isHalfLogin) {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, true));

        }

    }

    /**
     * Saves the login result as JSON through the account component and calls thirdSuccess only
     * when the save reports true; a null result emits the parse-error event, and a save failure or
     * missing component is only logged.
     */
    private void loginSuccess(@Nullable LoginResult loginResult) {
        if (loginResult != null) {
            try {
                IAccountProvider accountProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
                accountProvider.saveLoginInfo(JsonUtils.toJson(loginResult)).observe(mTargetFragment, aBoolean -> {
                    if (aBoolean) {
                        thirdSuccess(loginResult);
                    } else {
                        UCLogUtil.e(TAG, "third data is save fail");
                    }
                });
            } catch (ComponentException e) {
                UCLogUtil.e(TAG, e);
            }

        } else {
            onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_AUTH_LOGIN_SUCCESS_PARSE_ERR_TYPE));
        }
    }

    /**
     * Emits the success event with the ssoid (or "" if empty), then stores a "third_party_login"
     * LoginRegisterBean and sets the completion flag that other session observers react to; the
     * loading dialog is hidden in finally, even when this throws.
     */
    public void thirdSuccess(LoginResult loginResult) {
        try {
            onThirdEvent(new ThirdLoginEvent<>(THIRD_PARTY_AUTH_LOGIN_SUCCESS_TYPE, TextUtils.isEmpty(loginResult.ssoid) ? "" : loginResult.ssoid));
            UserInfo userInfo = new UserInfo(loginResult);
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("third_party_login", userInfo);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        } finally {
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
        }
    }

    /**
     * Reads the listener once into a local, so the null check and the call use the same reference;
     * with no listener events are dropped.
     */
    private void onThirdEvent(ThirdLoginEvent object) {
        final IThirdEventListener curListener = listener;
        if (curListener != null) {
            curListener.onEvent(object);
        }
    }

    /**
     * Stores the request code in AuthorizeConstants, then logs the provider out and starts login;
     * nothing happens if the fragment is not added. Throws if onCreate found no provider.
     */
    public void launch(int verifyCode, ThirdType type) {
        AuthorizeConstants.setCurrentRequestcode(verifyCode);
        if (mTargetFragment.isAdded()) {
            mThirdPartyLoginProvider.logout(mTargetFragment.requireActivity(), type)
                    .observe(mTargetFragment, thirdLogout);
            mThirdPartyLoginProvider.login(mTargetFragment.requireActivity(), type)
                    .observe(mTargetFragment, thirdLogin);
        }
    }

    /**
     * Clears the saved bean, emits THIRD_PARTY_AUTH_LOGIN_TYPE, and waits for environment info
     * before calling the server, so the request always carries the EnvInfo string.
     */
    private void thirdLogin(AuthorizedBean bean, String ticket) {
        lastAuthorizedBean = null;
        onThirdEvent(ThirdLoginEvent.create(THIRD_PARTY_AUTH_LOGIN_TYPE));


        EnvInfoHelper.gatherInfo().getLiveData().observe(mTargetFragment, envParam -> {
            EnvInfo envInfo = new EnvInfo(mTargetFragment.requireActivity());
            envInfo.setEnvParam(envParam);
            mThirdLoginViewModel
                    .thirdLogin(bean, envInfo.toString(), ticket)
                    .observe(mTargetFragment, thirdLoginResp -> {
                        if (Resource.isSuccessed(thirdLoginResp.status)) {
                            ThirdLoginResp data = thirdLoginResp.data;
                            // A successful status with no data becomes null, which loginSuccess
                            // reports as THIRD_PARTY_AUTH_LOGIN_SUCCESS_PARSE_ERR_TYPE.
                            loginSuccess(data == null ? null : data.copy());
                        } else if (Resource.isError(thirdLoginResp.status)) {
                            // Kept only on error, so that a 4610412 verification can retry the
                            // same bean through mVerifySDK.
                            lastAuthorizedBean = bean;
                            thirdLoginFail(thirdLoginResp);

                        }
                    });
        });

    }

    /**
     * Clears the stored process token, then routes on the response code, read as a string here.
     * For example code 1111011 becomes "1111011": in half login it posts a bundle with
     * ThirdCurWorkflow 100 under THIRD_RESULT, otherwise it opens ThirdActivity at
     * ThirdCountryRegionFragment through the launcher.
     */
    private void thirdLoginFail(Resource<ThirdLoginResp> resp) {
        mThirdLoginViewModel.clearProcessToken();
        if (resp != null && resp.data != null) {
            ThirdLoginResp data = resp.data;
            String code = String.valueOf(resp.code);
            Intent intent = new Intent(mTargetFragment.requireContext(), ThirdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_isHalfLogin", isHalfLogin);
            // The process token from the error data goes into every route's bundle, so the next
            // screen or the bind login can continue this server process.
            if (data.errorData != null && data.errorData.getProcessToken() != null) {
                bundle.putString("process_token_key", data.errorData.getProcessToken());
            }

            if ("1111011".equals(code)) {
                if (isHalfLogin) {
                    bundle.putInt("ThirdCurWorkflow", 100);
                    bundle.putString("ThirdType", ThirdLoginStatistic.eventIdLoginRegister());
                    bundle.putString("FIRST_FRAGMENT", "ThirdAccountBindFragment");
                    if (mTargetFragment.isAdded()) {
                        mTargetFragment.requireActivity().getSupportFragmentManager().setFragmentResult(THIRD_RESULT, bundle);
                    }
                } else {
                    intent.putExtras(bundle);
                    intent.putExtra("FIRST_FRAGMENT", "ThirdCountryRegionFragment");
                    mLauncher.launch(intent);
                    // Turns off the transition animation for ThirdActivity, only on this register
                    // route.
                    mTargetFragment.requireActivity().overridePendingTransition(0, 0);
                }

            } else if ("1111010".equals(code)) {

                // Adds the component config's primary-bind value for the current authorize type;
                // workflow 200 marks the bind route, where 1111011 uses 100.
                bundle.putString("primaryBind", mComponentConfigViewModel.getThirdPartyPrimaryBind(AuthorizeConstants.AUTHORIZE_CURRENT));
                if (isHalfLogin) {
                    bundle.putInt("ThirdCurWorkflow", 200);
                    bundle.putString("ThirdType", ThirdLoginStatistic.eventIdLoginRegister());
                    bundle.putString("FIRST_FRAGMENT", "ThirdAccountBindFragment");
                    if (mTargetFragment.isAdded()) {
                        mTargetFragment.requireActivity().getSupportFragmentManager().setFragmentResult(THIRD_RESULT, bundle);
                    }
                } else {
                    intent.putExtra("FIRST_FRAGMENT", "ThirdAccountBindFragment");
                    bundle.putString("process_token_key", data.errorData.getProcessToken());
                    intent.putExtras(bundle);
                    mLauncher.launch(intent);
                }
            } else if ("1111018".equals(code)) {
                // Here no screen is shown: after environment info is gathered, a bind login runs
                // at once with the error's process token, and the intent is kept for bindLogin to
                // open if the account is already bound.
                EnvInfoHelper.gatherInfo().getLiveData().observe(mTargetFragment, envParam -> {
                    EnvInfo envInfo = new EnvInfo(mTargetFragment.requireActivity());
                    envInfo.setEnvParam(envParam);
                    BindLoginParam param = new BindLoginParam(data.errorData != null ? data.errorData.getProcessToken() : null, false, envInfo.toString());
                    intent.putExtras(bundle);
                    bindLogin(param, intent);

                });
            } else if ("1112019".equals(code)) {
                // Arms onUserVerifyEvent so that the "thirdUpgradeLogin" result from the opened
                // web page leads to upgradeLogin.
                mEnterH5Conflict = true;
                Postcard postcard = ARouter.getInstance().
                        build("/webloading/innerbrowser");

                postcard.withString("extra_url", data.errorData.getRedirectUrl())
                        .navigation(mTargetFragment.requireContext());

                ARouterProviderInjector.injectNavigationInvoke(postcard,
                        "Account", "Login", TAG, false);

            } else if (resp.code == 4610412) {
                String processToken = data.errorData.getValidateSystemProcessToken();
                mVerifySDKObserver.launch(processToken, "LV2-TOKEN");
            } else {
                // Any other code hands code, message and error data to the listener to show.
                onThirdEvent(new ThirdLoginEvent<>(THIRD_PARTY_AUTH_LOGIN_FAIL_MSG_TYPE,
                        resp.code, resp.message, data.errorData));
            }
            // Sent after every route above, including the verification and browser routes, as a
            // generic failure marker with code and message.
            onThirdEvent(new ThirdLoginEvent<String>(THIRD_PARTY_AUTH_LOGIN_FAIL_TYPE, "code:" + code + ",msg" + resp.message));

        } else {
            // Without response data, only the code and message are reported, and no screen is
            // opened.
            onThirdEvent(new ThirdLoginEvent<String>(THIRD_PARTY_AUTH_LOGIN_FAIL_RETURN_TYPE,
                    resp.code, resp.message, null));
        }


    }

    /**
     * Observes one bind-login request: loading shows progress, success with data goes to
     * loginSuccess, and error codes route to change-bind, to verification with a ticket retried
     * through mVerifySDKBindLogin, or to THIRD_PARTY_BIND_LOGIN_FAIL_TYPE.
     */
    private void bindLogin(BindLoginParam param, Intent intent) {
        mThirdLoginViewModel.bindLogin(param).observe(mTargetFragment, bindLoginResp -> {
            if ((Resource.isSuccessed(bindLoginResp.status))
                    && bindLoginResp.data != null) {
                loginSuccess(bindLoginResp.data);
            } else if (Resource.isLoading(bindLoginResp.status)) {
                bindLoginInLoading();
            } else if (Resource.isError(bindLoginResp.status)) {
                // The intent already carries the half-login flag and process token; this adds the
                // start fragment and the error data before ThirdActivity opens.
                if (bindLoginResp.code == ERROR_ACCOUNT_BOUND) {
                    intent.putExtra("FIRST_FRAGMENT", "ThirdChangeBindFragment");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("change_bind_error_data", bindLoginResp.data == null ? null : bindLoginResp.data.errorData);
                    intent.putExtras(bundle);
                    mLauncher.launch(intent);
                } else if (4610412 == bindLoginResp.code) {
                    String processToken = bindLoginResp.data.errorData.validateSystemProcessToken;
                    mVerifySDKBindLoginObserver.launch(processToken, "LV2-TOKEN");
                } else {
                    onThirdEvent(new ThirdLoginEvent<>(THIRD_PARTY_BIND_LOGIN_FAIL_TYPE,
                            bindLoginResp.code, bindLoginResp.message, null));
                }
            }
        });
    }

    /**
     * EventBus handler on the main thread; it continues only after a 1112019 redirect set
     * mEnterH5Conflict, the method type is exactly "thirdUpgradeLogin" and a ticket is present,
     * then upgrades the login with that ticket and the environment info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent result) {
        if (mEnterH5Conflict && !TextUtils.isEmpty(result.operateValidationMethodType)
                && "thirdUpgradeLogin".equals(result.operateValidationMethodType)
                && !TextUtils.isEmpty(result.ticketNo)) {
            UCLogUtil.i(TAG, "result.operateValidationMethodType=" + result.operateValidationMethodType);
            EnvInfoHelper.gatherInfo().getLiveData().observe(mTargetFragment, envParam -> {
                EnvInfo envInfo = new EnvInfo(mTargetFragment.requireActivity());
                envInfo.setEnvParam(envParam);
                mThirdLoginViewModel.upgradeLogin(result.ticketNo, envInfo.toString()).observe(mTargetFragment, resource -> {
                    // A null payload that is not an error returns before the status check; an
                    // error without data still shows its toast.
                    if (resource.data == null && !Resource.isError(resource.status)) {
                        UCLogUtil.i(TAG, "upgradeLogin data null");
                        return;
                    }
                    if (Resource.isSuccessed(resource.status)) {
                        UCLogUtil.i(TAG, "upgrade login pass loginComplete");
                        loginSuccess(resource.data);
                    } else {
                        CustomToast.showToast(mTargetFragment.requireContext(), resource.message);
                    }
                });
            });
        }
    }

    /**
     * Static and stored globally in AuthorizeConstants, so it affects every observer;
     * thirdLoginFail reads it for the primary-bind lookup.
     */
    public static void setAuthorizeCurrent(String authorizeCurrent) {
        AuthorizeConstants.AUTHORIZE_CURRENT = authorizeCurrent;
    }

    /**
     * Changes later routing only: half login posts fragment results, while full login opens
     * ThirdActivity and shows the loading dialog.
     */
    public void setHalfLogin(boolean halfLogin) {
        isHalfLogin = halfLogin;
    }

    public interface IThirdEventListener {
        void onEvent(ThirdLoginEvent event);
    }

    /**
     * Replaces or, with null, removes the listener; onThirdEvent then drops events.
     */
    public void setListener(IThirdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the ThirdActivity intent that bindLogin will need if the account is already bound,
     * then waits for environment info and runs a bind login carrying both the verification ticket
     * and the process token.
     */
    private void thirdBindLogin(String processToken, String ticketNo) {
        Intent intent =
                new Intent(mTargetFragment.requireContext(), ThirdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_isHalfLogin", isHalfLogin);
        bundle.putString("process_token_key", processToken);
        EnvInfoHelper.gatherInfo().getLiveData().observe(mTargetFragment, envParam -> {
            EnvInfo envInfo = new EnvInfo(mTargetFragment.requireActivity());
            envInfo.setEnvParam(envParam);
            BindLoginParam param = new BindLoginParam(processToken, false,
                    envInfo.toString(),ticketNo);
            intent.putExtras(bundle);
            bindLogin(param, intent);
        });
    }

}

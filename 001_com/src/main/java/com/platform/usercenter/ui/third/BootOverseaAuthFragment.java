/*
 * Runs the third-party sign-in for the GG type during device setup and reports the outcome on the
 * "thirdEventLoginResult" event bus. A "thirdEventStartLogin" event, observed from onCreate,
 * triggers thirdAuthorize, which asks the ARouter-provided login provider to log out and then log
 * in. A successful authorization feeds thirdLogin, which gathers environment info and calls the
 * view model. On success, the login JSON is saved through the account provider before success is
 * posted. On failure 1111018, bindLogin is tried, and its 1111012 error opens ThirdActivity for a
 * result that onActivityResult saves and posts. AuthorizeConstants is static shared state, cleared
 * on create and on every start event.
 */
package com.platform.usercenter.ui.third;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.GooglePowerOnLoginTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.ThirdLoginData;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.EnvInfoHelper;

@Route(path = "/third_login/boot_third_fragment", name = "开机引导外销三方流程")
@IgnoreTrace
public class BootOverseaAuthFragment extends Fragment {

    private static final String TAG = BootOverseaAuthFragment.class.getSimpleName();

    /**
     * Request code for the ThirdActivity launch in bindLogin; onActivityResult acts only on this
     * code.
     */
    private static final int THIRD_LOGIN_REQUEST_CODE = 10001;

    /**
     * The only result code onActivityResult handles; any other result from ThirdActivity is
     * ignored.
     */
    private static final int THIRD_RESULT_CODE_SUCCESS = 10000;

    /**
     * Created in onCreate, so it must not be used before that callback.
     */
    private ThirdLoginViewModel mThirdLoginViewModel;

    /**
     * Resolved through ARouter in onCreate; thirdAuthorize calls it for both logout and login.
     */
    private IThirdPartyLoginProvider mThirdPartyLoginProvider;

    /**
     * Receives the logout result started in thirdAuthorize and takes no action on it.
     */
    private final Observer<Resource<ThirdPartyBean>> thirdLogout = thirdData -> {

    };

    /**
     * Routes the provider's login result: success hands the AuthorizedBean to thirdLogin, error
     * and cancel both send the same failure broadcast to the package held by
     * GlobalReqPackageManager, and other statuses such as loading are ignored.
     */
    private final Observer<Resource<ThirdPartyBean>> thirdLogin = thirdData -> {
        if (Resource.isSuccessed(thirdData.status)) {
            thirdLogin(thirdData.data.getAuthorizedBean());
        } else if (Resource.isError(thirdData.status)) {
            UCLogUtil.d(TAG, "auth error");
            SendBroadCastHelper.sendLoginFailBroadcast(BaseApp.mContext, GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
        } else if (Resource.isCanceled(thirdData.status)) {
            UCLogUtil.d(TAG, "auth cancel");
            UCLogUtil.i("loginFail==================");
            SendBroadCastHelper.sendLoginFailBroadcast(BaseApp.mContext, GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
        }
    };

    /**
     * Retries the login by binding with the process token. Success goes to loginSuccess. Error
     * 1111012, which the log labels as account bound, opens ThirdActivity on
     * ThirdChangeBindFragment and still posts the error. Any other error only posts it. The
     * observer uses the fragment's own lifecycle rather than the view's.
     */
    private void bindLogin(BindLoginParam bindLoginParam, Intent intent) {
        UCLogUtil.i(TAG, "bindLogin");
        mThirdLoginViewModel.bindLogin(bindLoginParam).observe(this, bindLoginResource -> {
            if (Resource.isSuccessed(bindLoginResource.status) && bindLoginResource.data != null) {
                UCLogUtil.i(TAG, "bindLogin success");
                LoginResult loginResult = bindLoginResource.data;
                loginSuccess(loginResult);
            } else if (Resource.isError(bindLoginResource.status)) {
                UCLogUtil.i(TAG, "bindLogin error");
                if (bindLoginResource.code == 1111012) {
                    UCLogUtil.i(TAG, "bindLogin error ERROR_ACCOUNT_BOUND");
                    intent.putExtra("FIRST_FRAGMENT", "ThirdChangeBindFragment");
                    Bundle bundle = new Bundle();
                    // Without response data the bundle carries a null under
                    // "change_bind_error_data".
                    bundle.putSerializable("change_bind_error_data", bindLoginResource.data != null ? bindLoginResource.data.errorData : null);
                    intent.putExtras(bundle);
                    // The launch goes through IPCInjector so it is tracked; the answer returns to
                    // onActivityResult under THIRD_LOGIN_REQUEST_CODE.
                    IPCInjector.injectStartActivityResult(BootOverseaAuthFragment.this, intent, THIRD_LOGIN_REQUEST_CODE,
                            "Account","Login","BootOverseaAuthFragment", "startActivityForResult", false);
                    // The error is posted right away, so listeners see this failure first and may
                    // later receive a success posted from onActivityResult.
                    notifyResult(Resource.error(bindLoginResource.code, bindLoginResource.message, null));
                } else {
                    notifyResult(Resource.error(bindLoginResource.code, bindLoginResource.message, null));
                }
            }
        });
    }

    /**
     * Wraps the raw JSON with ThirdLoginData.success; onActivityResult instead parses its JSON
     * into ThirdLoginData.
     */
    private void loginComplete(String loginResultJson) {
        notifyResult(Resource.success(ThirdLoginData.success(loginResultJson)));
    }

    /**
     * Serializes the result, saves it through IAccountProvider and posts success only once the
     * save reports true. A null result, a failed save or a ComponentException is only logged, so
     * listeners then get no result at all.
     */
    private void loginSuccess(LoginResult loginResult) {
        if (loginResult == null) {
            UCLogUtil.i(TAG, "loginResult is null return");
            return;
        }
        try {
            String loginResultJson = JsonUtils.toJson(loginResult);
            HtClient.get().getComponentService().getProvider(IAccountProvider.class).saveLoginInfo(loginResultJson)
                    .observe(getViewLifecycleOwner(), isSuccess -> {
                        if (isSuccess) {
                            UCLogUtil.e(TAG, "third data is save success notifyResult ");
                            loginComplete(loginResultJson);
                        } else {
                            UCLogUtil.e(TAG, "third data is save fail");
                        }
                    });
        }  catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * Every outcome of this fragment, including loading, leaves through this single event key.
     */
    private void notifyResult(Resource<ThirdLoginData> resource) {
        LiveEventBus.get("thirdEventLoginResult", Resource.class).post(resource);
    }

    /**
     * Waits for EnvInfoHelper to deliver environment parameters, builds an EnvInfo from the
     * activity and passes its string form to the view model's login. Success hands a copy of the
     * data to loginSuccess. Error goes to thirdLoginFail. Any other status posts a loading
     * resource.
     */
    private void thirdLogin(AuthorizedBean authorizeBean) {
        EnvInfoHelper.gatherInfo().getLiveData().observe(BootOverseaAuthFragment.this, param -> {
            EnvInfo envInfo = new EnvInfo(requireActivity());
            envInfo.setEnvParam(param);
            mThirdLoginViewModel.thirdLogin(authorizeBean, envInfo.toString(), "")
                    .observe(BootOverseaAuthFragment.this, resource -> {
                        if (Resource.isSuccessed(resource.status)) {
                            loginSuccess(resource.data != null ? resource.data.copy() : null);
                        } else if (Resource.isError(resource.status)) {
                            thirdLoginFail(resource);
                        } else {
                            notifyResult(Resource.loading(null));
                        }
                    });
        });
    }

    /**
     * Clears the view model's process token first, then branches on the error code. 1111011 posts
     * an error carrying the process token, but only if one is present; otherwise nothing is
     * posted. 1111018 prepares a ThirdActivity intent and tries bindLogin. Any other code posts a
     * plain error.
     */
    private void thirdLoginFail(Resource<ThirdLoginResp> resource) {
        UCLogUtil.i(TAG, "thirdLoginFail");
        mThirdLoginViewModel.clearProcessToken();
        if (resource != null && resource.data != null) {
            ThirdLoginResp thirdLoginResp = resource.data;

            // The int code is compared as text, e.g. 1111018 becomes "1111018" and matches the
            // second branch.
            String errorCode = String.valueOf(resource.code);
            if ("1111011".equals(errorCode)) {
                UCLogUtil.i(TAG, "thirdLoginFail THIRD_ERROR_CODE_1111011");
                if (thirdLoginResp.errorData != null && thirdLoginResp.errorData.getProcessToken() != null) {
                    notifyResult(Resource.error(resource.code, resource.message, ThirdLoginData.error(thirdLoginResp.errorData.getProcessToken())));
                }
            } else if ("1111018".equals(errorCode)){
                UCLogUtil.i(TAG, "thirdLoginFail THIRD_ERROR_CODE_1111018");
                // 先尝试绑定登录，账号已被绑定时再跳转三方页面
                AccountTrace.INSTANCE.upload(GooglePowerOnLoginTrace.googleLoginConflictPage());
                Intent intent = new Intent(getActivity(), ThirdActivity.class);
                Bundle bundle = new Bundle();
                // The intent carries the token under "process_token_key" only when the response
                // has one.
                if (thirdLoginResp.errorData != null && thirdLoginResp.errorData.getProcessToken() != null) {
                    bundle.putString("process_token_key", thirdLoginResp.errorData.getProcessToken());
                }
                intent.putExtras(bundle);

                // Environment info is gathered again because BindLoginParam needs its string form;
                // the intent is handed on so bindLogin can launch it if the account is already
                // bound.
                EnvInfoHelper.gatherInfo().getLiveData().observe(BootOverseaAuthFragment.this, param -> {
                    EnvInfo envInfo = new EnvInfo(requireContext());
                    envInfo.setEnvParam(param);
                    bindLogin(new BindLoginParam(thirdLoginResp.errorData != null ? thirdLoginResp.errorData.getProcessToken() : null, false, envInfo.toString()), intent);
                });
            } else {
                notifyResult(Resource.error(resource.code, resource.message, null));
            }
        } else {
            UCLogUtil.i(TAG, "thirdLoginFail resource == null");
            notifyResult(Resource.error(resource.code, resource.message, null));
        }
    }

    /**
     * Handles only THIRD_LOGIN_REQUEST_CODE with THIRD_RESULT_CODE_SUCCESS. The "loginResult" JSON
     * is saved through the account provider, and on a successful save it is posted as parsed
     * ThirdLoginData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case THIRD_LOGIN_REQUEST_CODE:
                UCLogUtil.e("三方登陆态同步");
                switch (resultCode) {
                    case THIRD_RESULT_CODE_SUCCESS:
                        String loginResultJson = "";
                        try {
                            // If data is null the exception is caught and the JSON stays empty, so
                            // the empty-check below skips saving.
                            loginResultJson = data.getStringExtra("loginResult");
                        } catch (Exception e) {
                            UCLogUtil.e(TAG, e);
                        }

                        if (!TextUtils.isEmpty(loginResultJson)) {
                            try {
                                // Copied to a new local because loginResultJson is reassigned
                                // above and a lambda may capture only effectively final variables.
                                String finalLoginResultJson = loginResultJson;
                                HtClient.get().getComponentService().getProvider(IAccountProvider.class).saveLoginInfo(loginResultJson)
                                        .observe(getViewLifecycleOwner(), isSuccess -> {
                                            if (isSuccess) {
                                                notifyResult(Resource.success(JsonUtils.stringToClass(finalLoginResultJson, ThirdLoginData.class)));
                                            } else {
                                                UCLogUtil.e(TAG, "third data is save fail");
                                            }
                                        });
                            }  catch (ComponentException e) {
                                UCLogUtil.e(TAG, e);
                            }
                        } else {
                            UCLogUtil.e(TAG, "third loginResult is null");
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracking is reported before super.onCreate, together with the fragment arguments.
        FragmentInjector.INSTANCE.injectOnCreate("Account","Login","BootOverseaAuthFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the view model lives as long as the fragment, not the
        // activity.
        mThirdLoginViewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory())
                .get(ThirdLoginViewModel.class);
        mThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        // Resets static authorize state so values from an earlier flow do not carry into this one.
        AuthorizeConstants.clear();
        // Each start event clears the state again and restarts authorization for GG, so repeated
        // events start repeated attempts.
        LiveEventBus.get("thirdEventStartLogin", String.class).observe(this, s -> {
            UCLogUtil.i(TAG, "onCreate get THIRD_EVENT_START_LOGIN");
            AuthorizeConstants.clear();
            thirdAuthorize(ThirdType.GG);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account","Login","BootOverseaAuthFragment");
        return inflater.inflate(R.layout.fragment_account_login_oversea, container, false);
    }

    /**
     * Uploads a start trace stamped with the current time in milliseconds and sets the static
     * AuthorizeConstants to GG with request code 1003. It then subscribes to logout before login.
     * Both observers use getViewLifecycleOwner, so the view must exist when this runs.
     */
    void thirdAuthorize(ThirdType thirdType) {
        AccountTrace.INSTANCE.upload(ProphetTrace.uploadProphet(
                "LoginEventStart", "ThirdLogin", "ThirdLogin",
                "ThirdLogin", System.currentTimeMillis() + ""));
        AuthorizeConstants.AUTHORIZE_CURRENT = AuthorizeConstants.AUTHORIZE_GG;
        AuthorizeConstants.CURRENT_REQUESTCODE = 1003;
        mThirdPartyLoginProvider.logout(requireActivity(), thirdType).observe(getViewLifecycleOwner(), thirdLogout);
        mThirdPartyLoginProvider.login(requireActivity(), thirdType).observe(getViewLifecycleOwner(), thirdLogin);
    }

    /*** 埋点代码 Start ***/

    @Override
    public void onAttach(Context context) {
        // Each override in this block reports its callback to FragmentInjector with the same three
        // labels before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account","Login","BootOverseaAuthFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account","Login","BootOverseaAuthFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Once the view is destroyed, observers registered with getViewLifecycleOwner, such as the
        // provider login and the save callbacks, stop receiving results.
        FragmentInjector.INSTANCE.injectOnDestroyView("Account","Login","BootOverseaAuthFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account","Login","BootOverseaAuthFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account","Login","BootOverseaAuthFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account","Login","BootOverseaAuthFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account","Login","BootOverseaAuthFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account","Login","BootOverseaAuthFragment");
        super.onViewCreated(view, savedInstanceState);
    }
    /*** 埋点代码 End ***/
}

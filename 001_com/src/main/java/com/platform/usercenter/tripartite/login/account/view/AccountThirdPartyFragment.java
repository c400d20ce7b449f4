/*
 * Shows third-party sign-in buttons, runs the chosen provider's authorization through AuthManager,
 * and exchanges the authorized result for an account login via ThirdLoginViewModel. Successful
 * logins are serialized to JSON, saved through the account provider and posted as a String on
 * EventBus. Server error codes route to ThirdActivity with a named first fragment, to an upgrade
 * web page, or to a toast that finishes the host activity. Logins finished in ThirdActivity or the
 * web page return through onActivityResult or a JSFinishEvent and take the same save-and-post
 * path. Static LoginStrategy state is reset at creation and before each click.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.components.provider.ProviderException;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.account.stats.AccountStats;
import com.platform.usercenter.tripartite.login.account.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.tripartite.login.account.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tripartite.login.data.ThirdBindLoginResp;
import com.platform.usercenter.tripartite.login.data.ThirdLoginResp;
import com.platform.usercenter.tripartite.login.data.request.BindLoginParam;
import com.platform.usercenter.tripartite.login.stragety.AuthCallback;
import com.platform.usercenter.tripartite.login.stragety.AuthManager;
import com.platform.usercenter.tripartite.login.stragety.AuthResult;
import com.platform.usercenter.tripartite.login.stragety.LoginStrategy;
import com.platform.usercenter.tripartite.login.stragety.bean.AuthorizedBean;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.utils.InstallHelper;
import com.platform.usercenter.utils.JsonUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountThirdPartyFragment extends Fragment {

    private static final String TAG = AccountThirdPartyFragment.class.getSimpleName();

    /**
     * One listener instance serves every button; onClick tells the buttons apart by comparing view
     * ids.
     */
    private View.OnClickListener clickListener = new ThirdPartyClickListener();
    /**
     * Each button field stays null unless setupThirdPartyButtons created it, which is why the
     * click listener null-checks each one before comparing ids.
     */
    private View facebookButton;
    private View googleButton;
    private View lineButton;
    private View qqButton;
    private View wechatButton;
    private View weiboButton;
    /**
     * Set in onActivityCreated, and every result handler below depends on it.
     */
    private ThirdLoginViewModel loginViewModel;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginStrategy.resetState();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each view lifetime has one
        // registration. EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_account_login_third_party, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginViewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupThirdPartyButtons(view, view.findViewById(R.id.account_login_third_party_layout));
    }

    /**
     * Builds one button per available provider and hides the divider lines and tip when no button
     * was added.
     */
    private void setupThirdPartyButtons(View view1, ViewGroup llLogin) {
        boolean hideLines = true;
        // Debug builds add the facebook, google and line buttons without any install check. In EU
        // configuration nothing is added, so hideLines stays true.
        if (AppConfig.debugMode) {
            if (!EUConfigurations.isEU()) {
                facebookButton = createLoginButton(llLogin, R.drawable.facebook_login);
                googleButton = createLoginButton(llLogin, R.drawable.google_login);
                lineButton = createLoginButton(llLogin, R.drawable.line_login);
                hideLines = false;
            }
        } else {
            // Release builds add a button only for a provider whose app is installed. The weibo
            // button also needs a brand build, while on a brand build wechat only switches its
            // icon.
            if (isWeiboInstalled()) {
                if (AppPackageList.isBrandBuild()) {
                    weiboButton = createLoginButton(llLogin, R.drawable.wb_login);
                }
            }
            if (isQqInstalled()) {
                qqButton = createLoginButton(llLogin, R.drawable.qq_login);
            }

            if (isWechatInstalled()) {
                if (AppPackageList.isBrandBuild()) {
                    wechatButton = createLoginButton(llLogin, R.drawable.op_wechat_login);
                } else {
                    wechatButton = createLoginButton(llLogin, R.drawable.wechat_login);
                }
            }
            if (null != qqButton || null != wechatButton || null != weiboButton) {
                hideLines = false;
            }
        }
        if (hideLines) {
            Views.findViewById(view1, R.id.view_line1).setVisibility(View.GONE);
            Views.findViewById(view1, R.id.tx_tip).setVisibility(View.GONE);
            Views.findViewById(view1, R.id.view_line2).setVisibility(View.GONE);
        }
    }

    private boolean isWeiboInstalled() {
        return InstallHelper.isApkAvailable(requireContext(), "com.sina.weibo");
    }

    private boolean isQqInstalled() {
        return InstallHelper.isApkAvailable(requireContext(), "com.tencent.mobileqq");
    }

    private boolean isWechatInstalled() {
        return InstallHelper.isApkAvailable(requireContext(), "com.tencent.mm");
    }


    /**
     * Creates an icon-only button, gives it a generated id and appends it to parent; the shared
     * listener later matches clicks by this id.
     */
    private View createLoginButton(ViewGroup parent, @DrawableRes int iconRes) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(iconRes);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Spacing goes only between buttons: the first child gets no start margin and each later
        // one gets uc_30_dp, so two buttons render as icon, gap, icon.
        if (parent.getChildCount() != 0) {
            params.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.uc_30_dp));
        }
        view.setLayoutParams(params);
        view.setOnClickListener(clickListener);
        view.setId(View.generateViewId());
        parent.addView(view);
        return view;
    }

    private class ThirdPartyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reset before each attempt so the new provider starts from cleared static state; the
            // login methods then set currentType and requestCode.
            LoginStrategy.resetState();
            int id = v.getId();
            if (null != facebookButton && facebookButton.getId() == id) {
                loginFacebook();
            } else if (null != googleButton && googleButton.getId() == id) {
                loginGoogle();
            } else if (null != lineButton && lineButton.getId() == id) {
                loginLine();
            } else if (null != qqButton && qqButton.getId() == id) {
                loginQq();
            } else if (null != wechatButton && wechatButton.getId() == id) {
                loginWechat();
            } else if (null != weiboButton && weiboButton.getId() == id) {
                loginWeibo();
            }
        }
    }

    /**
     * The String payload is either saved login JSON or the literal "progress" posted by
     * handleBindResult, so subscribers must tell them apart by value.
     */
    private void postEvent(String result) {
        EventBus.getDefault().post(result);
    }

    /**
     * Handles an error result from the third-party login by routing on its numeric code. Process
     * tokens held by the view model are cleared first, even when the resource or its data is null.
     */
    private void handleThirdLoginResult(Resource<ThirdLoginResp> resource) {
        loginViewModel.clearProcessTokens();
        if (resource == null || resource.data == null) {
            return;
        }

        ThirdLoginResp loginResp = resource.data;
        String code = String.valueOf(resource.code);
        Intent intent = new Intent(getActivity(), ThirdActivity.class);
        Bundle bundle = new Bundle();
        // The token is added only when the error data carries one, so ThirdActivity may receive no
        // process_token_key.
        if (loginResp.errorData != null && loginResp.errorData.getProcessToken() != null) {
            bundle.putString("process_token_key", loginResp.errorData.getProcessToken());
        }
        intent.putExtras(bundle);

        // Codes are compared as strings. 1111011 opens ThirdCountryRegionFragment, 1111010 opens
        // ThirdAccountBindFragment, and 1111018 runs bind-login directly with the token and false.
        // 1120001 with an upgrade URL opens that URL, and anything else toasts and closes.
        if ("1111011".equals(code)) {
            //跳转输入区号页面
            intent.putExtra("FIRST_FRAGMENT", "ThirdCountryRegionFragment");
            // Request code 10001 is the one onActivityResult treats as a login coming back from
            // ThirdActivity.
            startActivityForResult(intent, 10001);
        } else if ("1111010".equals(code)) {
            // 绑定账号
            intent.putExtra("FIRST_FRAGMENT", "ThirdAccountBindFragment");
            bundle.putString("processToken", loginResp.errorData.getProcessToken());
            startActivityForResult(intent, 10001);
        } else if ("1111018".equals(code)) {
            // 注册直接登录
            observeBindLogin(new BindLoginParam(loginResp.errorData != null ? loginResp.errorData.getProcessToken() : null, false), intent);
        } else if ("1120001".equals(code) && !TextUtils.isEmpty(loginResp.errorData.getUpgradeVerifyUrl())) {
            UCLogUtil.d("存在Acme帐号，且绑定该三方帐号，直接进入升级");
            // Opens the upgrade URL in a web activity; onOPUpgradeVerifyEvent handles a
            // JSFinishEvent that reports a successful upgrade login.
            UcLoadingWebActivity.start(requireContext(), loginResp.errorData.getUpgradeVerifyUrl());
        } else {
            // Unrecognised codes show the server message and close the host activity.
            CustomToast.showToast(getContext(), resource.message);
            requireActivity().finish();
        }
        // Runs after every branch, so each routed error is counted as a failure with its code and
        // message, even when a later step completes the login.
        reportLoginResult(false, "", "code:" + code + ",msg" + resource.message);
    }

    /**
     * Observes with the fragment as owner, and every emitted state, loading included, goes to
     * handleBindResult with the prepared intent.
     */
    private void observeBindLogin(BindLoginParam param, Intent intent) {
        loginViewModel.bindLogin(param).observe(this, resource -> handleBindResult(intent, resource));
    }

    /**
     * Success with data logs in directly, and loading posts "progress" on EventBus. Error code
     * 1111012, the same value as BindLoginResponse.ERROR_ACCOUNT_BOUND, opens
     * ThirdChangeBindFragment, and any other error toasts and finishes.
     */
    private void handleBindResult(Intent intent, Resource resource) {
        if (Resource.isSuccessful(resource.status) && null != resource.data) {
            loginWithResult((LoginResult) resource.data);
        } else if (Resource.isLoading(resource.status)) {
            EventBus.getDefault().post("progress");
        } else if (Resource.isError(resource.status)) {
            if (resource.code == 1111012) {
                // 当前登录账号和绑定账号不同
                intent.putExtra("FIRST_FRAGMENT", "ThirdChangeBindFragment");
                Bundle bundle = new Bundle();
                // When the error data is absent, null is stored under change_bind_error_data.
                bundle.putSerializable("change_bind_error_data",
                        null != resource.data ? ((ThirdBindLoginResp) resource.data).errorData : null);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10001);
            } else {
                CustomToast.showToast(getContext(), resource.message);
                requireActivity().finish();
            }
        }
    }

    /**
     * On success it sends two success events and a success report; on failure it sends only a
     * failure report. The third_login_btn event goes out in both cases, with code as free-text
     * message, e.g. "code:1111011,msg" followed by the server message.
     */
    private void reportLoginResult(boolean success, String ssoid, String code) {
        String oldUUID = AccountStats.getUuid();
        if (success) {
            //登录成功统计
            new StatHelper.Builder().logTag("101")
                    .eventId("10106000707")
                    .statistics();
            new StatHelper.Builder().logTag("101")
                    .eventId("10105800102")
                    .putInfo(StatHelper.KEY_SSOID, ssoid)
                    .putInfo("loginType", LoginStrategy.currentType)
                    .statistics();
            AccountStats.reportSuccess("login_register", oldUUID,
                    oldUUID, "");
        } else {
            AccountStats.reportFailure("login_register", oldUUID, oldUUID,
                    "");
        }
        String funcType = success ? StatHelper.VALUE_SUCCESS : StatHelper.VALUE_FAIL;
        new StatHelper.Builder().logTag("login_half")
                .eventId("third_login_btn")
                .putInfo(StatHelper.KEY_THIRD_TYPE, LoginStrategy.currentType)
                .putInfo(StatHelper.KEY_RESULT, funcType)
                .putInfo(StatHelper.KEY_MESSAGE, code)
                .statistics();
    }

    /**
     * Saves the login and, once the account provider confirms, posts the same JSON on EventBus; a
     * null result is only logged.
     */
    private void loginWithResult(LoginResult loginResult) {
        if (loginResult == null) {
            UCLogUtil.i(TAG, "loginResult is null return");
            return;
        }

        try {
            String saveData = JsonUtils.toJson(loginResult);
            // Observed with the view lifecycle so the callback stops once the view is destroyed. A
            // ProviderException from the router is only logged, leaving the login unsaved.
            ComponentManager.getInstance().getRouter().getProvider(IAccountProvider.class)
                    .saveLoginResult(saveData).observe(getViewLifecycleOwner(), saved -> this.onLoginDataSaved(saveData, saved));
        } catch (ProviderException e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * Posts the saved JSON only when the save succeeded; a failed save is logged and nothing is
     * posted.
     */
    private void onLoginDataSaved(String e, Boolean saved) {
        if (saved) {
            postEvent(e);
        } else {
            UCLogUtil.e("third data is save fail");
        }
    }

    /**
     * Forwards results for the authorization request codes to the current strategy, and saves
     * logins returned by ThirdActivity under 10001.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with these request codes go to the current strategy; if none is set, the result
        // is dropped.
        if ((requestCode == 1003) || (requestCode == 64206) || (requestCode
                == 10100) || (requestCode == 11101) || (requestCode
                == 1005) || (requestCode == 32973)) {
            if (AuthManager.getInstance().getCurrentStrategy() != null) {
                AuthManager.getInstance().getCurrentStrategy().onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 10001) {
            UCLogUtil.e("三方登陆态同步");
            // Result code 10000 carries the login JSON under loginResult; any other result code is
            // ignored.
            if (resultCode == 10000) {
                String saveData = data.getStringExtra("loginResult");
                if (!TextUtils.isEmpty(saveData)) {
                    try {
                        // Same save-and-post path as loginWithResult, but observed with the
                        // fragment rather than its view lifecycle.
                        ComponentManager.getInstance().getRouter().getProvider(IAccountProvider.class)
                                .saveLoginResult(saveData).observe(this,
                                saved -> this.onAccountDataSaved(saveData, saved));
                    } catch (ProviderException e) {
                        UCLogUtil.e(e);
                    }
                } else {
                    UCLogUtil.e("third loginResult is null");
                }
            }
        }
    }

    private void onAccountDataSaved(String result, Boolean saved) {
        if (saved) {
            postEvent(result);
        } else {
            UCLogUtil.e("third data is save fail");
        }
    }


    /**
     * Brand builds replace the type with LoginStrategy.BRAND_QQ; the statistics calls later read
     * this type.
     */
    private void loginQq() {
        LoginStrategy.currentType = "qq";
        if (AppPackageList.isBrandBuild()) {
            LoginStrategy.currentType = LoginStrategy.BRAND_QQ;
        }
        startAuthorization(11101);
    }

    private void loginFacebook() {
        LoginStrategy.currentType = "facebook";
        startAuthorization(64206);
    }

    private void loginWechat() {
        LoginStrategy.currentType = "wechat";
        if (AppPackageList.isBrandBuild()) {
            LoginStrategy.currentType = LoginStrategy.BRAND_WECHAT;
        }
        startAuthorization(1004);
    }

    private void loginWeibo() {
        LoginStrategy.currentType = LoginStrategy.WEIBO;
        startAuthorization(32973);
    }

    /**
     * Sends two click statistics before authorizing, which the other login methods do not.
     */
    private void loginGoogle() {
        new StatHelper.Builder().logTag("101")
                .eventId("10105900101").statistics();
        new StatHelper.Builder().logTag("101")
                .eventId("10105800101")
                .putInfo("loginType", "google")
                .statistics();
        LoginStrategy.currentType = "google";
        startAuthorization(1003);
    }

    private void loginLine() {
        LoginStrategy.currentType = "line";
        startAuthorization(1005);
    }

    /**
     * Stores the request code in static LoginStrategy state, initializes AuthManager with the host
     * activity, then starts login with a callback that holds this fragment weakly.
     */
    private void startAuthorization(int requestCode) {
        LoginStrategy.requestCode = requestCode;
        AuthManager.getInstance().init(requireActivity(), null);
        AuthManager.getInstance().login(requireActivity(), requestCode, new WeakAuthCallback<>(this));
    }

    /**
     * Exchanges the authorized provider result for an account login, and each result goes to
     * handleAuthorizationResult.
     */
    private void observeAuthorization(AuthorizedBean result) {
        loginViewModel.loginThird(result).observe(this,
                resource -> AccountThirdPartyFragment.this.handleAuthorizationResult(resource));
    }

    /**
     * Success reports the login and saves a copy of the response as a LoginResult, and errors go
     * through handleThirdLoginResult. Loading results are ignored.
     */
    private void handleAuthorizationResult(Resource resource) {
        if (Resource.isSuccessful(resource.status)) {
            reportLoginResult(true, resource.data != null ? ((ThirdLoginResp) resource.data).ssoid : "", "");
            loginWithResult(resource.data != null ? ((ThirdLoginResp) resource.data).copy() : null);

        } else if (Resource.isError(resource.status)) {
            AccountThirdPartyFragment.this.handleThirdLoginResult(resource);
        }
    }

    /**
     * Holds the fragment weakly, so this callback does not keep the fragment from being collected.
     */
    private static class WeakAuthCallback<T> implements AuthCallback<T> {

        private final WeakReference<AccountThirdPartyFragment> fragmentRef;

        private WeakAuthCallback(AccountThirdPartyFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onAuthFinished() {

        }

        @Override
        public void onAuthMessage(String message) {
            UCLogUtil.d(message);
        }

        @Override
        public void onAuthSuccess(AuthResult<T> result) {
            AccountThirdPartyFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.observeAuthorization((AuthorizedBean) result.getData());
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so loginWithResult can observe LiveData directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOPUpgradeVerifyEvent(JSFinishEvent event) {
        if (event != null && event.operate != null) {
            UCLogUtil.d(TAG, "onOPUpgradeVerifyEvent");
            // Only a successful upgrade-verify operation with a non-empty result is used; other
            // events are ignored.
            if ("oneplusUpgradeVerify".equals(event.operate.operateType) && event.operate.operateSuccess
                    && !TextUtils.isEmpty(event.operate.operateResult)) {
                UCLogUtil.d(TAG, "JSFinishEvent # UpgradeVerify =" + event.operate.operateResult);
                // The result text is parsed as LoginResult JSON, then saved and posted like any
                // other login.
                LoginResult loginResult = new Gson().fromJson(event.operate.operateResult, LoginResult.class);
                loginWithResult(loginResult);
            }
        }
    }
}

/*
 * Hosts a security web page in a WebView-loading activity whose URL comes either from the
 * launching intent or, in the third-party bind-mobile flow, from a server request sent once the
 * account provider yields an access token. initFragment reads the intent extras and sets up
 * ThirdPartBindHelper. When that helper needs a callback, the activity holds back
 * showWebViewFragment until the bind URL arrives, and it listens for the Home key while started.
 * Callbacks from the web fragment end the screen: onSetResult returns one of two result codes,
 * logging out first in the find-password case, while the bind callbacks report success or
 * cancellation through the helper.
 */
package com.platform.usercenter.webview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.support.webview.WebviewLoadingActivity;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.utils.LogoutResultHelper;

/**
 * 用户安全的WebActivity 需要接收请求url和是否需要重新登陆的key
 */
@Deprecated
@IgnoreTrace
public class UserSecurityWebActivity extends WebviewLoadingActivity implements IActivitySecurityWebLoadingCallback, HomeKeyDispacherHelper.HomeKeyDispatcherListener {
    /**
     * Intent extra keys read in initFragment; WebViewJumpHelper passes the same FINDPSD_2_LOGOUT
     * string as a literal.
     */
    public static final String KEY_FINDPSD_2_LOGOUT = "FINDPSD_2_LOGOUT";
    public static final String KEY_USER_SECURITY_REQ_URL = "USER_SECURITY_REQ_URL";
    /**
     * URL handed to the base class by getLoadUrl. It starts as the intent extra, or null if none
     * was given, and in the bind-mobile flow it is replaced by the server's requestUrl.
     */
    private String mUrl;

    public static final int REQUEST_CODE_FIND_PSD_2_LOGOUT = 652;

    /**
     * Set by onSetResult: 452 when the page was opened with FINDPSD_2_LOGOUT true, 352 otherwise.
     */
    public static final int RESULT_CODE_CHANGE_PSW_SUCCEED = 352;// 修改密码成功，请到上一层重新登录
    public static final int RESULT_CODE_FIND_FREEUSER_PSD = 452;// 忘记密码重新登录

    /**
     * Both flags are read from the intent in initFragment and are used only by onSetResult, which
     * logs out and passes the clean-data flag when mIsFindPsd2Logout is true.
     */
    private boolean mIsFindPsd2Logout = false;
    private boolean mIsCloudCleanData;
    /**
     * Created in initThirdPartParam, so it is set once initFragment has run; its isNeedCallback
     * decides whether the bind-mobile flow is active.
     */
    private ThirdPartBindHelper mBindHelper;
    /**
     * Non-null only while a Home-key listener is registered; onStart relies on this null check to
     * avoid registering twice.
     */
    private HomeKeyDispacherHelper mHomeKeyDispacherHelper;

    @Override
    protected void initFragment() {
        mFragmentWebViewLoading = new FragmentSecurityWebViewLoading();
        Intent intent = getIntent();
        // Any exception while reading extras is swallowed, leaving both flags false and mUrl null;
        // initThirdPartParam still runs afterwards.
        try {
            mIsFindPsd2Logout = intent.getBooleanExtra(KEY_FINDPSD_2_LOGOUT, false);
            mIsCloudCleanData = intent.getBooleanExtra("activity_extra_key_flag_clean_data", false);
            mUrl = intent.getStringExtra(KEY_USER_SECURITY_REQ_URL);
        } catch (Exception e) {
            // ignore
        }
        initThirdPartParam(intent);
    }

    @Override
    protected String getLoadUrl() {
        // Returns whatever mUrl holds at the time of the call, so in the bind-mobile flow the
        // value depends on whether the server response has already arrived.
        return mUrl;
    }

    /**
     * 第三方查询绑定号码
     *
     * @param intent
     */
    private void initThirdPartParam(Intent intent) {
        mBindHelper = new ThirdPartBindHelper();
        mBindHelper.initThirdParams(intent, this);

        // Only in the bind-mobile flow is the Home key watched and the page URL fetched from the
        // server instead of taken from the intent.
        if (mBindHelper.isNeedCallback()) {
            registerHomeKeyPress();
            // 获取绑定手机的url
            requestBindMobile();
        }
    }

    private void registerHomeKeyPress() {
        mHomeKeyDispacherHelper = new HomeKeyDispacherHelper(this);
        mHomeKeyDispacherHelper.registerHomeKeyPress(this);
    }

    private void unRegisterHomeKeyPress() {
        if (mHomeKeyDispacherHelper != null) {
            mHomeKeyDispacherHelper.unRegisterHomeKeyPress(this);
            mHomeKeyDispacherHelper = null;
        }
    }

    /**
     * 请求绑定手机的url
     */
    private void requestBindMobile() {
        // The account provider is looked up by path through ARouter. Its access token arrives as
        // LiveData observed with this activity as lifecycle owner, so the request is sent only
        // while the activity is at least started, and again for each new token value.
        Postcard postcard = ARouter.getInstance().build("/account/user_profile");
        IAccountProvider iAccountProvider = (IAccountProvider) postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Ui", "UserSecurityWebActivity", false);
        LiveData<String> accessToken = iAccountProvider.getAccessToken();
        ARouterProviderInjector.injectApiInvoke(accessToken,"Account","Diff_Ui","UserSecurityWebActivity","IAccountProvider","getAccessToken",false);
        accessToken.observe(this, token -> {
            GetBusinessUrlProtocol.GetUrlParam param = new GetBusinessUrlProtocol.GetUrlParam(token, "bindMobile");
            // Both callbacks return at once if the activity is finishing, so no toast is shown and
            // mUrl is not changed after the user has left.
            new GetBusinessUrlProtocol().sendRequestByJson(
                    UserSecurityWebActivity.this.hashCode(), param,
                    new INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {

                        @Override
                        public void onFail(int failState) {
                            if (isFinishing()) {
                                return;
                            }
                            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_dialog_net_error_title);
                        }

                        @Override
                        public void onSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> response) {
                            if (isFinishing()) {
                                return;
                            }
                            if (response != null) {
                                sendRequestByJsonSuccess(response);
                            }
                        }
                    });
        });
    }

    /**
     * A success with a non-empty requestUrl stores it and shows the page; a success without one
     * shows a network-error toast. An error whose code is token-invalid or 4010000 opens
     * UserCenterContainerActivity; any other error shows the server message, or the generic toast
     * if that message is empty. A failed response with a null error does nothing.
     */
    private void sendRequestByJsonSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> response) {
        if (response.isSuccess()) {
            if (response.data == null || TextUtils.isEmpty(response.data.requestUrl)) {
                CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_dialog_net_error_title);
            } else {
                mUrl = response.data.requestUrl;
                // Calls super directly because this class's override returns without showing
                // anything while isNeedCallback is true.
                super.showWebViewFragment();
            }
        } else if (response.error != null) {
            if (NetErrorUtil.isTokenInvalidate(response.error.code) || 4010000 == response.error.code) {
                // token过期
                UserCenterContainerActivity.launch(this);
            } else {
                if (!TextUtils.isEmpty(response.error.message)) {
                    CustomToast.showToast(getSelfContext(), response.error.message);
                } else {
                    CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_dialog_net_error_title);
                }
            }
        }
    }

    @Override
    protected void showWebViewFragment() {
        // 第三方绑定手机时，获取到url后再显示
        if (!mBindHelper.isNeedCallback()) {
            super.showWebViewFragment();
        }
    }

    @Override
    protected boolean isPanel() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to ActivityInjector with the same three labels before
        // delegating to super, except that here the intent extras are also passed along.
        Bundle bundle = getIntent().getExtras();
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "UserSecurityWebActivity",bundle);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handlerServerMessage(Message msg) {
    }

    @Override
    public void onBackPressed() {
        // fragment判断点击回退键，Fragment中的处理逻辑不影响Activity中的
        if (mFragmentWebViewLoading != null && !mFragmentWebViewLoading.onBackPressed()) {
            super.onBackPressed();
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button is routed through onBackPressed, so the fragment can also consume
        // it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onJumpToNetworkSetting() {
        CommonJumpHelper.jumpToNetworkSetting(this);
    }

    @Override
    public void onSetResult() {
        // In the find-password flow, logoutAndClear is called with the clean-data flag before the
        // result is set. Either way the activity then finishes.
        if (mIsFindPsd2Logout) {
            LogoutResultHelper.logoutAndClear(this, mIsCloudCleanData);
            setResult(RESULT_CODE_FIND_FREEUSER_PSD);
        } else {
            setResult(RESULT_CODE_CHANGE_PSW_SUCCEED);
        }
        finish();
    }

    @Override
    public void onHomeKeyPress() {
        // Pressing Home during the bind flow counts as cancellation: the helper reports cancel and
        // the page closes.
        if (mBindHelper != null) {
            mBindHelper.sendCancleResult();
            finish();
        }
    }

    @Override
    public void onBindMobileSuccess(String token) {
        bindMobileSuccess(token);
    }

    private void bindMobileSuccess(String token) {
        // An empty token is reported as cancellation and the activity stays open; a non-empty
        // token reports success and finishes.
        if (TextUtils.isEmpty(token)) {
            mBindHelper.sendCancleResult();
        } else {
            if (mBindHelper != null) {
                mBindHelper.sendBindSuccessResult();
                finish();
            }
        }
    }

    @Override
    public void onSendBindCancelResult() {
        mBindHelper.sendCancleResult();
        finish();
    }

    @Override
    public void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "UserSecurityWebActivity");
        super.onDestroy();
        // The helper is released only after the base class's onDestroy has run.
        if (mBindHelper != null) {
            mBindHelper.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "UserSecurityWebActivity");
        super.onStop();
        // The home-key listener is removed on every stop and is registered again in onStart.
        unRegisterHomeKeyPress();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "UserSecurityWebActivity");
        super.onStart();
        // Registers again only in the bind flow and only if onStop cleared the listener. If
        // initThirdPartParam has already registered one, the null check stops a second
        // registration.
        if (mBindHelper != null && mBindHelper.isNeedCallback() && mHomeKeyDispacherHelper == null) {
            registerHomeKeyPress();
        }
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "UserSecurityWebActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "UserSecurityWebActivity");
        super.onPause();
    }

}

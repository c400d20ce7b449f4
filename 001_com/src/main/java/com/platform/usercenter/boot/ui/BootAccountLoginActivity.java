/*
 * Full-screen boot login host activity that sets up the window, records the requesting app, and
 * watches the session view model's login and register process. On success, dispatchSuccessData
 * hands the account to an oversea provider and picks the requesting package's secondary token. It
 * may also start passkey registration, then opens the cloud page, whose answer decides the final
 * BootNotifyResult. notifyResult returns that result through setResult or sends it as an explicit
 * intent. isJumpCould is shared with onRestart so that returning from the cloud page does not end
 * the activity early.
 */
package com.platform.usercenter.boot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.tools.ui.NavigationUtils;
import com.platform.usercenter.util.NavigationCommonUtils;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.api.IPasskeyProvider;
import com.platform.usercenter.api.PasskeyCallback;
import com.platform.usercenter.boot.beans.BootLoginRegisterProcessBean;
import com.platform.usercenter.boot.beans.BootNotifyResult;
import com.platform.usercenter.boot.ui.helper.could.CouldVelneVexManager;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.AcVelneVexUtils;

/**
 * 全屏启动页
 */
@IgnoreTrace
public class BootAccountLoginActivity extends BaseAccountActivity {

    public static final String TAG = "BootAccountLoginActivity";

    @Nullable
    private BootAccountSessionViewModel mSessionViewModel;

    /**
     * These keys are read from the launch intent, and notifyResult writes some of them onto the
     * outgoing intent.
     */
    private String EXTRA_PACKAGE_NAME = "extra_package_name";

    private String EXTRA_ACTION = "extra_action";

    private String EXTRA_FROM = "extraFrom";

    private String ACCOUNT = "account";

    private String RESULT_CODE = "resultCode";

    /**
     * Sent as resultCode for every non-success result on the explicit-intent path of notifyResult.
     */
    private int RESULT_CODE_FAILURE = 10001;

    /**
     * Set in onCreate from the launch intent. It is the target package for the explicit intent in
     * notifyResult.
     */
    private String extraPackageName;

    /**
     * An empty or null value selects the setResult path in notifyResult. Any other value becomes
     * the action of the outgoing intent.
     */
    private String extraAction;

    private static final String REGION_MARK_JP = "JP";

    ViewModelProvider.Factory mFactory;

    ARouter mRouter;

    /**
     * Nothing in this class assigns this field. onCreate reads it after injection to decide
     * whether to run initAfterCTA and the cloud config query.
     */
    boolean mIsExp;

    /**
     * Built in dispatchSuccessData once a token map is present, and read by the cloud-page
     * callback. It stays null until that point.
     */
    private BootNotifyResult.AccountData mAccountData;

    private static final int REQUEST_CODE_CLOUD = 0x300;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Injection runs before super.onCreate, and before mFactory and mIsExp are read further
        // down.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", "BootAccountLoginActivity", getIntent().getExtras());
        AccountInject.getInstance().getClientComponent().provideAccountCoreComponentFactory().create().injectComponent(AccountUiInject.getInstance());
        AccountUiInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);

        // OS version codes below 30 get the os13 theme variant.
        if (UCOSVersionUtil.getOSVersionCode() < 30) {
            setTheme(R.style.AcAppBaseTheme_os13);
        }
        // 设置全面屏
        if (AcVelneVexUtils.needHideNavigationBar(BootAccountLoginActivity.this)) {
            AcVelneVexUtils.hideNavigationBarOnAllActivity(BootAccountLoginActivity.this);
        }
        // The extras are read before the region check because notifyResult needs extraAction and
        // extraPackageName to deliver the failure.
        String regionMark = UCDeviceInfoUtil.getRegionMark();
        UCLogUtil.i(TAG, "current region mark = " + regionMark);
        extraPackageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        extraAction = getIntent().getStringExtra(EXTRA_ACTION);
        if (REGION_MARK_JP.equalsIgnoreCase(regionMark)) {
            notifyResult(BootNotifyResult.fail("JP not support"));
            // The explicit finish matters on the explicit-intent path, because its failure branch
            // does not finish the activity itself.
            finish();
            return;
        }
        // The manager is initialised before the observer is attached, so it is ready before any
        // dispatch reaches intentCloud.
        CouldVelneVexManager.getInstance().init(getApplicationContext());
        getWindow().setNavigationBarColor(getResources().getColor(R.color.ac_color_global_bg));

        setContentView(R.layout.activity_boot_account_login);
        FragmentContainerView content = findViewById(R.id.nav_main_boot);
        // The view model is scoped to this activity and built with the injected factory. Fragments
        // requesting the same class from this activity share the instance.
        mSessionViewModel = ViewModelProviders.of(this, mFactory).get(BootAccountSessionViewModel.class);
        String pkgNameTmp = null;
        // A missing extra leaves the name null. getAppInfo then stores a null package name.
        try {
            pkgNameTmp = getIntent().getStringExtra("extra_package_name");
        } catch (Exception exception) {
        }
        final String pkgNameNew = pkgNameTmp;
        // Stores the requesting app's package and version code globally. dispatchSuccessData reads
        // the package name back to choose the secondary token.
        GlobalReqPackageManager.getInstance().setReqAppinfo(getAppInfo(this, pkgNameNew));

        // This activity is the lifecycle owner, so updates arrive only while it is at least
        // started.
        mSessionViewModel.mLoginRegisterProcessLiveData.observe(this, loginRegisterProcessObserver());
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));

        if (mIsExp) {
            UCLogUtil.i(TAG, "mIsExp initAfterCTA ");
            // A failed initAfterCTA is only logged. It does not stop the cloud config query that
            // follows.
            try {
                HtClient.get().getComponentService().getProvider(IAccountProvider.class).initAfterCTA();
            } catch (ComponentException e) {
                UCLogUtil.e(TAG, e);
            }
            CouldVelneVexManager.getInstance().queryVelneVexConfig();
        }
        disableAutoFill();
        NavigationCommonUtils.scrollPageNeedStatusBarPadding(this, getWindow().getDecorView());
        // The status-bar height is added only from API 30 (R), and only when the navigation bar is
        // hidden.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && AcVelneVexUtils.needHideNavigationBar(BootAccountLoginActivity.this)) {
            NavigationUtils.addStatusBarHeightToPage(this, getWindow().getDecorView());
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        // The margin is assigned in both branches, so the container never keeps the bottom margin
        // from the layout file.
        if (NavigationUtils.isGestureNavMode(this)) {
            // 小白条（手势导航）  添加距离底部 15dp
            params.bottomMargin = DisplayUtil.dp2px(this, 15);
        } else {
            // 虚拟按键 返回键导航
            params.bottomMargin = DisplayUtil.dp2px(this, 0);
        }
        content.setLayoutParams(params);
    }

    private void disableAutoFill() {
        // The autofill flags exist from API 26. Excluding descendants means no field on this page
        // is offered autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(
                    View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // While the cloud flow is running, this check is skipped, so the cloud result, not this
        // check, decides when the activity ends.
        if (isJumpCould) {
            return;
        }
        try {
            AccountAndSecondaryToken entity = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).account();
            // A stored account with account info means login has already happened, so the page
            // closes without calling notifyResult. Lookup failures are only logged.
            if (entity != null && entity.getAccountInfo() != null) {
                UCLogUtil.i(TAG, "account logged return");
                finish();
            }
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * 分发
     */

    private void dispatchSuccessData(UserInfo userInfo) {
        UCLogUtil.i(TAG, "dispatch start");
        // The oversea provider step is best effort: a failed lookup or call is logged and dispatch
        // continues.
        try {
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            Object navigation = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "BootAccountLoginActivity", false);
            IDiffOverseaOpProvider provider = (IDiffOverseaOpProvider) navigation;
            if (provider != null) {
                provider.setAccountManagerData(userInfo.accountName, userInfo.primaryToken,
                        GlobalReqPackageManager.getInstance().getPackageName());
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "BootAccountLoginActivity", "IDiffOverseaOpProvider", "setAccountManagerData", false);
                UCLogUtil.i(TAG, "boot setAccountManagerData");
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        // A null or empty token map fails the dispatch before any passkey or cloud step runs.
        if (userInfo == null || userInfo.secondaryTokenMap == null || userInfo.secondaryTokenMap.size() == 0) {
            UCLogUtil.i(TAG, "dispatch token null");
            notifyResult(BootNotifyResult.fail("token null"));
            return;
        }
        String pkgName = GlobalReqPackageManager.getInstance().getPackageName();
        // If the requesting package has no entry in the map, get returns null, and that null token
        // is still stored in mAccountData.
        String secToken = userInfo.secondaryTokenMap.get(pkgName);
        mAccountData = new BootNotifyResult.AccountData(userInfo.accountName, secToken);
        // Passkey registration is skipped on pad devices. Elsewhere it is started without waiting,
        // and the cloud step follows immediately.
        if (!UCDeviceTypeFactory.isPad(getApplication())) {
            passkeyRegistration();
        }

        intentCloud();

    }

    boolean isJumpCould = false;

    private void intentCloud() {
        // The flag is set before the cloud page launches, so onRestart does not finish this
        // activity when the page returns.
        isJumpCould = true;

        CouldVelneVexManager.getInstance().startVelneVexPage(this, result -> {
            // A null result means the cloud page produced nothing. The flag is reset and plain
            // success is reported without cloud data.
            if (result == null) {
                isJumpCould = false;
                UCLogUtil.i(TAG, "notifyResult success cloud is unenable");
                notifyResult(BootNotifyResult.success(mAccountData));
                return;
            }
            UCLogUtil.i(TAG, "intent cloud onActivityResult ok:   " + result.clickType);
            // clickType 1 attaches the backup list, backup card and switch status to the success
            // result. Every other value, such as a skip or back, reports success without cloud
            // data. Both branches report failure if mAccountData is null.
            if (result.clickType == 1) {
                if (mAccountData != null) {
                    UCLogUtil.i(TAG, "intent cloud onActivityResult ok notify");
                    BootNotifyResult.CloudData cloudData = new BootNotifyResult.CloudData(result.backupListJson, result.backupCardJson, result.switchStatusJson, result.clickType);
                    notifyResult(BootNotifyResult.success(mAccountData, cloudData));
                } else {
                    UCLogUtil.i(TAG, "intent cloud onActivityResult ok account null ");
                    notifyResult(BootNotifyResult.fail("account data null"));
                }
            } else {
                UCLogUtil.i(TAG, "intent cloud onActivityResult skip or back, status is " + result.clickType);
                if (mAccountData != null) {
                    UCLogUtil.i(TAG, "intent cloud onActivityResult skip or back notify");
                    notifyResult(BootNotifyResult.successSkipCloud(mAccountData));
                } else {
                    UCLogUtil.i(TAG, "intent cloud onActivityResult skip or back account null ");
                    notifyResult(BootNotifyResult.fail("account data null"));
                }
            }
        });

    }

    /**
     * 通知分发结果
     */

    private void notifyResult(BootNotifyResult notifyResult) {
        // Example: when launched without extra_action, every result, success or failure, is
        // returned with RESULT_OK and the result's text under notifyResult, and the activity
        // finishes.
        if (TextUtils.isEmpty(extraAction)) {
            //直接返回首页
            UCLogUtil.i(TAG, "notifyResult-----TextUtils.isEmpty(extraAction)");
            Intent intent = new Intent();
            intent.putExtra("notifyResult", notifyResult.toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // Explicit intent to the caller's package and action, tagged with extraFrom set to
            // account so the receiver can tell who sent it.
            Intent intent = new Intent();
            intent.setPackage(extraPackageName);
            intent.setAction(extraAction);
            intent.putExtra(EXTRA_FROM, ACCOUNT);
            // Only a result value of 50001001 is sent as RESULT_OK and finishes the activity. Any
            // other value sends resultCode 10001 and leaves this activity open, which is why the
            // JP branch in onCreate calls finish itself.
            if (notifyResult.getResult() == 50001001) {
                UCLogUtil.i(TAG, "notifyResult-------RESULT_OK");
                intent.putExtra(RESULT_CODE, Activity.RESULT_OK);
                IPCInjector.injectStartActivity(this, intent, "Account", "Login", "BootAccountLoginActivity", "startActivity", false);
                finish();
            } else {
                UCLogUtil.i(TAG, "notifyResult-----RESULT_CODE_FAILURE");
                intent.putExtra(RESULT_CODE, RESULT_CODE_FAILURE);
                IPCInjector.injectStartActivity(this, intent, "Account", "Login", "BootAccountLoginActivity", "startActivity", false);
            }
        }
    }

    private void passkeyRegistration() {

        IPasskeyProvider iPasskeyProvider = null;
        try {
            // The provider is looked up through ARouter. A failed lookup leaves it null, and
            // registration is skipped.
            Postcard postcard = ARouter.getInstance().build("/passkey/passkey");
            Object navigation = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "BootAccountLoginActivity", false);
            iPasskeyProvider = (IPasskeyProvider) navigation;
        } catch (Exception e) {
            UCLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
        }
        if (iPasskeyProvider != null) {
            // Both callbacks only log, so the passkey outcome never changes the login result.
            iPasskeyProvider.passkeyRegistration(new PasskeyCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    UCLogUtil.i(TAG, "passkeyRegistration onSuccess");
                }

                @Override
                public void onFailure(String errorMsg) {
                    UCLogUtil.i(TAG, "passkeyRegistration onFailure:" + errorMsg);
                }
            });
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "BootAccountLoginActivity", "IPasskeyProvider", "passkeyRegistration", false);
        }

    }

    private Observer<BootLoginRegisterProcessBean> loginRegisterProcessObserver() {
        return bean -> {
            if (bean.isSkip()) {
                // A skip with user info already in the view model still dispatches, passing the
                // bean's user info. Without that info, the skip itself is reported.
                if (mSessionViewModel.mUserInfo != null) {
                    // 已经登录 需要分发
                    UCLogUtil.i(TAG, "loginRegisterProcessObserver call logged skip ");
                    dispatchSuccessData(bean.mUserInfo);
                } else {
                    // 没有登录
                    UCLogUtil.i(TAG, "loginRegisterProcessObserver call skip");
                    notifyResult(BootNotifyResult.skip());
                }
            } else if (bean.isSuccess()) {
                UCLogUtil.i(TAG, "loginRegisterProcessObserver call success");
                dispatchSuccessData(bean.mUserInfo);
            } else if (bean.isLogged()) {
                UCLogUtil.i(TAG, "loginRegisterProcessObserver call logged ");
                notifyResult(BootNotifyResult.success(null));
            }
        };
    }

    /**
     * Builds the request info from a package name and its version code as reported by
     * ApkInfoHelper.
     */
    public static AppInfo getAppInfo(Context context, String pkgName) {
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = pkgName;
        appInfo.appVersion = ApkInfoHelper.getVersionCode(context, pkgName);
        return appInfo;
    }

    @Override
    protected void onDestroy() {

        // These lifecycle hooks report to ActivityInjector before delegating, in the same order as
        // onCreate.
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootAccountLoginActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        ActivityInjector.INSTANCE.injectOnPause("Account", "Login", "BootAccountLoginActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {

        ActivityInjector.INSTANCE.injectOnResume("Account", "Login", "BootAccountLoginActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {

        ActivityInjector.INSTANCE.injectOnStart("Account", "Login", "BootAccountLoginActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {

        ActivityInjector.INSTANCE.injectOnStop("Account", "Login", "BootAccountLoginActivity");
        super.onStop();
    }

}

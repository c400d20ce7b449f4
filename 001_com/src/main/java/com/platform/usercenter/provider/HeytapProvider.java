/*
 * Serves as the routed provider the account core calls for edition-specific behaviour: CTA consent
 * gating, find-phone state, token refresh, logout and login-page launches, feedback and basic
 * request parameters. Each public method computes its result through a helper, passes that result
 * and the method's arguments to ARouterProviderInjector.injectProviderApis under the Account and
 * Diff_Ui tags, then returns it. init stores the context that needPackInfo later reads, so init
 * must run first. startActivity and clearTaskSameStart share mHashMap, which stops the same
 * container page from being launched twice in one task until its key is removed.
 */
package com.platform.usercenter.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.usercenter.accountsdk.helper.Constants;
import com.platform.usercenter.AccountTokenRefresh;
import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.init.AccountManager;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IFeedback;
import com.platform.usercenter.api.IFindPhone;
import com.platform.usercenter.api.IHeytapProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.BasicParams;
import com.platform.usercenter.dialog.PrivacyInfoDialogConfig;
import com.platform.usercenter.observer.FindPhoneObserver;
import com.platform.usercenter.othersdk.Feedback;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.ui.logout.CloudLogoutActivity;
import com.platform.usercenter.utils.AcLogUtil;
import com.platform.usercenter.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(name = "差异化工程对外提供的provider", path = "/apk/heytap_provider")
@IgnoreTrace
public class HeytapProvider implements IHeytapProvider, IDiffProvider {

    private static final String TAG = "HeytapProvider";
    /**
     * Set only by init and null until then; needPackInfo passes it straight to PackageUtil.
     */
    private Context mContext;
    /**
     * Keys are the task id joined to the resolved activity class name, so task 12 with a container
     * named a.b.C gives "12a.b.C". Only the key's presence matters, and startActivity only ever
     * stores true.
     */
    private final HashMap<String, Boolean> mHashMap = new HashMap<>();

    @Override
    public void clearTaskSameStart(String name) {
        AcLogUtil.s(TAG, "before clearTaskSameStart  =" + mHashMap.size());
        // Removal needs the exact key startActivity stored, which is the task id plus the class
        // name. A bare class name matches nothing, and later launches in that task are still
        // skipped.
        mHashMap.remove(name);
        AcLogUtil.s(TAG, "after clearTaskSameStart  =" + mHashMap.size());
        List<Object> params = new ArrayList<>();
        params.add(name);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Diff_Ui", "HeytapProvider", "clearTaskSameStart", params);
    }

    @Override
    public LiveData<Boolean> cta(FragmentActivity activity) {

        final FragmentActivity finalActivity = activity;
        // Makes onActive run the CTA check only on the first activation. Later re-activations keep
        // the last value and do not show the dialog again.
        final AtomicBoolean mStarted = new AtomicBoolean(true);

        LiveData<Boolean> retLiveData = new LiveData<Boolean>() {
            @Override
            protected void onActive() {
                if (mStarted.compareAndSet(true, false)) {
                    try {
                        AccountManager.IAcCta acCta = AccountInitApi.getCtaImpl();
                        // With no CTA implementation no value is ever set, so observers of the
                        // returned LiveData are never notified.
                        if (acCta == null) {
                            return;
                        }
                        // Status 1 counts as already agreed. Any other status shows the CTA view
                        // and waits for its result.
                        if (acCta.getCtaStatus() != 1) {
                            acCta.showCtaView(finalActivity)
                                    .observe(finalActivity, (Observer<Integer>) integer -> {
                                        // A result of 1 runs post-consent init before emitting
                                        // true. Any other result emits false and skips init.
                                        if (integer == 1) {
                                            initAfterCTA();
                                        }
                                        setValue(integer == 1);
                                    });
                        } else {
                            setValue(true);
                            initAfterCTA();
                        }
                    } catch (Exception e) {
                        // An exception during the check is treated as consent: true is emitted and
                        // init still runs.
                        UCLogUtil.e(e.getMessage());
                        setValue(true);
                        initAfterCTA();
                    }
                }
            }
        };
        List<Object> params = new ArrayList<>();
        params.add(activity);
        // The injector gets the LiveData before it holds a value, because onActive runs only once
        // an observer becomes active.
        ARouterProviderInjector.injectProviderApis(retLiveData, "Account", "Diff_Ui", "HeytapProvider", "cta", params);
        return retLiveData;
    }


    /**
     * Looks up IAccountProvider through HtClient's component service. A ComponentException is
     * logged and swallowed, so the cta flow still emits its value.
     */
    private void initAfterCTA() {
        try {
            HtClient.get().getComponentService()
                    .getProvider(IAccountProvider.class)
                    .initAfterCTA();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
    }


    @Override
    public String findPhoneSwitch(Context context) {

        int setValue = 0;
        try {
            // Reads the secure setting as an int. A missing setting leaves 0, so the method
            // returns "0" instead of failing.
            setValue = Settings.Secure.getInt(context.getContentResolver(),
                    "findmyphone_switch");
        } catch (Settings.SettingNotFoundException e) {
            UCLogUtil.e(TAG, e);
        }
        // Turns the int into its decimal string; for example, 1 becomes "1".
        String result = setValue + "";
        List<Object> params = new ArrayList<>();
        params.add(context);
        ARouterProviderInjector.injectProviderApis(result, "Account", "Diff_Ui", "HeytapProvider", "findPhoneSwitch", params);
        return result;
    }

    @Override
    public Object getBasicParams() {
        BasicParams basicParams = getBasicParams_2();
        ARouterProviderInjector.injectProviderApis(basicParams, "Account", "Diff_Ui", "HeytapProvider", "getBasicParams", new ArrayList<>());
        return basicParams;
    }


    @Override
    public IFeedback getFeedback() {
        Feedback feedback = new Feedback();
        ARouterProviderInjector.injectProviderApis(feedback, "Account", "Diff_Ui", "HeytapProvider", "getFeedback", new ArrayList<>());
        return feedback;
    }


    @Override
    public IFindPhone getFindPhone(Lifecycle lifecycle) {
        FindPhoneObserver observer = new FindPhoneObserver(lifecycle);
        List<Object> params = new ArrayList<>();
        params.add(lifecycle);
        ARouterProviderInjector.injectProviderApis(observer, "Account", "Diff_Ui", "HeytapProvider", "getFindPhone", params);
        return observer;
    }

    @Override
    public Intent getLogoutIntent(Context context, boolean needClearAccount) {
        Intent intent = CloudLogoutActivity.getIntent(context, needClearAccount);
        List<Object> params = new ArrayList<>();
        params.add(context);
        params.add(needClearAccount);
        ARouterProviderInjector.injectProviderApis(intent, "Account", "Diff_Ui", "HeytapProvider", "getLogoutIntent", params);
        return intent;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        List<Object> params = new ArrayList<>();
        params.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "Diff_Ui", "HeytapProvider", "init", params);
    }

    @Override
    public boolean isOpenSdk() {
        // Always false for this provider, and the injector receives the same constant.
        ARouterProviderInjector.injectProviderApis(Boolean.FALSE, "Account", "Diff_Ui", "HeytapProvider", "isOpenSdk", new ArrayList<>());
        return false;
    }


    /**
     * The && short-circuits, so PrivacyInfoDialogConfig is consulted only when sIsExp is false.
     */
    @Override
    public boolean isShowRegisterPrivacyInfo() {
        // 外销版本不展示，否则按隐私合规配置决定
        boolean show = !UCRuntimeEnvironment.sIsExp && PrivacyInfoDialogConfig.checkShowPrivacyInfoDialog();
        ARouterProviderInjector.injectProviderApis(show, "Account", "Diff_Ui", "HeytapProvider", "isShowRegisterPrivacyInfo", new ArrayList<>());
        return show;
    }

    @Override
    public String[] needPackInfo() {
        // Depends on mContext from init; if called before init, it passes null to PackageUtil.
        String[] supportLoginPkgs = PackageUtil.getSupportLoginPkgs(mContext);
        ARouterProviderInjector.injectProviderApis(supportLoginPkgs, "Account", "Diff_Ui", "HeytapProvider", "needPackInfo", new ArrayList<>());
        return supportLoginPkgs;
    }

    @NonNull
    @Override
    public LiveData<Resource<String>> refreshAllToken(@NonNull Context context, @Nullable String tokenNameUc, @Nullable String token, @Nullable String userNameNearme, @NonNull String packageName) {
        // Creates a new AccountTokenRefresh on each call; the returned LiveData carries the
        // refresh outcome as a Resource.
        AccountTokenRefresh tokenRefresh = new AccountTokenRefresh();
        LiveData<Resource<String>> result = tokenRefresh.refresh(context, tokenNameUc, token, userNameNearme, packageName);
        List<Object> params = new ArrayList<>();
        params.add(context);
        params.add(tokenNameUc);
        params.add(token);
        params.add(userNameNearme);
        params.add(packageName);
        ARouterProviderInjector.injectProviderApis(result, "Account", "Diff_Ui", "HeytapProvider", "refreshAllToken", params);
        return result;
    }

    @NonNull
    @Override
    public Resource<String> refreshAllTokenSync(@NonNull Context context, @Nullable String tokenNameUc, @Nullable String accessToken, @Nullable String userNameNearme, @Nullable String clientId, @NonNull String userId) {
        // Runs the same refresh through refreshSync and returns the Resource directly instead of a
        // LiveData. It takes clientId and userId where the async form takes a package name.
        AccountTokenRefresh tokenRefresh = new AccountTokenRefresh();
        Resource<String> result = tokenRefresh.refreshSync(context, tokenNameUc, accessToken, userNameNearme, clientId,
                userId);
        List<Object> params = new ArrayList<>();
        params.add(context);
        params.add(tokenNameUc);
        params.add(accessToken);
        params.add(userNameNearme);
        params.add(clientId);
        params.add(userId);
        ARouterProviderInjector.injectProviderApis(result, "Account", "Diff_Ui", "HeytapProvider", "refreshAllTokenSync", params);
        return result;
    }

    @Override
    public void refreshTicket() {
        ARouterProviderInjector.injectProviderApis(null, "Account", "Diff_Ui", "HeytapProvider", "refreshTicket", new ArrayList<>());
    }

    @Override
    public void startActivity(Activity activity, Bundle bundle) {
        // activity must be non-null, because toString is called before any check.
        UCLogUtil.i(TAG, "activity " + activity.toString());
        // getInt returns 0 when the key is absent, so a bundle without a request type goes to
        // jumpToReqLogin just as a null bundle does.
        if (bundle != null && bundle.getInt("extra_request_type_key")
                == 48059) {
            UCLogUtil.i(TAG, "bundle is not null");
            Intent intent = new Intent(activity, UserCenterContainerActivity.class);
            // Serializes GlobalReqPackageManager's current request app info to JSON as an extra
            // for the container page.
            intent.putExtra(Constants.EXTRA_NAME_ACTION_APPINFO,
                    JsonUtils.toJson(GlobalReqPackageManager.getInstance().getReqAppInfo()));
            intent.putExtra(Constants.EXTRA_NAME_REQUEST_TYPE, 48059);
            intent.putExtra("is_show_login_page", true);
            // setFlags replaces any existing flags instead of adding to them, so SINGLE_TOP is the
            // only one left.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // 设置包名，只在本应用内解析容器页
            intent.setPackage(activity.getPackageName());
            // The intent names the container, so it resolves when the manifest declares it. If it
            // does not, nothing is started or recorded.
            ResolveInfo resolveActivity = activity.getPackageManager()
                    .resolveActivity(intent, 0x00010000);

            // Stays empty when no activityInfo is resolved, which makes the dedupe key just the
            // task id, for example "12".
            String resolveName = "";
            if (resolveActivity != null) {
                ActivityInfo activityInfo = resolveActivity.activityInfo;
                if (null != activityInfo) {
                    resolveName = activityInfo.name;
                    AcLogUtil.s(TAG, "name =" + resolveName);
                }
                // 同一任务栈内同一页面只拉起一次
                if (!mHashMap.containsKey(activity.getTaskId() + resolveName)) {
                    IPCInjector.injectStartActivity(activity, intent, "Account",
                            "Diff_Ui", "HeytapProvider", "startActivity", false);
                    // The key is recorded only after the start is issued, and it stays until
                    // clearTaskSameStart removes that same key.
                    mHashMap.put(activity.getTaskId() + resolveName, true);
                }
            }
        } else {
            // A null bundle or any other request type goes to the generic login jump, and the
            // dedupe map is not touched.
            CommonJumpHelper.jumpToReqLogin(activity);
        }
        List<Object> params = new ArrayList<>();
        params.add(activity);
        params.add(bundle);
        // Reported on every path, including when resolution failed and nothing was started.
        ARouterProviderInjector.injectProviderApis(null, "Account", "Diff_Ui", "HeytapProvider", "startActivity", params);
    }

    public BasicParams getBasicParams_2() {
        // Built fresh on each call from the export flag and the device's current region;
        // getBasicParams wraps it and adds the injector report.
        return new BasicParams(UCRuntimeEnvironment.sIsExp, UCDeviceInfoUtil.getCurRegion());
    }

}

/*
 * Bundles several small tasks behind one Runnable. The constructor stores two objects and a
 * selector, and run casts the objects to the types that its chosen branch expects. The branches
 * show a logout protection dialog, start a pre-connect activity, show a toast, report a country
 * lookup failure, query the find-phone provider, finish passkey registration, build the account
 * feature list, fetch login user info, and load cached traffic data. Results leave through
 * LiveData postValue, callbacks or a latch.
 */
package androidx.window.embedding;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.heytap.mspsdk.log.MspLog;
import com.heytap.mspsdk.proxy.PreConnectCoreInterceptor;
import com.heytap.mspsdk.proxy.PreConnectTrace;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoRequest;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import app.callback.Callback2;
import app.common.io.ContentProviderHelper;
import app.common.io.PackageUtil;
import app.common.io.ProviderCallOperation;
import app.common.ui.ToastUtils;
import app.util3.CommonUtils;
import app.component.ProviderRouter;
import app.install.CloudPackages;
import account.feature.AccountFeatureRepository;
import app.findphone.FindPhoneManager;
import app.account.callback2.AccountFlowHandler;
import app.util4.JsonUtils;
import app.login.info.LoginRegisterViewModel;
import account.logout.dialog.ProtectAccountLogoutDialogFragment;
import app.logout.flow.ProtectStatusStep;
import account.logout.ui.AcLogoutViewModel;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.dranoro.DranoroAvatarLauncher;
import app.result.DelegateCallback;
import retrofit2.Call;
import app.trace.AcTraceManager;
import login.traffic.TrafficLocalCacheHelper;
import traffic.login.TrafficLoginViewModel;

// Runs one of several captured actions; c selects the action, d and q hold its two captured values.
public final class b_2 implements Runnable {
    /**
     * First captured value; its type depends on c, for example the logout view model in the
     * default branch or the find-phone manager in branch 4.
     */
    public final Object d;
    /**
     * Second captured value, cast in run to the type the branch needs; if it does not match the
     * branch chosen by c, the cast throws ClassCastException.
     */
    public final Object q;
    /**
     * Selects the branch in run: 1 to 8 each pick a case, and any other value, 0 included, runs
     * the default logout dialog branch.
     */
    public final int c;

    /**
     * The argument order differs from the field order: the selector comes last, while first goes
     * to d and second to q.
     */
    public b_2(Object first, Object second, int kind) {
        this.c = kind;
        this.d = first;
        this.q = second;
    }

    @Override
    public final void run() {
        switch (this.c) {
            default:
                AcLogoutViewModel logoutViewModel = (AcLogoutViewModel) this.d;
                AcNetResponse acNetResponse = (AcNetResponse) this.q;
                int logoutFlow = ProtectStatusStep.FLAG_DEFAULT;
                FragmentManager fragmentManager = logoutViewModel.logoutActivity.getSupportFragmentManager();
                // Assumes that the response data is an AcProtectStatusResponse; a different data
                // type or null data fails here before any dialog is considered.
                boolean inApplyQuitProcess = ((AcProtectStatusResponse) acNetResponse.getData()).inApplyQuitGuardianProcess;
                int defaultChoice = ProtectAccountLogoutDialogFragment.DEFAULT_CHOICE;
                // The tag lookup keeps a second dialog from being stacked when this runs again
                // while one is still attached; in that case the branch does nothing.
                if (fragmentManager.findFragmentByTag("AcLogoutProtectAccountDialogFragment") == null) {
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("isApplyQuitGuardianProcess", inApplyQuitProcess);
                    ProtectAccountLogoutDialogFragment protectAccountLogoutDialogFragment = new ProtectAccountLogoutDialogFragment();
                    protectAccountLogoutDialogFragment.setArguments(arguments);
                    protectAccountLogoutDialogFragment.show(fragmentManager, "AcLogoutProtectAccountDialogFragment");
                    return;
                }
                return;
            case 1:
                PreConnectCoreInterceptor interceptor = (PreConnectCoreInterceptor) this.d;
                PreConnectTrace tracer = (PreConnectTrace) this.q;
                try {
                    // The record made before the call and the startActivityEpt record made in the
                    // catch let the trace tell a launch that threw from one that returned.
                    tracer.record("startActReal");
                    interceptor.startActivity(tracer);
                    return;
                } catch (Exception exception) {
                    tracer.record("startActivityEpt");
                    exception.printStackTrace();
                    MspLog.e("PreConnectCoreInterceptor", exception);
                    // When the launch fails, each latch held by the interceptor that still has a
                    // count is counted down once, so threads that await it are not left blocked.
                    // Latches already at zero are skipped, and a latch at 2 drops only to 1.
                    Collection<CountDownLatch> values = interceptor.latchHolder.latches.values();
                    if (!(values.isEmpty())) {
                        for (CountDownLatch countDownLatch : values) {
                            if (countDownLatch.getCount() > 0) {
                                countDownLatch.countDown();
                            }
                        }
                    }
                    MspLog.iIgnore("PreConnectCoreInterceptor", "start Activity error latch countDown()");
                    return;
                }
            case 2:
                app.avatar.AvatarHandler avatarHandler = (app.avatar.AvatarHandler) this.d;
                String msg = (String) this.q;
                // Displays the captured message using the avatar handler's context.
                ToastUtils.show(avatarHandler.context, msg);
                return;
            case 3:
                // Forwards the failed response and its callback to the delegate's static failure
                // handler.
                AcGetCountryCallingCodeDelegate.onCountryFailed((AcNetResponse) this.d, (AcGetCountryCallingCodeDelegate.CountryCallback) this.q);
                return;
            case 4:
                FindPhoneManager findPhoneManager = (FindPhoneManager) this.d;
                AccountFlowHandler resultHolder = (AccountFlowHandler) this.q;
                FindPhoneSwitchStatusBean result = new FindPhoneSwitchStatusBean();
                LogUtil2.logVerboseTagged("FindPhoneManager", "queryFindPhoneInfoFromProviderAsync start");
                // The router singleton's context is used both for the provider call and, further
                // down, for reading the find-phone package meta-data.
                ProviderRouter appContext = ProviderRouter.InstanceHolder.instance;
                Context providerContext = appContext.context;
                Uri uri = Uri.parse("content://com.coloros.findmyphone.provider.SharedProvider");
                // The provider call with method find_phone_to_account and argument all_info
                // returns a Bundle directly; a null bundle is treated as a failure below.
                Bundle bundle = ContentProviderHelper.execute(providerContext, new DelegateCallback(result, 1), uri,
                        new ProviderCallOperation("find_phone_to_account", "all_info", null));
                LogUtil2.logVerboseTagged("FindPhoneManager",
                        "queryFindPhoneInfoFromProviderAsync result "
                        + (bundle == null ? "bundle is null." : "get bundle data success."));
                if (bundle == null) {
                    // A null bundle yields error code -325031 with a fixed reason and source.
                    result.setResult(-325031, "find_phone_result_bundle_is_null", "account");
                } else {
                    boolean switchOn = bundle.getBoolean("find_phone_switch");
                    String boundSsoid = bundle.getString("bound_ssoid", "");
                    String boundAccountName = bundle.getString("bound_account_name", "");
                    // The presence of this meta-data key decides whether the provider's own code
                    // and msg are used; without it the result is set to code 200 with an empty
                    // message.
                    boolean containsKey = PackageUtil.getApplicationMetaData(appContext.context, CloudPackages.findPhonePackage)
                            .containsKey("findmyphone.support.find_switch_consistency");
                    LogUtil2.logInfoTagged("FindPhoneManager", "isFindPhoneProviderSupportCodeMsg = " + containsKey);
                    if (containsKey) {
                        // Missing code or msg entries fall back to -325999 and a generic message,
                        // while a bundle that carries code 0 keeps 0.
                        result.setResult(switchOn, boundSsoid, boundAccountName, bundle.getInt("code", -325999),
                                bundle.getString("msg", "find phone replay unknow reason"),
                                bundle.getInt("switchStatus"), "find_phone_provider_with_code_msg");
                    } else {
                        result.setResult(switchOn, boundSsoid, boundAccountName, 200, "", "find_phone_provider_without_code_msg");
                    }
                }
                LogUtil2.logInfoTagged("FindPhoneManager", "queryFindPhoneInfoFromProviderAsync finally");
                // resultHolder carries the waiting thread's target bean as first and its latch as
                // second; the result is copied in before countDown, so the waiter reads a filled
                // bean once await returns.
                FindPhoneSwitchStatusBean target = (FindPhoneSwitchStatusBean) resultHolder.first;
                CountDownLatch latch = (CountDownLatch) resultHolder.second;
                target.setResult(result);
                latch.countDown();
                return;
            case 5:
                AcNetResponse registrationResponse = (AcNetResponse) this.d;
                Callback2 callback2 = (Callback2) this.q;
                // On failure, the code, the net message and the error as JSON are logged, but
                // onError receives only the net message; onSuccess always receives the same fixed
                // text.
                if (!registrationResponse.isSuccess()) {
                    LogUtil2.logWarningTagged("PasskeyHelper", "registrationResponse code:" + registrationResponse.getCode() + " message:" + registrationResponse.getNetMessage() + " errorMsg = " + JsonUtils.toJson(registrationResponse.getError()));
                    callback2.onError("registrationResponse failed:" + registrationResponse.getNetMessage());
                    return;
                }
                LogUtil2.logInfoTagged("PasskeyHelper", "passkeyRegistration success.");
                callback2.onSuccess("passkeyRegistration success.");
                return;
            case 6:
                AccountFeatureRepository featureRepository = (AccountFeatureRepository) this.d;
                MutableLiveData featureMap = (MutableLiveData) this.q;
                // The scan entry is always listed. Cloud, find-phone and family-share entries
                // depend on local service support, and dranoro on its config flag. Entries keep the
                // order in which they are added.
                ArrayList arrayList = new ArrayList();
                AccountFeatureEntity entity = new AccountFeatureEntity();
                entity.setKey("scanStatus");
                entity.setTitle(featureRepository.context.getString(R.string.ac_string_account_setting_scan));
                // Each entry's checked state comes from isFeatureSupport called with the same key
                // the entry carries.
                entity.setChecked(featureRepository.isFeatureSupport("scanStatus"));
                arrayList.add(entity);
                // One LocalServiceEntity snapshot is built here and reused for the cloud,
                // find-phone and family-share checks.
                LocalServiceEntity buildLocalServiceEntity = CommonUtils.buildLocalServiceEntity(featureRepository.context);
                LogUtil2.logInfoTagged("AccountFeatureManageRepository", "isSupportCloud " + buildLocalServiceEntity.isSupportCloud());
                if (buildLocalServiceEntity.isSupportCloud()) {
                    AccountFeatureEntity entity2 = new AccountFeatureEntity();
                    entity2.setKey("cloudStatus");
                    entity2.setTitle(featureRepository.context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_cloud_title));
                    entity2.setChecked(featureRepository.isFeatureSupport("cloudStatus"));
                    arrayList.add(entity2);
                }
                LogUtil2.logInfoTagged("AccountFeatureManageRepository", "isSupportFindPhone " + buildLocalServiceEntity.isSupportFindPhone());
                if (buildLocalServiceEntity.isSupportFindPhone()) {
                    AccountFeatureEntity entity3 = new AccountFeatureEntity();
                    entity3.setKey("findPhoneStatus");
                    entity3.setTitle(featureRepository.context.getString(R.string.ac_string_userinfo_findphone_title));
                    entity3.setChecked(featureRepository.isFeatureSupport("findPhoneStatus"));
                    arrayList.add(entity3);
                }
                LogUtil2.logInfoTagged("AccountFeatureManageRepository", "isSupportFamilyShare " + buildLocalServiceEntity.isSupportFamilyShare());
                if (buildLocalServiceEntity.isSupportFamilyShare()) {
                    AccountFeatureEntity entity4 = new AccountFeatureEntity();
                    entity4.setKey("familySharingStatus");
                    entity4.setTitle(featureRepository.context.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1));
                    entity4.setChecked(featureRepository.isFeatureSupport("familySharingStatus"));
                    arrayList.add(entity4);
                }
                LogUtil2.logInfoTagged("AccountFeatureManageRepository", "isSupportDranoro " + buildLocalServiceEntity.isSupportFamilyShare());
                // The dranoro entry is gated by its launcher config check rather than by the local
                // service entity.
                if (DranoroAvatarLauncher.isDranoroConfigEnabled(featureRepository.context)) {
                    AccountFeatureEntity entity5 = new AccountFeatureEntity();
                    entity5.setKey("dranoroStatus");
                    entity5.setTitle(featureRepository.context.getString(R.string.ac_string_userinfo_usercenter_preference_dranoro_title));
                    entity5.setChecked(featureRepository.isFeatureSupport("dranoroStatus"));
                    arrayList.add(entity5);
                }
                // postValue can be called from any thread; LiveData delivers on the main thread,
                // and if several posts arrive before delivery, observers see only the last list.
                featureMap.postValue(arrayList);
                return;
            case 7:
                LoginRegisterViewModel loginViewModel = (LoginRegisterViewModel) this.d;
                LoginRegisterSourceInfo sourceInfo = (LoginRegisterSourceInfo) this.q;
                String helperTag = RetrofitCallHelper.TAG;
                RetrofitCallHelper retrofitCallHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
                // The login ticket from the source info is the only request field; executeWithInfo
                // returns the response directly, so run waits on the network here.
                Call<AcNetResponse<LoginUserInfoResponse, Object>> requestUserInfo = retrofitCallHelper.createService(LoginRegisterNetService.class).requestUserInfo(new LoginUserInfoRequest(sourceInfo.getLoginTicket()));
                // Timing starts after the call is built and ends after executeWithInfo returns, so
                // loading_time covers the execution only; a start of 1000 and an end of 1350 give
                // "350".
                long currentTimeMillis = System.currentTimeMillis();
                AcNetResponse executeWithInfo = retrofitCallHelper.executeWithInfo(requestUserInfo, sourceInfo.getSourceInfo());
                String traceTag = AcTraceManager.TRACE_TAG;
                AcTraceManager instance = AcTraceManager.InstanceHolder.INSTANCE;
                AcSourceInfo sourceInfo3 = sourceInfo.getSourceInfo();
                String valueOf = String.valueOf(executeWithInfo.getCode());
                // error_msg prefers the error message and falls back to the net message when that
                // is null or empty.
                String errorMessage = !TextUtils.isEmpty(executeWithInfo.getErrorMessage()) ? executeWithInfo.getErrorMessage() : executeWithInfo.getNetMessage();
                String valueOf2 = String.valueOf(System.currentTimeMillis() - currentTimeMillis);
                // The trace event is recorded for every outcome, before the success check, with
                // these six fields wrapped in an unmodifiable map.
                HashMap<String, String> map = new HashMap<>(6);
                map.put("log_tag", "account_login_register");
                map.put("event_id", "loading_ticket_to_userinfo_result");
                map.put("type", "network");
                map.put("error_code", valueOf);
                map.put("error_msg", errorMessage);
                map.put("loading_time", valueOf2);
                instance.recordEvent(sourceInfo3, null, Collections.unmodifiableMap(map));
                // All three conditions must hold, so a successful response with null data or with
                // isAvailable false still takes the failure path.
                if (executeWithInfo.isSuccess() && executeWithInfo.getData() != null && ((LoginUserInfoResponse) executeWithInfo.getData()).isAvailable()) {
                    loginViewModel.userInfo.postValue((LoginUserInfoResponse) executeWithInfo.getData());
                    return;
                }
                AccountUtils.logInfo("LoginRegisterConfigViewModel", "requestUserInfo fail , code :" + executeWithInfo.getCode() + " msg:" + executeWithInfo.getErrorMessage());
                // Failure posts an empty LoginUserInfoResponse rather than null, so observers
                // receive a value on every outcome.
                loginViewModel.userInfo.postValue(new LoginUserInfoResponse());
                return;
            case 8:
                TrafficLoginViewModel trafficViewModel = (TrafficLoginViewModel) this.d;
                Context trafficContext = (Context) this.q;
                // Reads the cached traffic bean for the captured context, passing null for the two
                // remaining arguments, and posts it to trafficResult.
                trafficViewModel.trafficResult.postValue(TrafficLocalCacheHelper.InstanceHolder.instance.getTrafficBean(trafficContext, null, null));
                return;
        }
    }
}

/*
 * Decides whether to open the cloud-switch settings screen as one step of the post-login guidance
 * chain, and hands the network part to CloudGuideObserver. process records a start event and then
 * stops early in three cases: no activity resolves the cloud action, the control JSON cannot be
 * parsed, or the package, interval or region check fails. Each early stop records a trace event
 * and finishes the chain with success. When all checks pass, it starts a FetchInformationTask and
 * observes its LiveData with CloudGuideObserver, which finishes the chain later. The hashed
 * per-account cache key links the interval check here to the timestamp the observer writes.
 */
package account.guidance;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcOcloudGuideControl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.Md5Hashing;

import app.login.handler.ChainStep;
import app.login.handler.ChainCallback;
import app.trace.AcTraceManager;
import app.config.ConfigRepository;
import account.prefs2.SharedPrefsHelper;
import account.nearlog.AccountUtils;
import app.util4.JsonUtils;
import app.common.io.DeviceInfo2;
import loginregister2.LoginRegisterErrors;
import guidance.GuidanceViewModel;
import guidance.FetchInformationTask;

public class CloudAppGuidePresenter implements ChainStep {

    @Override
    public String getName() {
        return "AcCloudAppGuidePresenter";
    }

    @Override
    public void process(Object contextObj, Object paramObj, ChainCallback callback) {
        // The chain passes untyped arguments, and this step expects an AcGuidanceContext and a
        // GuidanceViewModel; any other type throws ClassCastException.
        AcGuidanceContext context = (AcGuidanceContext) contextObj;
        GuidanceViewModel param = (GuidanceViewModel) paramObj;
        LoginRegisterSourceInfo sourceInfo = param.guidanceParam.sourceInfo;

        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo startSourceInfo = sourceInfo.getSourceInfo();
        HashMap startEvent = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                "cloud_start");
        startEvent.put("type", "background");
        traceManager.recordEvent(startSourceInfo, null, Collections.unmodifiableMap(startEvent));

        AccountUtils.logDebugWithSource("AcCloudAppGuidePresenter", sourceInfo, "AcCloudAppGuidePresenter onDoHandle");

        AcSourceInfo accountSourceInfo = sourceInfo.getSourceInfo();
        // The same Intent is used for the resolve check below and is later filled with extras and
        // launched by the observer.
        Intent intent =
                new Intent(
                        "com.heytap.cloud.action.CLOUD_SWITCH_SETTING_FROM_ACCOUNT");
        FragmentActivity mActivity = context.mActivity;
        // resolveActivity returns null when no installed activity handles the action, and the
        // guide is then skipped instead of failing the chain.
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            AccountUtils.logDebugWithSource("AcCloudAppGuidePresenter", sourceInfo, "cloud app not support");
            HashMap notSupportEvent = new HashMap<>(3);
            notSupportEvent.put("log_tag", "account_login_guide");
            notSupportEvent.put("event_id", "cloud_not_support");
            notSupportEvent.put("type", "background");
            traceManager.recordEvent(accountSourceInfo, null, Collections.unmodifiableMap(notSupportEvent));
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        // Reads the control from the config store with the embedded JSON as the default; its
        // package list limits which requesting apps may trigger the guide.
        String acOcloudGuideJson =
                ConfigRepository.SingletonHolder.instance.readConfig("CloudGuideControl",
                        "{\"showInterval\":604800000,\"allowOverseaClient\":false,\"supportPackage\":[\"com.android.settings\",\"com.oplus.member\",\"com.heytap.member\",\"com.oneplus.member\",\"com.oplus.vip\",\"com.heytap.usercenter\",\"com.oppo.usercenter\",\"com.heytap.vip\",\"com.oplus.account\"]}",
                        String.class);
        AcOcloudGuideControl cloudGuideControl =
                JsonUtils.stringToClass(acOcloudGuideJson, AcOcloudGuideControl.class);
        // The key is per account (ssoid) and MD5-hashed, so each account keeps its own stored
        // launch time.
        String cacheKey = "cloudGuideLaunchTime" + param.guidanceParam.ssoid;
        String cacheKeyFinal = Md5Hashing.md5Hex(cacheKey);
        if (cloudGuideControl == null) {
            AccountUtils.logDebugWithSource("AcCloudAppGuidePresenter", sourceInfo, "AcOcloudGuideControl json transform fail");
            HashMap failEvent = new HashMap<>(3);
            failEvent.put("log_tag", "account_login_guide");
            failEvent.put("event_id", "cloud_json_to_class_fail");
            failEvent.put("type", "error");
            traceManager.recordEvent(accountSourceInfo, null, Collections.unmodifiableMap(failEvent));
            callback.onFinish(LoginRegisterErrors.success);
            return;
        } else {
            String reqPackageName = param.guidanceParam.reqPackageName;
            List<String> supportPackage = cloudGuideControl.supportPackage;
            boolean isSupportPackage = supportPackage != null && supportPackage.contains(reqPackageName);
            long showInterval = cloudGuideControl.showInterval;
            // Gives the milliseconds since the last launch. With no stored time, the default -1
            // makes this now + 1, far above the default interval, so a first run counts as over
            // time. Example: stored 5000, now 5500, showInterval 1000 gives 500, which is too
            // soon.
            long lastShowTime = System.currentTimeMillis() - SharedPrefsHelper.getFrom(mActivity.getSharedPreferences("account_sp", Context.MODE_PRIVATE), cacheKeyFinal, -1L).longValue();
            // A negative value means the stored time lies in the future, for example after the
            // clock was set back, and it is treated as over time so the guide is not blocked.
            boolean isOverTime = lastShowTime < 0 || lastShowTime >= showInterval;
            // True when the config allows overseas clients or when the device is not an overseas
            // one.
            boolean isOversea = cloudGuideControl.allowOverseaClient || !DeviceInfo2.isOverseas();
            // All three checks must hold; if any one fails, the guide is skipped and the event
            // records the package, the device region and the interval result.
            if (!(isSupportPackage && isOverTime && isOversea)) {
                AccountUtils.logDebugWithSource("AcCloudAppGuidePresenter", sourceInfo, "Cloud guide not needed");
                String overseaValue = "" + DeviceInfo2.isOverseas();
                String overTimeValue = android.support.v4.media.MapStringOutlines.booleanPlusText(isOverTime, "");
                HashMap notNeedEvent = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_guide", "event_id",
                        "cloud_do_not_need");
                notNeedEvent.put("type", "background");
                notNeedEvent.put("pkgName", reqPackageName);
                notNeedEvent.put("isOversea", overseaValue);
                notNeedEvent.put("isOverTime", overTimeValue);
                traceManager.recordEvent(accountSourceInfo, null, Collections.unmodifiableMap(notNeedEvent));
                callback.onFinish(LoginRegisterErrors.success);
                return;
            } else {
                AccountUtils.logDebugWithSource("AcCloudAppGuidePresenter", sourceInfo, "Fetching cloud guide config");
                HashMap requestEvent = new HashMap<>(3);
                requestEvent.put("log_tag", "account_login_guide");
                requestEvent.put("event_id", "cloud_torranor_request");
                requestEvent.put("type", "network");
                traceManager.recordEvent(accountSourceInfo, null, Collections.unmodifiableMap(requestEvent));
                AcSourceInfo acSourceInfo = param.guidanceParam.sourceInfo.getSourceInfo();
                // The observer is bound to the activity lifecycle and finishes the chain itself,
                // so process returns here without calling the callback.
                new FetchInformationTask(param, acSourceInfo).getLiveData().observe(mActivity,
                        new CloudGuideObserver(this, accountSourceInfo, mActivity, cacheKeyFinal, intent, reqPackageName, sourceInfo, callback));
            }
        }
    }

    /**
     * resume only casts its arguments and calls no callback.
     */
    @Override
    public void resume(Object contextObj, Object paramObj, ChainCallback callback) {
        AcGuidanceContext context = (AcGuidanceContext) contextObj;
        GuidanceViewModel param = (GuidanceViewModel) paramObj;
    }

}

/*
 * Handles the result of the cloud guide fetch that CloudAppGuidePresenter starts, as a LiveData
 * observer built with everything the presenter collected. On a successful response with data, it
 * stores the launch time under the presenter's hashed per-account key and puts the returned data
 * and the requesting package into the shared Intent. It then registers an activity-result launcher
 * and launches the cloud screen. On a failed response or a launch exception, it logs, records a
 * trace event and finishes the chain with success so guidance continues.
 */
package account.guidance;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.platform.account.acwebview.executor.ResultDispatcher;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

import app.login.handler.ChainCallback;
import app.trace.AcTraceManager;
import account.prefs2.SharedPrefsHelper;
import account.nearlog.AccountUtils;
import app.util4.JsonUtils;
import loginregister2.LoginRegisterErrors;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

public final class CloudGuideObserver implements Observer {
    public final CloudAppGuidePresenter presenter;
    public final AcSourceInfo accountSourceInfo;
    public final FragmentActivity activity;
    /**
     * Hashed per-account preference key; writing it here restarts the interval that the presenter
     * checks before showing the guide again.
     */
    public final String cacheKey;
    /**
     * The Intent the presenter already resolved; extras are added to it before launch.
     */
    public final Intent intent;
    public final String packageName;
    public final LoginRegisterSourceInfo loginSourceInfo;
    public final ChainCallback callback;

    public CloudGuideObserver(
            final CloudAppGuidePresenter presenter,
            final AcSourceInfo accountSourceInfo,
            final FragmentActivity mActivity,
            final String cacheKeyFinal,
            final Intent intent,
            final String reqPackageName,
            final LoginRegisterSourceInfo sourceInfo,
            final ChainCallback callback) {
        this.presenter = presenter;
        this.accountSourceInfo = accountSourceInfo;
        this.activity = mActivity;
        this.cacheKey = cacheKeyFinal;
        this.intent = intent;
        this.packageName = reqPackageName;
        this.loginSourceInfo = sourceInfo;
        this.callback = callback;
    }

    @Override
    public final void onChanged(final Object p0) {
        AcNetResponse response = (AcNetResponse) p0;
        // Success needs both the success flag and non-null data, because the data is cast to
        // String and sent as an extra.
        boolean isSuccess = response.isSuccess() && response.getData() != null;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        String resultId = isSuccess ? "success" : "fail";
        String errorCode = android.support.v4.media.ResponseLogOutlines.appendResponseCode(response, new StringBuilder(), "");
        String netMessage = response.getNetMessage();
        HashMap responseEvent = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_guide", "event_id",
                "cloud_torranor_response");
        responseEvent.put("type", "network");
        responseEvent.put("result_id", resultId);
        responseEvent.put("error_code", errorCode);
        responseEvent.put("error_msg", netMessage);
        traceManager.recordEvent(accountSourceInfo, null, Collections.unmodifiableMap(responseEvent));
        if (isSuccess) {
            // The time is saved before launching, so a launch that then throws still counts as
            // shown for the interval check.
            SharedPrefsHelper.put(activity, cacheKey, System.currentTimeMillis());
            intent.putExtra("key_cloud_switch_setting", (String) response.getData());
            intent.putExtra("key_cloud_switch_package_name", packageName);
            try {
                // Registering through the registry with a fixed key works at any point in the
                // lifecycle. The ResultDispatcher receives the presenter, the source info and the
                // callback the chain is waiting on.
                ActivityResultLauncher launcher = activity.getActivityResultRegistry()
                        .register("AcCloudAppGuidePresenter", new StartActivityForResult(),
                        new ResultDispatcher(presenter, loginSourceInfo, callback, 1));
                // The launcher is handed, together with the source info, to an observer added to
                // the activity's lifecycle.
                activity.getLifecycle().addObserver(new UnregisterOnDestroyObserver(loginSourceInfo, launcher));
                HashMap launchEvent = new HashMap<>(3);
                launchEvent.put("log_tag", "account_login_guide");
                launchEvent.put("event_id", "cloud_guide_launch");
                launchEvent.put("type", "view");
                traceManager.recordEvent(accountSourceInfo, null, Collections.unmodifiableMap(launchEvent));
                // The launch event is recorded before launch, so a trace shows it even when launch
                // throws and the catch records the exception event.
                launcher.launch(intent, null);
            } catch (Exception e) {
                AcTraceManager errorTrace = AcTraceManager.InstanceHolder.INSTANCE;
                HashMap errorEvent = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                        "cloud_guide_launch_exp");
                errorEvent.put("type", "error");
                errorTrace.recordEvent(accountSourceInfo, e, Collections.unmodifiableMap(errorEvent));
                AccountUtils.logInfoWithSource("AcCloudAppGuidePresenter", loginSourceInfo,
                        "start Activity fail, Exception: " + e.getMessage());
                // A launch failure still finishes with success, so the rest of the guidance chain
                // runs without the cloud screen.
                callback.onFinish(LoginRegisterErrors.success);
            }
        } else {
            AccountUtils.logInfoWithSource("AcCloudAppGuidePresenter", loginSourceInfo,
                    android.support.v4.media.StringBuilderOutlines.newBuilder("Failed to fetch cloud guide config: code: ")
                    .append(response.getCode()).append(" msg: ").append(response.getNetMessage()).append(" Error: ")
                    .append(JsonUtils.toJson(response.getError())).toString());
            // Failure details, including the error serialized to JSON, go only to the log; the
            // trace event above already holds the code and message.
            callback.onFinish(LoginRegisterErrors.success);
        }
    }
}

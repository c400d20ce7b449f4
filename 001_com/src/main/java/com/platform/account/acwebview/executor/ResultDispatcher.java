/*
 * Callback object that implements three listener interfaces over the same three captured fields,
 * so the meaning of those fields depends on which interface it is registered as. onValue records a
 * trace event for a finished wallet logout step, then passes the result on. onActivityResult
 * records the end of the cloud guide and reports success to the login chain. onFragmentResult asks
 * for a permission when the returned bundle requests it.
 */
package com.platform.account.acwebview.executor;

import android.os.Bundle;
import android.support.v4.media.MapStringOutlines;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.s_2;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.permission.PermissionCallback;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import app.callback2.ValueCallback2;
import app.login.handler.ChainCallback;
import loginregister2.LoginRegisterErrors;
import account.guidance.CloudAppGuidePresenter;
import account.nearlog.AccountUtils;
import account.logout.ui.AcLogoutViewModel;
import app.logout.flow.WalletLogoutStep;
import phonelogin.SmsInputFragment;
import app.trace.AcTraceManager;

public final class ResultDispatcher implements FragmentResultListener, ActivityResultCallback, ValueCallback2 {

    // Selects which captured behaviour onFragmentResult runs.
    public final int kind;

    public final Object target;
    public final Object source;
    public final Object callback;

    /**
     * Kind comes last; of the three callbacks, only onFragmentResult reads it.
     */
    public ResultDispatcher(Object t, Object s, Object c, int k) {
        this.kind = k;
        this.target = t;
        this.source = s;
        this.callback = c;
    }

    @Override
    public void onValue(Object obj) {
        WalletLogoutStep step = (WalletLogoutStep) this.target;
        AcLogoutViewModel viewModel = (AcLogoutViewModel) this.source;
        ValueCallback2 next = (ValueCallback2) this.callback;
        // The trace outcome is "success" when isNeedNext() is true and "fail" otherwise, followed
        // by the code as text, the message and the step name.
        AcLogoutStepResult stepResult = (AcLogoutStepResult) obj;
        Objects.requireNonNull(step);
        String traceTag = AcTraceManager.TRACE_TAG;
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null,
            s_2.e0(stepResult.isNeedNext() ? "success" : "fail",
                String.valueOf(stepResult.getCode()), stepResult.getMsg(), step.getStepName()));
        // The step result is forwarded unchanged after tracing, whatever its outcome.
        next.onValue(stepResult);
    }

    @Override
    public void onActivityResult(Object obj) {
        CloudAppGuidePresenter presenter = (CloudAppGuidePresenter) this.target;
        LoginRegisterSourceInfo sourceInfo = (LoginRegisterSourceInfo) this.source;
        ChainCallback callback = (ChainCallback) this.callback;
        ActivityResult activityResult = (ActivityResult) obj;
        Objects.requireNonNull(presenter);
        // The result code is only traced and logged. The chain callback always receives success,
        // whatever code the guide activity returned.
        int resultCode = activityResult.getResultCode();
        String traceTag = AcTraceManager.TRACE_TAG;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        String resultCodeText = MapStringOutlines.intPlusText(resultCode, "");
        HashMap map = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id", "cloud_guide_finish");
        // The type and resultCode entries are added to the map before it is wrapped and recorded.
        map.put("type", "background");
        map.put("resultCode", resultCodeText);
        traceManager.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(map));
        AccountUtils.logDebugWithSource("AcCloudAppGuidePresenter", sourceInfo, "onActivityResult: code = " + resultCode);
        callback.onFinish(LoginRegisterErrors.success);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        // Every kind falls through to the same default branch, and requestKey is not read.
        switch (this.kind) {
            default:
                FragmentActivity fragmentActivity = (FragmentActivity) this.target;
                String permission = (String) this.source;
                PermissionCallback callback = (PermissionCallback) this.callback;
                int defaultFlag = SmsInputFragment.defaultFlag;
                // A missing "authority_bundle_key" counts as false, in which case no permission is
                // requested and the callback is never called from here.
                if (bundle.getBoolean("authority_bundle_key", false)) {
                    AcPermissionsManager.getInstance().requestPermissions(fragmentActivity,
                        new String[]{permission}, callback);
                }
                return;
        }
    }
}

/*
 * Handles a tap on forgot password. It records a click trace event, then observes the verification
 * URL for the unLoginFindPassword key and opens each delivered URL in the account web view. An
 * exception thrown while this is being set up is logged and recorded as a separate error trace
 * event.
 */
package app.login.fragment;

import android.view.View;

import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

import app.common.ui.ViewClickCallback;
import app.config.ConfigRepository;
import com.platform.account.acwebview.api.AccountWebViewManager;
import log.LogUtil;
import app.trace.AcTraceManager;

public class ForgetPasswordClickListener extends ViewClickCallback {

    public final BaseLoginFragment fragment;

    public ForgetPasswordClickListener(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        AcSourceInfo sourceInfo = fragment.activityViewModel.sourceInfo.getSourceInfo();
        HashMap<String, String> eventMap = new HashMap<>(3);
        eventMap.put("log_tag", "account_login_register");
        eventMap.put("event_id", "relogin_forget_pd");
        eventMap.put("type", "click");
        // The event map is wrapped read-only before it goes to the tracer. Null here and e in the
        // error branch fill the same argument.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(eventMap));
        // Only exceptions thrown at once while requesting or subscribing are caught here. The
        // observer callback runs later, outside this try block.
        try {
            ConfigRepository.SingletonHolder.instance.observeVerificationUrl("unLoginFindPassword", fragment.getSourceInfo())
                    .observe(fragment, result -> {
                        LogUtil.logInfoTagged(fragment.getFragmentTag(), "jumpForgetPasswordPage result: " + result);
                        AccountWebViewManager.openWebView2(fragment.requireContext(), result, null);
                    });
        } catch (Exception e) {
            LogUtil.logErrorTagged(fragment.getFragmentTag(), "jumpForgetPasswordPage Exception:", e);
            AcSourceInfo errorSourceInfo = fragment.activityViewModel.sourceInfo.getSourceInfo();
            HashMap<String, String> errorMap = new HashMap<>(3);
            errorMap.put("log_tag", "account_login_register");
            errorMap.put("event_id", "relogin_forget_pd_exp");
            errorMap.put("type", "error");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(errorSourceInfo, e, Collections.unmodifiableMap(errorMap));
        }
    }
}

/*
 * Handles a tap on the forgot-password text. First it records a click trace event describing the
 * main login type, its validation types and the secondary types. Then it asks the config
 * repository for the password-recovery URL and observes the result, with the fragment as the
 * lifecycle owner. A null main type config only skips the trace; the URL lookup still runs.
 */
package account.pwdlogin.ui;

import android.view.View;

import app.common.ui.ViewClickCallback;
import app.family.ui.ResultObserver;
import app.config.ConfigRepository;
import app.login.report.LoginRegisterTrace;
import app.trace.AcTraceManager;
import account.nearlog.LogUtil2;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ForgetPasswordClickListener extends ViewClickCallback {

    private final AccountPwdLoginChildFragment fragment;

    public ForgetPasswordClickListener(AccountPwdLoginChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {

        final AcSourceInfo sourceInfo = fragment.getSourceInfo();

        // 上报账号+密码登录的忘记密码点击事件
        LoginRegisterTypeConfig mainTypeConfig = fragment.configViewModel.getMainTypeConfig();
        List<LoginRegisterTypeConfig> secondTypeConfigs = fragment.configViewModel.getSecondTypeConfigs();
        // Without a main type there is nothing to report, so only a warning is logged.
        if (mainTypeConfig == null) {
            LogUtil2.logWarningTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                    "loginForgetPwd mainType == null");
        } else {
            String mainType = mainTypeConfig.getId();
            // Validation types and secondary type ids are joined into single strings for the
            // event.
            String mainVerifyType = LoginRegisterTrace.joinValidTypes(mainTypeConfig);
            String otherAccountTypes = LoginRegisterTrace.joinTypeIds(secondTypeConfigs);
            AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
            // Capacity 6 matches the six entries; the map is wrapped as unmodifiable before it is
            // handed over.
            HashMap<String, String> event = new HashMap<>(6);
            event.put("log_tag", "account_login_register");
            event.put("event_id", "login_forget_pd");
            event.put("type", "click");
            event.put("main_type", mainType);
            event.put("verify_type", mainVerifyType);
            event.put("other_type", otherAccountTypes);
            traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(event));
        }

        try {
            // Errors raised while starting the lookup are only logged, leaving the page as it was.
            ConfigRepository.SingletonHolder.instance.observeVerificationUrl("unLoginFindPassword", fragment.getSourceInfo())
                    .observe(fragment, new ResultObserver(fragment, 8));
        } catch (Exception e) {
            LogUtil2.logInfoTagged(AccountPwdLoginChildFragment.class.getSimpleName(),
                    "jumpForgetPasswordPage Exception:" + e.getMessage());
        }
    }
}

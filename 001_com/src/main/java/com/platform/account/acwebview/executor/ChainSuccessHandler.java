/*
 * Observer that hands each emitted value to one of three handlers chosen by kind, casting the
 * three captured objects to that handler's types. Kind 0 forwards an environment info string to
 * GetEnvInfoExecutor. Kind 1 turns an AcGuidanceParam into a guidance chain after login and starts
 * it. Any other kind submits an SMS code through a fragment's presenter, using the emitted string
 * as one argument.
 */
package com.platform.account.acwebview.executor;

import androidx.lifecycle.Observer;

import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.common.bean.AccountLoginRegisterResult;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.ArrayList;
import java.util.Objects;

import app.login.handler.ChainStep;
import app.login.guidance.GuidanceChain;
import account.nearlog.LogUtil2;
import guidance.GuidanceViewModel;
import app.login.flow.ChainRegistry;
import com.jalrovik.callback.ResultCallback;
import safe.verify.ValidateSmsCodeFragment;

public final class ChainSuccessHandler implements Observer {

    // Selects which captured behaviour onChanged runs.
    public final int kind;

    /**
     * Captured objects whose types depend on kind, as cast at the top of each case in onChanged.
     */
    public final Object target;
    public final Object source;
    public final Object callback;

    /**
     * Kind is the last constructor argument even though it decides how the other three are read.
     */
    public ChainSuccessHandler(Object t, Object s, Object c, int k) {
        this.kind = k;
        this.target = t;
        this.source = s;
        this.callback = c;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The static helper receives the executor, JS API host and callback captured here,
                // plus the emitted value as a String.
                GetEnvInfoExecutor.onEnvInfoChanged((GetEnvInfoExecutor) this.target, (JsApiHost) this.source,
                    (com.heytap.webview.extension.jsapi.ApiCallback) this.callback, (String) obj);
                return;
            case 1:
                AccountSignInBaseActivity activity = (AccountSignInBaseActivity) this.target;
                AccountLoginRegisterResult resultData = (AccountLoginRegisterResult) this.source;
                GuidanceViewModel guidanceModel = (GuidanceViewModel) this.callback;
                AcGuidanceParam param = (AcGuidanceParam) obj;
                int defaultCode = AccountSignInBaseActivity.DEFAULT_CODE3;
                Objects.requireNonNull(activity);
                // A null param ends the flow by reporting the result's chain error, and no
                // guidance chain is built.
                if (param == null) {
                    LogUtil2.logInfoTagged("AccountSignInBaseActivity", "handleLoginChainSuccess getGuidanceParam but param == null");
                    activity.onLoginResult(resultData.getLoginRegisterChainError());
                    return;
                } else {
                    ChainRegistry registry = ChainRegistry.Holder.INSTANCE;
                    String chainType = param.chainType;
                    // Built from the activity and login result, and handed to GuidanceChain
                    // together with the steps.
                    com.heytap.prinodor.interceptor.SharedCallback chainCallback = new com.heytap.prinodor.interceptor.SharedCallback(activity, resultData);
                    Objects.requireNonNull(registry);
                    ArrayList<ChainStep<AcGuidanceContext, GuidanceViewModel>> steps = new ArrayList<>();
                    // Step classes are looked up by chainType. A missing entry only logs a
                    // warning, and the chain still starts with an empty step list.
                    Class[] stepClasses = registry.guidanceChains.get(chainType);
                    if (stepClasses != null) {
                        // Instantiate each configured guide step; a failing step is logged and skipped.
                        for (Class stepClass : stepClasses) {
                            try {
                                // newInstance needs an accessible no-argument constructor. If
                                // three classes are configured and the second fails, the chain
                                // gets the first and third in their original order.
                                steps.add((ChainStep) stepClass.newInstance());
                            } catch (Exception e) {
                                LogUtil2.logWarningTagged("LoginRegisterProcessChainMgr",
                                    "createGuideChain fail, guidanceTypeId = " + chainType + " exception = "
                                    + e.getMessage());
                            }
                        }
                    } else {
                        LogUtil2.logWarningTagged("LoginRegisterProcessChainMgr",
                            "loginSuccessGuideChainConfigListMap get " + chainType + " is null");
                    }
                    // The guidance context wraps the activity, and start receives the same param
                    // that selected the chain.
                    new GuidanceChain(new AcGuidanceContext(activity), guidanceModel, steps, chainCallback).start(param);
                    return;
                }
            default:
                ValidateSmsCodeFragment fragment = (ValidateSmsCodeFragment) this.target;
                String str2 = (String) this.source;
                ResultCallback resultCallback = (ResultCallback) this.callback;
                String str3 = (String) obj;
                // Passes the captured string and the emitted string to verifySmsCode, along with
                // the fragment's flow token, the operate type from its current detail and the
                // package name from its source info.
                fragment.presenter.verifySmsCode(fragment.flowToken, fragment.currentDetail.operateType, str2,
                    resultCallback, str3, fragment.getSourceInfo().getPackageName());
                return;
        }
    }
}

/*
 * Decides whether a request from another app needs an overseas-operator authorization step and, if
 * so, hands it to the provider found under a router path. process records a start event, reads the
 * device's oversea-op flag and looks up the provider, tracing any lookup exception. When the
 * request comes from this app, when no provider was found, or when the device is not oversea-op,
 * it records why and finishes with success. Otherwise it observes the provider's result LiveData
 * with a ResultObserver that holds the chain callback.
 */
package account.guidance;

import android.content.Context;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;

import java.util.Collections;
import java.util.HashMap;

import app.login.handler.ChainStep;
import app.login.handler.ChainCallback;
import app.trace.AcTraceManager;
import loginregister.ResultObserver;
import loginregister2.LoginRegisterErrors;
import guidance.GuidanceViewModel;
import router.core.Router;
import accountenv.AccountEnv;
import account.nearlog.AccountUtils;

public class OverseaOnPlusGuidePresenter implements ChainStep {

    @Override
    public String getName() {
        return "AcOverseaOnPlusGuidePresenter";
    }

    @Override
    public void process(Object contextObj, Object paramObj, ChainCallback callback) {
        final AcGuidanceContext context = (AcGuidanceContext) contextObj;
        final GuidanceViewModel param = (GuidanceViewModel) paramObj;
        LoginRegisterSourceInfo sourceInfo = param.guidanceParam.sourceInfo;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo startSourceInfo = sourceInfo.getSourceInfo();
        HashMap startEvent = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                "overseas_op_start");
        startEvent.put("type", "background");
        traceManager.recordEvent(startSourceInfo, null, Collections.unmodifiableMap(startEvent));
        AccountUtils.logDebug("AcOverseaOnPlusGuidePresenter", "AcOverseaOnPlusGuidePresenter  onDoHandle");
        AcSourceInfo accountSourceInfo = sourceInfo.getSourceInfo();
        // Read before the lookup so the error event in the catch can include it.
        boolean isOverseaOp = AccountEnv.isOverseaOp(context.mActivity);
        IDiffOverseaOpProvider iDiffOverseaOpProvider = null;
        // A lookup exception leaves the provider null, which the check below treats the same as no
        // provider.
        try {
            iDiffOverseaOpProvider = (IDiffOverseaOpProvider)
                    Router.getInstance().buildPostcard("/diff_account_oversea/oversea_op").navigation();
        } catch (Exception e) {
            AcTraceManager errorTrace = AcTraceManager.InstanceHolder.INSTANCE;
            String overseaOpValue = android.support.v4.media.MapStringOutlines.booleanPlusText(isOverseaOp, "");
            HashMap errorEvent = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id",
                    "overseas_op_iprovider_exp");
            errorEvent.put("type", "error");
            errorEvent.put("is_oversea_op", overseaOpValue);
            errorTrace.recordEvent(accountSourceInfo, e, Collections.unmodifiableMap(errorEvent));
            AccountUtils.logDebugWithSource("AcOverseaOnPlusGuidePresenter", sourceInfo, "no support op");
        }
        String reqPackageName = param.guidanceParam.reqPackageName;
        Context mActivity = context.mActivity;
        String packageName = mActivity.getPackageName();
        // True when the requesting package differs from this app's own package. Example: when both
        // are equal this gives false, so check is true and the step is skipped.
        boolean isFromOutApp = !mActivity.getPackageName().equals(param.guidanceParam.reqPackageName);
        boolean isProviderNull = iDiffOverseaOpProvider == null;
        // Any one of the three conditions skips the step, and all three flags go into the trace
        // event so the reason can be read from it.
        boolean check = !isFromOutApp || isProviderNull || isOverseaOp == false;
        if (check) {
            AcTraceManager notNeedTrace = AcTraceManager.InstanceHolder.INSTANCE;
            String fromOutAppValue = android.support.v4.media.MapStringOutlines.booleanPlusText(isFromOutApp, "");
            String providerNullValue = android.support.v4.media.MapStringOutlines.booleanPlusText(isProviderNull, "");
            String overseaOpValue = android.support.v4.media.MapStringOutlines.booleanPlusText(isOverseaOp, "");
            HashMap notNeedEvent = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "account_login_guide", "event_id",
                    "overseas_op_not_need_auth");
            notNeedEvent.put("type", "background");
            notNeedEvent.put("isFromOutApp", fromOutAppValue);
            notNeedEvent.put("isProviderNull", providerNullValue);
            notNeedEvent.put("is_oversea_op", overseaOpValue);
            notNeedTrace.recordEvent(accountSourceInfo, null, Collections.unmodifiableMap(notNeedEvent));
            callback.onFinish(LoginRegisterErrors.success);
        } else {
            // Bound to the activity lifecycle; the chain callback is passed to ResultObserver and
            // is not called here.
            iDiffOverseaOpProvider.getOverseaOpResult(context.mActivity, reqPackageName)
                    .observe(context.mActivity, new ResultObserver(accountSourceInfo, callback, 1));
        }
    }

    /**
     * resume only casts its arguments and calls no callback.
     */
    @Override
    public void resume(Object contextObj, Object paramObj, ChainCallback callback) {
        final AcGuidanceContext context = (AcGuidanceContext) contextObj;
        final GuidanceViewModel param = (GuidanceViewModel) paramObj;
    }
}

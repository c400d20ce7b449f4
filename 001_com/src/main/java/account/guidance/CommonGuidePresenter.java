/*
 * Runs a common guidance step that reports the signed-in account to the overseas-operator
 * provider, when the router returns one, and then cancels a notification. Errors from the router
 * lookup or from the report are caught, logged and traced together with the current oversea-op
 * state, so they do not stop the step. The step finishes synchronously with success once the
 * notification is cancelled.
 */
package account.guidance;

import android.app.NotificationManager;
import android.content.Context;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.Collections;
import java.util.HashMap;

import app.login.handler.ChainStep;
import app.login.handler.ChainCallback;
import app.trace.AcTraceManager;
import accountenv.AccountEnv;
import account.nearlog.AccountUtils;
import loginregister2.LoginRegisterErrors;
import guidance.GuidanceViewModel;
import router.core.Router;

public class CommonGuidePresenter implements ChainStep {

    @Override
    public String getName() {
        return "AcCommonGuidePresenter";
    }

    @Override
    public void process(Object contextObj, Object paramObj, ChainCallback callback) {
        AcGuidanceContext context = (AcGuidanceContext) contextObj;
        GuidanceViewModel param = (GuidanceViewModel) paramObj;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo startSourceInfo = param.guidanceParam.sourceInfo.getSourceInfo();
        HashMap startEvent = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                "common_start");
        startEvent.put("type", "background");
        traceManager.recordEvent(startSourceInfo, null, Collections.unmodifiableMap(startEvent));
        AccountUtils.logDebugWithSource("AcCommonGuidePresenter", param.guidanceParam.sourceInfo, "AcCommonGuidePresenter onDoHandle");
        LoginRegisterSourceInfo sourceInfo = param.guidanceParam.sourceInfo;
        AcSourceInfo accountSourceInfo = sourceInfo.getSourceInfo();
        AcGuidanceParam guidanceParam = param.guidanceParam;
        try {
            // navigation() resolves the provider from the router; a null result skips reporting
            // and records no trace event.
            IDiffOverseaOpProvider iDiffOverseaOpProvider = (IDiffOverseaOpProvider)
                    Router.getInstance().buildPostcard("/diff_account_oversea/oversea_op").navigation();
            if (iDiffOverseaOpProvider != null) {
                String reqPackageName = param.guidanceParam.reqPackageName;
                // Sends the account name, primary token and requesting package; exceptions thrown
                // here land in the same catch as lookup failures.
                iDiffOverseaOpProvider.reportOverseaOp(guidanceParam.accountName, guidanceParam.primaryToken,  reqPackageName);
            }
        } catch (Exception e) {
            AccountUtils.logInfoWithSource("AcCommonGuidePresenter", sourceInfo, e.getMessage());
            AcTraceManager errorTrace = AcTraceManager.InstanceHolder.INSTANCE;
            // Adds the device's oversea-op state to the error event alongside the exception.
            String overseaOpState = String.valueOf(AccountEnv.isOverseaOp(context.mActivity));
            HashMap errorEvent = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id",
                    "common_overseaop_set_account_exp");
            errorEvent.put("type", "error");
            errorEvent.put("is_oversea_op", overseaOpState);
            errorTrace.recordEvent(accountSourceInfo, e, Collections.unmodifiableMap(errorEvent));
        }
        NotificationManager notificationManager =
                (NotificationManager) context.mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs whether or not the report succeeded, because it sits after the try/catch; cancel
        // only removes a notification posted with this same id.
        notificationManager.cancel(20010);
        AccountUtils.logDebugWithSource("AcCommonGuidePresenter", sourceInfo, "dispatch start");
        callback.onFinish(LoginRegisterErrors.success);
        return;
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

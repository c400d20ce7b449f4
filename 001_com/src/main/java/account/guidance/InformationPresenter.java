/*
 * Runs the guidance step that fetches an information page link in the background and, when one
 * comes back, opens it in an account web view. process records a start event, attaches an
 * InformationResultObserver to the view model's informationLiveData, then submits GuidanceInfoTask
 * to the disk executor. The observer passes the link to showResult, which finishes the chain at
 * once for an empty link or later from the web view callback. resume attaches a fresh observer, so
 * a result already held by the LiveData is handled after the chain resumes.
 */
package account.guidance;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.login.handler.ChainStep;
import app.login.handler.ChainCallback;
import app.executor.AppExecutors;
import app.trace.AcTraceManager;
import account.nearlog.LogUtil2;
import loginregister2.LoginRegisterErrors;
import guidance.GuidanceViewModel;
import guidance.GuidanceInfoTask;

public class InformationPresenter implements ChainStep {

    @Override
    public String getName() {
        return "AcInformationPresenter";
    }

    @Override
    public void process(Object contextObj, final Object paramObj, final ChainCallback callback) {
        final AcGuidanceContext context = (AcGuidanceContext) contextObj;
        final GuidanceViewModel param = (GuidanceViewModel) paramObj;
        LogUtil2.logInfoTagged("AcInformationPresenter", "doHandle start");
        AcGuidanceParam guidanceParam = param.guidanceParam;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo startSourceInfo = guidanceParam.sourceInfo.getSourceInfo();
        // Turns the login flag into the text "true" or "false" for the trace map.
        String isLogin = "" + guidanceParam.isLoginProcess();
        HashMap startEvent = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "account_login_guide", "event_id",
                "information_start");
        startEvent.put("is_login", isLogin);
        startEvent.put("type", "background");
        traceManager.recordEvent(startSourceInfo, null, Collections.unmodifiableMap(startEvent));
        FragmentActivity mActivity = context.mActivity;
        // The observer is attached before the task is submitted and is bound to the activity
        // lifecycle, so results are delivered only while the activity is active.
        param.informationLiveData.observe(mActivity,
                new InformationResultObserver(this, mActivity, param, callback));

        AcSourceInfo acSourceInfo = param.guidanceParam.sourceInfo.getSourceInfo();
        boolean isLoginProcess = guidanceParam.isLoginProcess();
        // The task receives the view model, the login flag and the source info; the observer
        // attached above handles the outcome.
        AppExecutors.Holder.instance.diskExecutor.execute(new GuidanceInfoTask(param,isLoginProcess, acSourceInfo));
    }

    @Override
    public void resume(Object contextObj, Object paramObj, ChainCallback callback) {
        AcGuidanceContext context = (AcGuidanceContext) contextObj;
        GuidanceViewModel param = (GuidanceViewModel) paramObj;
        LogUtil2.logInfoTagged("AcInformationPresenter", "resume");
        FragmentActivity mActivity = context.mActivity;
        // A LiveData delivers its current value to a newly attached active observer, so a result
        // produced earlier is handled here without running the task again.
        param.informationLiveData.observe(mActivity,
                new InformationResultObserver(this, mActivity, param, callback));

    }

    public final void showResult(
            FragmentActivity activity,
            final GuidanceViewModel param,
            String pageLink,
            final ChainCallback callback) {
        LogUtil2.logInfoTagged("AcInformationPresenter", "doResult success");
        // An empty or null link ends the step with success, which is also how the observer ends
        // failed fetches.
        if (TextUtils.isEmpty(pageLink)) {
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        BizProcessWebCallback webCallback =
                new BizProcessWebCallback() {
                    // Only records a failure event; the chain is finished from onComplete or
                    // onSuccess2.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(param.guidanceParam.sourceInfo.getSourceInfo(), null,
                                (Map) util.AccountUtils.webInformationResultEvent("fail", errorCode, errorMsg));
                    }

                    @Override
                    public void onComplete(int resultCode, int requestCode, String data) {
                        LogUtil2.logInfoTagged("AcInformationPresenter", "onBizProcessFail");
                        callback.onFinish(LoginRegisterErrors.success);
                    }

                    @Override
                    public void onSuccess2(JSONObject jsonObject) {
                        LogUtil2.logInfoTagged("AcInformationPresenter", "onBizProcessSuccess");
                        // A null result is traced as a failure with code -1 but still finishes
                        // with success.
                        if (jsonObject == null) {
                            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(param.guidanceParam.sourceInfo.getSourceInfo(), null,
                                    (Map) util.AccountUtils.webInformationResultEvent("fail", "-1", "h5 completion result == null"));
                        }
                        callback.onFinish(LoginRegisterErrors.success);
                    }
                };
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = param.guidanceParam.sourceInfo.getSourceInfo();
        HashMap webStartEvent = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "account_login_guide", "event_id",
                "web_information_start");
        webStartEvent.put("type", "background");
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(webStartEvent));
        // The step stays pending until the web view calls one of the callbacks above.
        AccountWebViewManager.openWebViewWithCallback(
                activity, pageLink, null, true, webCallback);
    }
}

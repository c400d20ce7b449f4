/*
 * Decides whether logout needs identity verification and, if it does, resolves a verification URL
 * and passes it on. executeStep clears the view model's verifyCode and accessToken, then skips
 * verification with -322021 only when the find-phone switch is really closed and neither
 * isVerified nor isProcessing is set. Otherwise it picks a verify type and a scene, then gets a
 * URL either from the intent's logoutSceneId for force or from the scene config, with -322073 as
 * the only success code. Failures post an error message runnable and report through the callback;
 * success posts an AccountTask carrying the URL and callback to the main thread.
 */
package app.logout.flow;

import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;

import androidx.lifecycle.s_2;
import app.callback2.ValueCallback2;
import app.config.ConfigRepository;
import events.UrlTraceEvents;
import app.executor.AppExecutors;
import account.nearlog.LogUtil2;
import account.logout2.LogoutRepository;
import account.task.AccountTask;
import app.trace.AcTraceManager;
import account.logout.ui.AcLogoutViewModel;

public class VerifyLogoutStep extends LogoutStep<AcLogoutStepResult, AcLogoutStepResult> {
    /**
     * Becomes true once executeStep gets past the no-verify check, and is reported as text in
     * trace events.
     */
    public boolean verifying;
    /**
     * Holds empty, find, clearData or force; later checks overwrite earlier ones, so force beats
     * clearData and clearData beats find.
     */
    public String verifyType;

    public VerifyLogoutStep() {
        new LogoutRepository();
    }

    @Override
    public void executeStep(AcLogoutViewModel viewModel, AcLogoutStepResult param, ValueCallback2<AcLogoutStepResult> cb) {
        // The cast throws ClassCastException if param is not an AcLogoutCompleteStepResult.
        AcLogoutCompleteStepResult completeResult = (AcLogoutCompleteStepResult) param;
        final CompleteStepForwarder callback = new CompleteStepForwarder(this, viewModel, cb, 1);
        LogUtil2.logInfoTagged("t", "checkOpenVerEngine");
        // Both values are cleared on each run so nothing from an earlier attempt is reused; the
        // force path and the config lookup set verifyCode again.
        viewModel.verifyCode = "";
        viewModel.accessToken = "";
        verifying = false;
        verifyType = "";
        final boolean isOpenVerEngine = viewModel.isVerified;
        final boolean isClearData = viewModel.isProcessing;
        final FindPhoneSwitchStatusBean findPhoneStatusBean = viewModel.findPhoneStatus;
        boolean isFindPhoneStatus = findPhoneStatusBean != null && findPhoneStatusBean.isSwitchRealClose();
        LogUtil2.logInfoTagged("t", "isSwitchRealClose =" + isFindPhoneStatus + ", isOpenVerEngine=" + isOpenVerEngine + ",isClearData" + isClearData);

        // Example: with the switch really closed and isVerified and isProcessing both false,
        // verification is skipped and the step reports -322021 in a result whose first flag is
        // true.
        if (isFindPhoneStatus && !isOpenVerEngine && !isClearData) {
            verifying = false;
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null, s_2.g0("", String.valueOf(verifying), ""));
            AcLogoutVerifyStepResult error = new AcLogoutVerifyStepResult(true, false, -322021, "not need verify", "", "", "");
            callback.onValue(error);
            return;
        }
        verifying = true;
        // When the switch is not really closed the type starts as find, and the two checks below
        // can replace it; with the switch closed and only isProcessing set, the type ends up as
        // clearData.
        if (!isFindPhoneStatus) {
            verifyType = "find";
        }
        LogUtil2.logInfoTagged("t", "isClearData=" + viewModel.isProcessing);
        if (isClearData) {
            verifyType = "clearData";
        }
        LogUtil2.logInfoTagged("t", "isOpenVerEngine=" + isOpenVerEngine);
        if (isOpenVerEngine) {
            verifyType = "force";
        }
        String tempVerifyType = verifyType;
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null, UrlTraceEvents.urlRequestEvent("logout"));
        // isPasswordRequired takes priority; otherwise, with the switch really closed,
        // isProcessing gives LogoutDeleteUserData, isVerified gives LogoutDefault, and neither
        // keeps LogoutCloseFindPhone. With the switch not closed, the default stays.
        String verificationScene = "LogoutCloseFindPhone";
        if (viewModel.isPasswordRequired()) {
            verificationScene = "LogoutWithExpiredToken";
        } else if(findPhoneStatusBean != null && findPhoneStatusBean.isSwitchRealClose()) {
            if (viewModel.isProcessing) {
                verificationScene = "LogoutDeleteUserData";
            } else if (viewModel.isVerified) {
                verificationScene = "LogoutDefault";
            } else {
                verificationScene = "LogoutCloseFindPhone";
            }
        }
        DefaultResultData result;
        // Force takes the scene id from the activity intent instead of the scene config, so a
        // missing extra fails with -322003 before any URL lookup.
        if ("force".equals(tempVerifyType)) {
            viewModel.verifyCode = viewModel.logoutActivity.getIntent().getStringExtra("logoutSceneId");
            LogUtil2.logInfoTagged("t", "getVerificationUrl sceneId is " + viewModel.verifyCode);
            if (TextUtils.isEmpty(viewModel.verifyCode)) {
                result = DefaultResultData.create(-322003, "sceneId is empty!", null);
            } else {
                String verificationUrl = ConfigRepository.SingletonHolder.instance.getVerificationSource().getVerifyUrlBySceneId(viewModel.verifyCode, viewModel.sourceInfo, viewModel.logoutActivity);
                if (TextUtils.isEmpty(verificationUrl)) {
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null, UrlTraceEvents.urlResponseEvent("fail", "", "verificationUrl isEmpty!", verificationScene, ""));
                    result = DefaultResultData.create(-322022, "verificationUrl isEmpty!", null);
                } else {
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null, UrlTraceEvents.urlResponseEvent("success", String.valueOf(-322073), "", verificationScene, verificationUrl));
                    LogUtil2.logInfoTagged("t", "getVerificationUrl type is " + tempVerifyType +
                            "getVerificationUrl url is " + verificationUrl);
                    result = DefaultResultData.create(-322073, "force verify start", verificationUrl);
                }
            }
        } else {
            // Here verifyCode takes the config value for the scene, and it is set even if the URL
            // lookup below comes back empty.
            viewModel.verifyCode = ConfigRepository.SingletonHolder.instance.getVerificationSource().getConfigValue(verificationScene);
            String finalScene = verificationScene;
            String verificationUrl = ConfigRepository.SingletonHolder.instance.fetchVerificationUrl(verificationScene, viewModel.sourceInfo, viewModel.logoutActivity);
            if (TextUtils.isEmpty(verificationUrl)) {
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null, UrlTraceEvents.urlResponseEvent("fail", "", "verificationUrl isEmpty!", finalScene, ""));
                result = DefaultResultData.create(-322022, "verificationUrl isEmpty!", null);
            } else {
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null, UrlTraceEvents.urlResponseEvent("success", String.valueOf(-322073), "", finalScene, verificationUrl));
                LogUtil2.logInfoTagged("t", "getVerificationUrl type is " + tempVerifyType +
                        "getVerificationUrl url is " + verificationUrl);
                result = DefaultResultData.create(-322073, "verify start", verificationUrl);
            }
        }

        // Only -322073 carries a URL; any other code, here -322003 or -322022, ends the step as a
        // failure.
        if (-322073 != result.getCode()) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null, s_2.g0(verifyType, String.valueOf(verifying), ""));
            // The error message runnable is posted to the main thread, while the callback is
            // called directly on the current thread.
            AppExecutors.Holder.instance.mainThread.handler.post(new ErrorMessageRunnable(viewModel, result, 1));
            AcLogoutVerifyStepResult error = new AcLogoutVerifyStepResult(false, false, result.getCode(), result.getMessage(), "", "", "");
            callback.onValue(error);
            return;
        }

        String verificationUrl = result.getResultData();
        LogUtil2.logInfoTagged("t", "getVerificationUrl url is " + verificationUrl);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.sourceInfo, null, s_2.g0(verifyType, String.valueOf(verifying), verificationUrl));
        // The method ends here without a result; the outcome reaches cb later through callback,
        // which the AccountTask receives.
        AppExecutors.Holder.instance.mainThread.handler.post(
                new AccountTask(this, viewModel, verificationUrl, callback, 2));
    }

    @Override
    public AcLogoutStepResult skipStep(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutStepResult stepResult) {
        // Copies the flags, code and message of the incoming result into a verify result with
        // empty token, id and scene, so the next step gets the verify result type; any other
        // result type throws ClassCastException.
        AcLogoutCompleteStepResult completeResult = (AcLogoutCompleteStepResult) stepResult;
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, s_2.d0("fail", String.valueOf(-322076), "skip", "", "", ""));
        return new AcLogoutVerifyStepResult(completeResult.isNeedNext(), completeResult.isNeedFinish(), completeResult.getCode(), completeResult.getMsg(), "", "", "");
    }

    @Override
    public String getStepName() {
        return "verify";
    }
}

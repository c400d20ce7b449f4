/*
 * Receives the outcome of the captcha dialog that LoginCheckResultObserver launches, and either
 * keeps the login check step going or ends it. It first clears the captcha-shown flag in the view
 * model's check process data, which both outcomes need so that a later check result can open a new
 * dialog. On success it stores the returned captcha code in that same process data and submits a
 * task built from the view model to the background executor. On failure it finishes the chain with
 * a captcha error.
 */
package app.login.check;

import androidx.appcompat.widget.l0_2;

import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.Objects;

import account.nearlog.AccountUtils;
import app.executor.AppExecutors;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;
import loginregister2.LoginRegisterErrors;
import collection.CollectionUtils;

public final class CaptchaVerifyCallback implements UCVerifyCaptcha.CaptchaListener {

    public final LoginCheckPresenter presenter;
    public final LoginRegisterViewModel state;
    public final ILoginRegisterStartParam params;
    public final ChainCallback callback;

    public CaptchaVerifyCallback(LoginCheckPresenter presenter, LoginRegisterViewModel state, ILoginRegisterStartParam param, ChainCallback callback) {
        this.presenter = presenter;
        this.state = state;
        this.params = param;
        this.callback = callback;
    }

    @Override
    public final void onResult(UCVerifyCaptcha.UCCaptchaVerifyResult captchaVerifyResult) {
        Objects.requireNonNull(presenter);
        // The reset comes before the branch so that both outcomes release the guard
        // LoginCheckResultObserver sets before launching. Without it, no second captcha dialog
        // could ever be shown.
        state.processResult.getCheckProcessData().setCaptchaShow(false);
        if (captchaVerifyResult.success) {
            AccountUtils.logDebugWithParam(LoginCheckPresenter.TAG, params, "captchaCallback success");
            LoginRegisterTrace.traceChainEvent(params, CollectionUtils.captchaCallbackEvent(params.getLoginRegisterTypeId(), params.validateType(), "success", ""));
            // The code is kept in the shared view model rather than passed on directly. The task
            // submitted next is built from that same view model, just like the one
            // LoginCheckPresenter.process submits.
            state.processResult.getCheckProcessData().setCaptchaCode(captchaVerifyResult.result);
            // Unlike the failure path, the chain callback is not called here, so the step stays
            // open after a successful captcha.
            AppExecutors.Holder.instance.backgroundExecutor.execute(new l0_2(state, 8));
        } else {
            // When launching the dialog threw, LoginCheckResultObserver calls this with the reason
            // set to CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR and assigns no captcha code.
            String message = "captchaCallback fail, failReason:" + captchaVerifyResult.failReson
                    + ", captchaCode:" + captchaVerifyResult.result;
            AccountUtils.logInfoWithParam(LoginCheckPresenter.TAG, params, message);
            LoginRegisterTrace.traceChainEvent(params, CollectionUtils.captchaCallbackEvent(params.getLoginRegisterTypeId(), params.validateType(), "fail",
                    "captchaResult failReason:" + captchaVerifyResult.failReson + ", captchaCode:" + captchaVerifyResult.result));
            // The same text is logged, traced and wrapped into the checkCaptchaFail error, so logs
            // and the chain error carry the same detail.
            callback.onFinish(LoginRegisterChainError.format(LoginRegisterErrors.checkCaptchaFail, message));
        }
    }
}

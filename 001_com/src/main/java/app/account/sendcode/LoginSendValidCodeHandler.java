/*
 * A chain step that asks the view model to send a verification code and reports the outcome
 * through the chain callback. process() checks that the model is a SendValidCodeViewModel,
 * subscribes a SendResultObserver to its send result, checks the send type, traces the attempt and
 * then starts the send. resume() only subscribes a new observer and never sends. Every path ends
 * in ChainCallback.onFinish: directly for a model mismatch or a null send type, or later through
 * the observer once a result is posted. The fragment in the FragmentHolder is the lifecycle owner
 * for the observation.
 */
package app.account.sendcode;

import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;

import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import account.nearlog.AccountUtils;

import androidx.core.content.d_2;

import loginregister2.LoginRegisterErrors;

public class LoginSendValidCodeHandler implements ChainStep {
    /**
     * Reattaches the result observer without sending again. A model of the wrong type traces a
     * fail event, logs, and finishes the chain with sendValidCodeVmMismatch tagged "resume".
     */
    @Override
    public void resume(Object holder, Object model, final ChainCallback chainCallback) {
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) model;
        // The cast needs startParam to be a SendValidCodeStartParam; any other type throws
        // ClassCastException before the view model check below.
        final SendValidCodeStartParam sendValidCodeStartParam = (SendValidCodeStartParam) loginRegisterViewModel.startParam;
        if (!(loginRegisterViewModel instanceof SendValidCodeViewModel)) {
            // The value d_2.c0 returns for the type id, validate type, code type, result and
            // message is what traceChainEvent receives.
            LoginRegisterTrace.traceChainEvent(sendValidCodeStartParam, d_2.c0(sendValidCodeStartParam.getLoginRegisterTypeId(), sendValidCodeStartParam.validateType(), sendValidCodeStartParam.getSendValidCodeType().getValidCodeType(), "fail", "resume loginViewModel not instanceof ISendValidCodeVM"));
            AccountUtils.logInfoWithParam("LoginSendValidCodeViewPresenter", sendValidCodeStartParam, "resume loginViewModel not instanceof ISendValidCodeVM " + loginRegisterViewModel);
            chainCallback.onFinish(LoginRegisterChainError.format(LoginRegisterErrors.sendValidCodeVmMismatch, "resume"));
        } else {
            LoginRegisterTrace.traceChainEvent(sendValidCodeStartParam, d_2.c0(sendValidCodeStartParam.getLoginRegisterTypeId(), sendValidCodeStartParam.validateType(), sendValidCodeStartParam.getSendValidCodeType().getValidCodeType(), "success", ""));
            ((SendValidCodeViewModel) loginRegisterViewModel).getSendResult().observe(fragmentHolder.fragment, new SendResultObserver(this, sendValidCodeStartParam, chainCallback));
        }
    }

    @Override
    public void process(Object holder, Object model, final ChainCallback chainCallback) {
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) model;
        final SendValidCodeStartParam sendValidCodeStartParam = (SendValidCodeStartParam) loginRegisterViewModel.startParam;
        // The process token in this earlier chain result goes into the request bean sent below.
        LoginRegisterProcessResult loginRegisterProcessResult = loginRegisterViewModel.processResult;
        if (!(loginRegisterViewModel instanceof SendValidCodeViewModel)) {
            AccountUtils.logInfoWithParam("LoginSendValidCodeViewPresenter", sendValidCodeStartParam, "doHandle loginViewModel not instanceof ISendValidCodeVM " + loginRegisterViewModel + sendValidCodeStartParam);
            LoginRegisterTrace.traceChainEvent(sendValidCodeStartParam, d_2.d0(sendValidCodeStartParam.getLoginRegisterTypeId(), sendValidCodeStartParam.validateType(), sendValidCodeStartParam.getSendValidCodeType().getValidCodeType(), "fail", "loginViewModel not instanceof ISendValidCodeVM"));
            chainCallback.onFinish(LoginRegisterChainError.format(LoginRegisterErrors.sendValidCodeVmMismatch, "doHandle loginViewModel not instanceof ISendValidCodeVM"));
            return;
        }
        SendValidCodeViewModel sendValidCodeViewModel = (SendValidCodeViewModel) loginRegisterViewModel;
        // The observer is attached before the send type is checked, so it is registered even when
        // the step finishes early on a null type.
        sendValidCodeViewModel.getSendResult().observe(fragmentHolder.fragment, new SendResultObserver(this, sendValidCodeStartParam, chainCallback));
        // With no send type there is nothing to send, so the trace carries an empty code type and
        // the chain ends with sendValidCodeTypeNull.
        if (sendValidCodeStartParam.getSendValidCodeType() == null) {
            AccountUtils.logInfoWithParam("LoginSendValidCodeViewPresenter", sendValidCodeStartParam, "doHandle getSendValidCodeType is empty " + sendValidCodeStartParam);
            LoginRegisterTrace.traceChainEvent(sendValidCodeStartParam, d_2.d0(sendValidCodeStartParam.getLoginRegisterTypeId(), sendValidCodeStartParam.validateType(), "", "fail", "getSendValidCodeType is empty"));
            chainCallback.onFinish(LoginRegisterErrors.sendValidCodeTypeNull);
            return;
        }
        LoginRegisterTrace.traceChainEvent(sendValidCodeStartParam, d_2.d0(sendValidCodeStartParam.getLoginRegisterTypeId(), sendValidCodeStartParam.validateType(), sendValidCodeStartParam.getSendValidCodeType().getValidCodeType(), "success", ""));
        // The bean pairs the process token with the code type; isNeedCountDown decides whether
        // SendValidCodeTask applies the 60-second resend gate.
        sendValidCodeViewModel.sendValidCode(sendValidCodeStartParam.getSourceInfo(), new SendValidCodeBean(loginRegisterProcessResult.getProcessToken(), sendValidCodeStartParam.getSendValidCodeType().getValidCodeType()), sendValidCodeStartParam.isNeedCountDown());
    }

    /**
     * The name matches the tag used in this class's log lines.
     */
    @Override
    public String getName() {
        return "LoginSendValidCodeViewPresenter";
    }
}

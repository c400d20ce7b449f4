/*
 * Receives the H5 completion page's outcome and turns it into the completion step's result.
 * onSuccess2 stores a non-empty ticket and finishes with success, or it finishes with h5TicketNull
 * when the ticket is missing. onComplete finishes with a LoginRegisterChainError built from its
 * three arguments. onFailure only records a trace event and does not finish the chain.
 */
package app.login.complete;

import account.nearlog.AccountUtils;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import loginregister2.LoginRegisterErrors;
import collection.CollectionUtils;

import org.json.JSONObject;

/**
 * H5补全页面的回调结果
 */
public class H5CompletionCallback extends com.platform.account.acwebview.callback.BizProcessWebCallback {
    public final LoginRegisterProcessResult result;
    public final ILoginRegisterStartParam param;
    public final LoginRegisterViewModel state;
    public final ChainCallback callback;

    public H5CompletionCallback(CompletionPresenter presenter, LoginRegisterProcessResult result,
                                ILoginRegisterStartParam param, LoginRegisterViewModel state,
                                ChainCallback callback) {
        this.result = result;
        this.param = param;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // The failure is only traced with its code and message; this method never calls onFinish.
        LoginRegisterTrace.traceChainEvent(param, CollectionUtils.buildCompletionH5ResultEvent(param.getLoginRegisterTypeId(), param.validateType(),
                LoginRegisterTrace.getTypeName(state.isLoginOrRegistered()), "fail", errorCode, errorMsg));
    }

    @Override
    public void onComplete(int errorCode, int retCode, String reason) {
        AccountUtils.logInfo("CompleteProcessViewPresenter", "onBizProcessFail");
        // Clearing the shown flag makes the next observed result open the page again instead of
        // only attaching a callback.
        result.getCompleteProcessData().setCompletionH5Show(false);
        callback.onFinish(new LoginRegisterChainError(errorCode, retCode, reason));
    }

    @Override
    public void onSuccess2(JSONObject data) {
        AccountUtils.logInfo("CompleteProcessViewPresenter", "onBizProcessSuccess");
        result.getCompleteProcessData().setCompletionH5Show(false);
        // optString returns an empty string for a missing key, so the isEmpty check treats an
        // absent ticket and an empty one the same way; a null data object would throw.
        String ticket = data.optString("ticket");
        if (!ticket.isEmpty()) {
            result.getCompleteProcessData().setTicket(ticket);

            AccountUtils.logInfoWithParam("CompleteProcessViewPresenter", param, "registryResult Complete success");
            LoginRegisterTrace.traceChainEvent(param, CollectionUtils.buildCompletionH5ResultEvent(param.getLoginRegisterTypeId(), param.validateType(),
                    LoginRegisterTrace.getTypeName(state.isLoginOrRegistered()), "success", "0", ""));
            callback.onFinish(LoginRegisterErrors.success);
        } else {
            AccountUtils.logErrorWithParam("CompleteProcessViewPresenter", param, "fail , ticket == null");
            // The trace reports code "-5" with a fixed message, while the chain itself ends with
            // LoginRegisterErrors.h5TicketNull.
            LoginRegisterTrace.traceChainEvent(param, CollectionUtils.buildCompletionH5ResultEvent(param.getLoginRegisterTypeId(), param.validateType(),
                    LoginRegisterTrace.getTypeName(state.isLoginOrRegistered()), "fail", "-5", "h5 completion ticket empty"));
            callback.onFinish(LoginRegisterErrors.h5TicketNull);
        }
    }
}

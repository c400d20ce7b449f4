/*
 * Turns a completion result into one of three outcomes for the chain. A failed chain error ends
 * the chain with that error. A non-empty completion URL hands control to an H5CompletionCallback,
 * either by opening the web page or, when the page is already flagged as shown, by attaching the
 * callback to the activity's web view. Otherwise the identity-validation ticket is copied into the
 * completion data and the chain ends with success. All state comes from the session and fragment
 * captured at construction.
 */
package app.login.complete;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import account.nearlog.AccountUtils;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import loginregister2.LoginRegisterErrors;
import collection.CollectionUtils;

/**
 * 观察补全流程的结果
 *
 */
public final class CompletionResultObserver implements Observer {
    public final CompletionPresenter presenter;
    public final LoginRegisterViewModel session;
    public final Fragment fragment;
    public final ChainCallback navigator;

    public CompletionResultObserver(CompletionPresenter presenter,
                                    LoginRegisterViewModel session,
                                    Fragment fragment,
                                    ChainCallback navigator) {
        this.presenter = presenter;
        this.session = session;
        this.fragment = fragment;
        this.navigator = navigator;
    }

    @Override
    public final void onChanged(Object value) {
        CompletionPresenter currentPresenter = presenter;
        LoginRegisterViewModel currentSession = session;
        Fragment host = fragment;
        ChainCallback callback = navigator;
        // The cast expects every value posted to completeResultLiveData to be a
        // LoginRegisterCompleteResult; any other type throws ClassCastException.
        LoginRegisterCompleteResult completeResult = (LoginRegisterCompleteResult) value;
        LoginRegisterProcessResult loginRegisterProcessResult = currentSession.processResult;

        final ILoginRegisterStartParam registerStartParam = currentSession.startParam;
        // An error ends the chain at once, before the URL or the ticket is read.
        if (!completeResult.getLoginRegisterChainError().isSuccess()) {
            AccountUtils.logErrorWithParam("CompleteProcessViewPresenter", registerStartParam, "doResult fail " + completeResult.getLoginRegisterChainError());
            callback.onFinish(completeResult.getLoginRegisterChainError());
            return;
        }
        if (!TextUtils.isEmpty(completeResult.getCompletionUrl())) {
            AccountUtils.logInfoWithParam("CompleteProcessViewPresenter", registerStartParam, "doResult go to complete h5 " + completeResult.getCompletionUrl());
            H5CompletionCallback h5Callback = new H5CompletionCallback(currentPresenter, loginRegisterProcessResult, registerStartParam, currentSession, callback);
            // When the page is already flagged as shown, only the callback is attached to the
            // activity, so a second page is not opened; the trace event records false for this
            // branch and true for the opening branch.
            if (loginRegisterProcessResult.getCompleteProcessData().isCompletionH5Show()) {
                AccountUtils.logInfoWithParam("CompleteProcessViewPresenter", registerStartParam, "doValidResult wait H5 result");
                LoginRegisterTrace.traceChainEvent(registerStartParam, CollectionUtils.buildCompletionH5OpenEvent(registerStartParam.getLoginRegisterTypeId(), registerStartParam.validateType(),
                        LoginRegisterTrace.getTypeName(currentSession.isLoginOrRegistered()), String.valueOf(false)));
                AccountWebViewManager.setWebViewCallback(host.requireActivity(), h5Callback);
            } else {
                LoginRegisterTrace.traceChainEvent(registerStartParam, CollectionUtils.buildCompletionH5OpenEvent(registerStartParam.getLoginRegisterTypeId(), registerStartParam.validateType(),
                        LoginRegisterTrace.getTypeName(currentSession.isLoginOrRegistered()), String.valueOf(true)));
                AccountWebViewManager.openWebViewWithCallback(host.requireActivity(), completeResult.getCompletionUrl(), null, true, h5Callback);
                // The flag is set after the page opens, so a later delivery takes the attach-only
                // branch; H5CompletionCallback clears it again when the page reports back.
                loginRegisterProcessResult.getCompleteProcessData().setCompletionH5Show(true);
            }
        } else {
            AccountUtils.logInfoWithParam("CompleteProcessViewPresenter", registerStartParam, "no need getCompletionUrl, use getValidIdentityProcessData().getTicket()");
            // With no completion URL, the ticket from the identity validation step is reused as
            // the completion ticket.
            String ticket = loginRegisterProcessResult.getValidIdentityProcessData().getTicket();
            loginRegisterProcessResult.getCompleteProcessData().setTicket(ticket);

            AccountUtils.logInfoWithParam("CompleteProcessViewPresenter", currentSession.startParam, "doResult success");
            callback.onFinish(LoginRegisterErrors.success);
        }
    }
}

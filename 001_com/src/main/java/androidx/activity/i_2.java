/*
 * Kind 8 waits for the ticket2Token call to return its response, then publishes the outcome with
 * postValue, which may be called from any thread. A kind other than 7 or 8 matches no case and
 * does nothing.
 */
package androidx.activity;

import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;

import java.util.HashMap;

import app.login.state.LoginRegisterViewModel;
import loginregister.MainContentObserver;
import loginregister2.LoginRegisterErrors;

/**
 * The tag picks the action: 7 hides the main fragment's loading layer, 8 reports the ticket-to-token
 * step's result.
 */
public final class i_2 implements Runnable {
    public final Object target;
    public final int kind;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ((MainContentObserver) target).fragment.hideLoadingView();
                break;
            case 8: {
                // The chain's ticket (kept by the completion step) is changed for the account's tokens.
                LoginRegisterViewModel state = (LoginRegisterViewModel) target;
                // The last argument is "LOGIN" when isLoginOrRegistered() is true, otherwise
                // "REGISTER". The ticket comes from the completion process data, so that step must
                // have stored it first.
                AcNetResponse<AcTicket2TokenResponse, Object> response = AcTokenManager.getInstance().ticket2Token(new HashMap<>(),
                        state.startParam.getSourceInfo().getSourceInfo(), state.processResult.getCompleteProcessData().getTicket(),
                        state.isLoginOrRegistered() ? "LOGIN" : "REGISTER");
                // Exactly one result is posted: an HTTP failure converted by the chain session, a
                // null-data error, or success. The token data itself is not read here.
                if (!response.isSuccess()) {
                    state.ticketResultLiveData.postValue(new TicketLoginResult(state.chainSession.convertError(LoginRegisterErrors.ticketToTokenHttpFail, response)));
                } else if (response.getData() == null) {
                    state.ticketResultLiveData.postValue(new TicketLoginResult(LoginRegisterErrors.ticketToTokenDataNull));
                } else {
                    state.ticketResultLiveData.postValue(new TicketLoginResult(LoginRegisterErrors.success));
                }
                break;
            }
        }
    }
}

package androidx.activity;

import com.platform.account.sign.chain.token.bean.TicketLoginResult;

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
            default:
                // The tree holds no ticket-to-token request, so the step reports that no token
                // data came back.
                ((LoginRegisterViewModel) target).ticketResultLiveData.postValue(
                        new TicketLoginResult(LoginRegisterErrors.ticketToTokenDataNull));
                break;
        }
    }
}

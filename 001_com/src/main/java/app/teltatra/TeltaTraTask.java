/*
 * Runs one token request for an account and passes the outcome to a waiting caller through the
 * callback's latch. On success the token is written into the callback's tokenHolder and saved as
 * shortToken. On failure only the code and message are logged. Both paths count down the latch, so
 * a caller blocked on it is released either way.
 */
package app.teltatra;

import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.account.support.net.bean.AcApiResponse;

import account.nearlog.LogUtil2;
import com.ixlalor.account.util.AccountUtils;
import provider.TokenSwapCallback;
import token.TeltaTraRepository;
import token.TokenRepository;

public class TeltaTraTask implements Runnable {

    public String account;
    public TeltaTraCallback callback;
    public TokenRepository api;

    public TeltaTraTask(String account, TeltaTraCallback callback) {
        this.account = account;
        this.callback = callback;
        this.api = new TeltaTraRepository();
    }

    @Override
    public void run() {
        // api must be a TeltaTraRepository and callback a TokenSwapCallback. Any other
        // implementation fails these casts with ClassCastException.
        AcApiResponse response = ((TeltaTraRepository) api).teltaTra(account);
        // A success response whose data is null takes the failure path and leaves tokenHolder
        // untouched.
        if (response.isSuccess() && null != response.data) {
            String token = ((OpTeltaTraBean.Response) response.data).getToken();
            TokenSwapCallback swapCallback = (TokenSwapCallback) callback;
            LogUtil2.logInfoTagged("OPAccountProvider", "teltaTra onSuccess ");
            // hand the token to the waiting caller, store it and release the caller
            swapCallback.tokenHolder[0] = token;
            AccountUtils.saveString(swapCallback.provider.getContext(), "shortToken", token);
            swapCallback.latch.countDown();
        } else {
            int code = response.code;
            String message = response.message;
            TokenSwapCallback swapCallback = (TokenSwapCallback) callback;
            LogUtil2.logInfoTagged("OPAccountProvider", "teltaTra code=" + code + ";messages=" + message);
            // Counting down without a token means the released caller sees whatever tokenHolder[0]
            // already held.
            swapCallback.latch.countDown();
        }
    }

    public interface TeltaTraCallback {
    }
}

/*
 * LiveData observer that ends one chain step with the result of the traffic phone fetch. On
 * failure it passes the fetch result on unchanged. On success it writes the returned code into the
 * start parameters and then reports success.
 */
package traffic;

import androidx.lifecycle.Observer;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.login.traffic.bean.AcTrafficLoginContent;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;

import app.login.handler.ChainCallback;
import account.nearlog.AccountUtils;
import loginregister2.LoginRegisterErrors;

public final class TrafficFetchCallback implements Observer {
    public final TrafficLoginPresenter presenter;

    public final LoginRegisterStartParam startParam;

    public final ChainCallback callback;

    public TrafficFetchCallback(TrafficLoginPresenter presenter, LoginRegisterStartParam startParam, ChainCallback callback) {

        this.presenter = presenter;
        this.startParam = startParam;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object result) {
        LoginRegisterStartParam startParam = this.startParam;
        ChainCallback callback = this.callback;
        AcTrafficPreTokenAndFetchResult preTokenAndFetchResult = (AcTrafficPreTokenAndFetchResult) result;
        // The failing result object itself is forwarded, so its error details reach the chain.
        if (!preTokenAndFetchResult.getResult().isSuccess()) {
            AccountUtils.logDebugWithParam("TrafficLoginPresenter", startParam, "fetchPhoneResult fail");
            callback.onFinish(preTokenAndFetchResult.getResult());
        } else {
            // The same code is stored twice, as the login content and as the account id, before
            // success is reported.
            startParam.setValidContent(new AcTrafficLoginContent(preTokenAndFetchResult.getCode()));
            startParam.setAccountId(preTokenAndFetchResult.getCode());
            callback.onFinish(LoginRegisterErrors.success);
        }
    }
}

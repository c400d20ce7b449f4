/*
 * Handles a finished login by looking up the display name of the account whose ssoid the sign-in
 * requires. The lookup runs on the network executor, using the network service held by threadPool,
 * and goes through executeWithInfo with the caller's source info. Only a successful reply with
 * data reaches observers, as a LoginSsoIdBean posted to ssoIdResult.
 */
package app.login.viewmodel2;

import android.app.Application;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdRequest;
import com.platform.account.sign.login.findphone.bean.AcQueryAcNameByIdResponse;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.net.RetrofitCallHelper;

import app.dispatch.ServiceHolder;
import app.executor.AppExecutors;
import app.login.viewmodel.BaseLoginHandler;

/**
 * 登录处理器，主要处理和登录相关的事务，包括登录，保存账号等
 */
public class LoginViewModel extends BaseLoginHandler {
    /**
     * Its service field is cast to LoginRegisterNetService in onLoginResult.
     */
    public ServiceHolder threadPool = new ServiceHolder(3);

    public LoginViewModel(Application application) {
        super(application);
    }

    @Override
    public void onLoginResult(LoginUserInfoResponse info, AcSourceInfo sourceInfo, String requireSsoid) {
        // Runs off the calling thread, so this method returns before the name lookup finishes.
        AppExecutors.Holder.instance.networkExecutor.execute(() -> {
            // The find-phone sign-in shows the name of the account whose ssoid it requires.
            LoginRegisterNetService service = (LoginRegisterNetService) threadPool.service;
            AcNetResponse<AcQueryAcNameByIdResponse, Object> response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(service.queryAccountNameByAccountId(new AcQueryAcNameByIdRequest(requireSsoid)), sourceInfo);
            // A failed call or empty data posts nothing, leaving ssoIdResult unchanged; postValue
            // is used because this runs on a background thread.
            if (response.isSuccess() && response.getData() != null) {
                ssoIdResult.postValue(new LoginSsoIdBean(requireSsoid, response.getData().userName));
            }
		});
    }
}

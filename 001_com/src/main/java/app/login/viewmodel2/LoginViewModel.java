package app.login.viewmodel2;

import android.app.Application;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;

import app.dispatch.ServiceHolder;
import app.executor.AppExecutors;
import app.login.viewmodel.BaseLoginHandler;

/**
 * 登录处理器，主要处理和登录相关的事务，包括登录，保存账号等
 */
public class LoginViewModel extends BaseLoginHandler {
    public ServiceHolder threadPool = new ServiceHolder(3);

    public LoginViewModel(Application application) {
        super(application);
    }

    @Override
    public void onLoginResult(LoginUserInfoResponse info, AcSourceInfo sourceInfo, String savedPasswd) {
        AppExecutors.Holder.instance.networkExecutor.execute(() -> {
            LoginResultHelper.onCompleteLogin(sourceInfo, savedPasswd, getLoginSource(), this);
		});
    }
}

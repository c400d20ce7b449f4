/*
 * Login handler that publishes the SSO id and user name from a login response, but only when the
 * response says SSO ids are supported.
 */
package app.login.viewmodel;

import android.app.Application;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

public class SsoIdLoginHandler extends BaseLoginHandler {
    public SsoIdLoginHandler(Application application) {
        super(application);
    }

    @Override // app.login.viewmodel.BaseLoginHandler
    public void onLoginResult(LoginUserInfoResponse loginUserInfoResponse, AcSourceInfo acSourceInfo, String str) {
        // A null response, or one without SSO support, leaves ssoIdResult unchanged, so observers
        // see no new value.
        if (loginUserInfoResponse == null || !loginUserInfoResponse.isSupportSsoid()) {
            return;
        }
        // setValue must run on the main thread, unlike postValue.
        this.ssoIdResult.setValue(new LoginSsoIdBean(loginUserInfoResponse.ssoid, loginUserInfoResponse.userName));
    }
}

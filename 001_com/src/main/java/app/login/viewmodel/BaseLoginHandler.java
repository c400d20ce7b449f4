/*
 * Abstract base for login view models: each subclass decides in onLoginResult what to do with a
 * finished login, and may publish an SSO id through the shared LiveData.
 */
package app.login.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.login.state.LoginRegisterViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.sign.login.ssoid.bean.LoginSsoIdBean;

public abstract class BaseLoginHandler extends LoginRegisterViewModel {
    public final MutableLiveData<LoginSsoIdBean> ssoIdResult = new MutableLiveData<>();

    public BaseLoginHandler(Application application) {
        super(application);
    }

    /**
     * Both implementations shown accept a null response without failing.
     */
    public abstract void onLoginResult(LoginUserInfoResponse loginUserInfoResponse, AcSourceInfo acSourceInfo, String str);
}

/*
 * Login screen shown when a token is invalid, working through BaseLoginFragment. It submits with
 * the SSOID type id like the ticket screen, but takes AsyncLoginHandler from a fragment-scoped
 * provider and uses its own log tag.
 */
package app.login.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import app.login.viewmodel.AsyncLoginHandler;
import app.login.viewmodel.BaseLoginHandler;

// tokenInvalid，根据ssoId登录
public class TokenInvalidLoginFragment extends BaseLoginFragment {

    @Override
    public BaseLoginHandler createViewModel() {
        return new ViewModelProvider(this).get(AsyncLoginHandler.class);
    }

    @Override
    public String getLoginTypeId() {
        return LoginRegisterTypeId.SSOID.getType();
    }

    @Override
    public String getFragmentTag() {
        return "TokenInvalidLoginFragment";
    }
}

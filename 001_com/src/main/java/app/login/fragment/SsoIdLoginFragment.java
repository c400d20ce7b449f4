/*
 * Login screen for the ticket flow. It takes SsoIdLoginHandler from a fragment-scoped
 * ViewModelProvider and uses the SSOID login type id and its own log tag. All layout and login
 * behavior come from BaseLoginFragment.
 */
package app.login.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import app.login.viewmodel.BaseLoginHandler;
import app.login.viewmodel.SsoIdLoginHandler;

// ticket 登录的统一校验页面
public class SsoIdLoginFragment extends BaseLoginFragment {

    @Override
    public BaseLoginHandler createViewModel() {
        return new ViewModelProvider(this).get(SsoIdLoginHandler.class);
    }

    @Override
    public String getLoginTypeId() {
        return LoginRegisterTypeId.SSOID.getType();
    }

    @Override
    public String getFragmentTag() {
        return "AcLoginTicketAccountLoginFragment";
    }
}

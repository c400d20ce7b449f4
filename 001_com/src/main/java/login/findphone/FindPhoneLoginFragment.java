/*
 * Shows the find-my-phone login screen by reusing BaseLoginFragment with a fragment-scoped
 * LoginViewModel and the FIND_PHONE type id.
 */
package login.findphone;

import androidx.lifecycle.ViewModelProvider;

import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import app.login.fragment.BaseLoginFragment;

import app.login.viewmodel.BaseLoginHandler;

import app.login.viewmodel2.LoginViewModel;

public class FindPhoneLoginFragment extends BaseLoginFragment {

    @Override
    public BaseLoginHandler createViewModel() {
        // Scoped to this fragment, so the provider hands back the same view model instance while
        // the fragment lives.
        return new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    public String getLoginTypeId() {
        return LoginRegisterTypeId.FIND_PHONE.getType();
    }

    @Override
    public String getFragmentTag() {
        return "AccountFindPhoneLoginFragment";
    }
}

/*
 * Register-method list page built on the main login/register fragment. After the parent's initView
 * it shows the other methods under the other-register-methods title and uses the alternate config
 * view model.
 */
package app.base.ui;

import android.view.View;

import com.ixlalor.account.R;

import app.login.info.LoginRegisterViewModel;
import loginregister.LoginRegisterMainFragment;

/**
 * 更多注册方式展示页面
 */
public class OtherRegisterMethodsFragment extends LoginRegisterMainFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        showOtherLoginOrRegisterMethods(view, getString(R.string.ac_string_other_register_methods));
    }

    @Override
    public LoginRegisterViewModel createConfigViewModel() {
        return LoginRegisterViewModel.createAlternate(requireActivity());
    }
}

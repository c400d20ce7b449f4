/*
 * Login-method list page built on the main login/register fragment. After the parent's initView it
 * shows the other methods under the other-login-methods title, uses the default config view model,
 * and reports loading while the layer view is visible.
 */
package app.base.ui;

import android.view.View;

import com.ixlalor.account.R;

import app.login.info.LoginRegisterViewModel;
import loginregister.LoginRegisterMainFragment;

/**
 * 其他登录方式展示页面
 */
public class OtherLoginMethodsFragment extends LoginRegisterMainFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        showOtherLoginOrRegisterMethods(view, getString(R.string.ac_string_other_login_methods));
    }

    @Override
    public boolean isLoading() {
        return layerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public LoginRegisterViewModel createConfigViewModel() {
        return LoginRegisterViewModel.createDefault(requireActivity());
    }
}

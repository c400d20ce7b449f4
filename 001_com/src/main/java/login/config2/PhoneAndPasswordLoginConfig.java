/*
 * Login config that offers both verification code and password. It picks the child fragment and
 * label text from the given valid type.
 */
package login.config2;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

import account.pwdlogin.ui.AccountPwdLoginChildFragment;
import account.pwdlogin.ui.AccountVerifyLoginChildFragment;

public class PhoneAndPasswordLoginConfig extends LoginRegisterConfigBase {

  @Override
  public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
    return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType(), LoginRegisterValidType.PASSWORD.getType()});
  }

  @Override
  public Class<? extends Fragment> getMainFragment(String type) {
    // Any type other than the password type, including unknown ones, gets the verification-code
    // fragment; a null type throws because equals is called on it.
    if (type.equals(LoginRegisterValidType.PASSWORD.getType())) {
      return AccountPwdLoginChildFragment.class;
    }
    return AccountVerifyLoginChildFragment.class;
  }

  @Override
  public int getValidTypeText(String type) {
    // The same null rule applies; every type other than the password type gets the verify-login
    // text.
    if (type.equals(LoginRegisterValidType.PASSWORD.getType())) {
      return R.string.ac_string_com_refresh_token_pwd_login;
    }
    return R.string.ac_string_ui_verify_login;
  }
}

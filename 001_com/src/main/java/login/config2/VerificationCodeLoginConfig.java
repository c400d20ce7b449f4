/*
 * Login config that offers only the verification-code type and inherits its other defaults from
 * the base class.
 */
package login.config2;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

import account.pwdlogin.ui.AccountVerifyLoginChildFragment;

public class VerificationCodeLoginConfig extends LoginRegisterConfigBase {

  @Override
  public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
    // The flag is true, as in the password config; only the single-element type list differs.
    return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType()});
  }

  /**
   * type is ignored, so every value, null included, maps to AccountVerifyLoginChildFragment.
   */
  @Override
  public Class<? extends Fragment> getMainFragment(String type) {
    return AccountVerifyLoginChildFragment.class;
  }
}

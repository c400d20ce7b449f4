package login.config2;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

import codelogin.VerificationCodeFragment;

public class VerificationCodeLoginConfig extends LoginRegisterConfigBase {

  /**
   * Only verification code is offered.
   */
  @Override
  public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
    return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType()});
  }

  /**
   * type is ignored, so every value, null included, maps to VerificationCodeFragment.
   */
  @Override
  public Class<? extends Fragment> getMainFragment(String type) {
    return VerificationCodeFragment.class;
  }
}

/*
 * Shared defaults for login and register configs: phone as the type id, a mobile icon and label,
 * local support always true, and phone collection only for the verification-code valid type.
 */
package login.config2;

import android.content.Context;

import com.ixlalor.account.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

public abstract class LoginRegisterConfigBase implements ILoginRegisterLocalConfig {

  @Override
  public boolean isCollectionTelEntity(String type) {
    // Calling equals on the constant means a null type returns false instead of throwing.
    return LoginRegisterValidType.VERIFICATIONCODE.getType().equals(type);
  }

  @Override
  public String loginRegisterTypeId() {
    return LoginRegisterTypeId.PHONE.getType();
  }

  @Override
  public int getSecondLoginIcon() {
    return R.drawable.ac_component_mobile;
  }

  @Override
  public int getSecondTextString() {
    return R.string.ac_string_ui_mobile;
  }

  @Override
  public boolean isLocalSupport(Context context) {
    return true;
  }
}

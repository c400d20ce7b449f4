/*
 * Configures email login that accepts either a verification code or a password, and maps each
 * validType to its fragment and its label. The password type selects the password screen, and
 * every other value falls back to the verify-code screen.
 */
package app.login.config;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

import account.pwdlogin.ui.AccountPwdLoginChildFragment;
import account.pwdlogin.ui.AccountVerifyLoginChildFragment;

public class VerifyCodeOrPasswordConfig extends LoginRegisterDefaultConfig {

    @Override
    public Class<? extends Fragment> getMainFragment(String validType) {
        // validType must not be null because equals is called on it. Any value other than the
        // password type, an empty string for example, takes the verify-code branch.
        if (validType.equals(LoginRegisterValidType.PASSWORD.getType())) {
            return AccountPwdLoginChildFragment.class;
        }
        return AccountVerifyLoginChildFragment.class;
    }

    @Override
    public int getValidTypeText(String validType) {
        // Uses the same test as getMainFragment, so each type gets a label that matches its
        // fragment.
        if (validType.equals(LoginRegisterValidType.PASSWORD.getType())) {
            return R.string.ac_string_com_refresh_token_pwd_login;
        }
        return R.string.ac_string_ui_verify_login;
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true,
                new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType()
                , LoginRegisterValidType.PASSWORD.getType()});
    }
}

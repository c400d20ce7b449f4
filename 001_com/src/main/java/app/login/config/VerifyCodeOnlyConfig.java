/*
 * Configures email login to use a verification code only. Whatever validType is asked for, the
 * verify-code fragment is returned, and the supported-type list holds just the verification-code
 * type.
 */
package app.login.config;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

import account.pwdlogin.ui.AccountVerifyLoginChildFragment;

public class VerifyCodeOnlyConfig extends LoginRegisterDefaultConfig {

    @Override
    public Class<? extends Fragment> getMainFragment(String validType) {
        return AccountVerifyLoginChildFragment.class;
    }

    @Override
    public LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(true, new String[]{LoginRegisterValidType.VERIFICATIONCODE.getType()});
    }
}

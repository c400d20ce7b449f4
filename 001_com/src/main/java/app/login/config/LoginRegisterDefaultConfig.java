/*
 * Supplies shared defaults for local login/register configs: the email type id, its secondary icon
 * and label, and local support that is true for any context. The subclasses below add the main
 * fragment and the accepted verification types.
 */
package app.login.config;

import android.content.Context;

import com.ixlalor.account.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public abstract class LoginRegisterDefaultConfig implements ILoginRegisterLocalConfig {
    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.EMAIL.getType();
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_email;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_email;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }

}

/*
 * Local configuration for the passkey login and register type. It reports the passkey type id,
 * plus the icon and label for its secondary login entry. It declares no main fragment and no
 * support on the main login page.
 */
package account.signin.localconfig;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public class PasskeyLocalConfig implements ILoginRegisterLocalConfig {

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.PASSKEY.getType();
    }

    /**
     * Reports support on every device; the context is not checked.
     */
    @Override
    public boolean isLocalSupport(Context context) {
        //判断是否支持Passkey
        return true;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_passkey;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_third_passkey_name;
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String source) {
        // 该第三方登录无主页fragment
        return null;
    }

    @Override
    public boolean isSupportMain() {
        // 跳转到主login页面是否支持
        return false;
    }
}

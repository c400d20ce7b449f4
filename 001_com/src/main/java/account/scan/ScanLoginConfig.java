/*
 * Local configuration for the scan login type. It always returns ScanLoginFragment as the main
 * fragment whatever lastLoginTypeId is. It supplies the type id from LoginRegisterTypeId.SCAN and
 * the scan icon and label resources, and reports itself supported for any context.
 */
package account.scan;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import signin.scan.ScanLoginFragment;

public class ScanLoginConfig implements ILoginRegisterLocalConfig {

    @Override
    public Class<? extends Fragment> getMainFragment(String lastLoginTypeId) {
        return ScanLoginFragment.class;
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SCAN.getType();
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_scan;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_ui_scan;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // No check is made on the context, so this type is never filtered out locally.
        return true;
    }
}

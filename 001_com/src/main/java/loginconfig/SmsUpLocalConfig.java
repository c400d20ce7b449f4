/*
 * Local configuration for the SMS_UP login/register type, made only of fixed answers. The type is
 * not offered as a main or second entry, and it reports resource id 0 for the second icon and
 * text. It is always reported as locally supported and accepts every tel entity. It has no main
 * fragment and adds nothing to request bodies.
 */
package loginconfig;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

public class SmsUpLocalConfig implements ILoginRegisterLocalConfig {
    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public boolean isSupportMain() {
        return false;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public boolean isSupportSecond() {
        return false;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public int getSecondLoginIcon() {
        // 0 is Android's "no resource" id; together with isSupportSecond returning false, no
        // second-entry icon is provided.
        return 0;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public int getSecondTextString() {
        return 0;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SMS_UP.getType();
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public boolean isLocalSupport(Context context) {
        return true;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public Class<? extends Fragment> getMainFragment(String accountId) {
        // Returns null for every account id, so no fragment class is supplied for this type.
        return null;
    }

    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public boolean isCollectionTelEntity(String telEntity) {
        // Returns true for any input, including null or empty strings.
        return true;
    }

    /**
     * Leaves requestBody unchanged.
     */
    @Override // com.platform.account.sign.config.bean.ILoginRegisterLocalConfig
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> requestBody) {
    }
}

/*
 * Login configuration for the find-phone sign-in entry. fillRequestParam queries the find-phone
 * switch and writes its state into the request map; isUseDefaultConfig later reads an ssoid from
 * that same map, so it sees one only after fillRequestParam has stored it. The find-phone fragment
 * is the main screen for every region, local support is always reported, and no secondary login
 * option is offered, so both of its resource ids are 0.
 */
package findphone;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.Map;

import account.nearlog.AccountUtils;
import app.findphone.FindPhoneManager;
import login.findphone.FindPhoneLoginFragment;

public class FindPhoneLoginLocalConfig implements ILoginRegisterLocalConfig {

    @Override
    public void fillRequestParam(
            Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> accountInfo) {
        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        // The returned switch state selects one of the three outcomes below.
        FindPhoneSwitchStatusBean findPhoneSwitch =
                FindPhoneManager.getInstance()
                        .getFindPhoneSwitchInfo(
                                "login_config",
                                acSourceInfo,
                                2000L);
        AccountUtils.logDebugWithSource(
                "FindPhoneLoginLocalConfig", sourceInfo, "accountInfo is not null.");
        // Closed leaves the map untouched; open stores the ssoid and status 1; any other state
        // stores only status -1.
        if (findPhoneSwitch.isSwitchRealClose()) {
            AccountUtils.logDebugWithSource(
                    "FindPhoneLoginLocalConfig",
                    sourceInfo,
                    "fillRequestParam findPhoneSwitch is close");
            return;
        } else if (findPhoneSwitch.isSwitchRealOpen()) {
            AccountUtils.logDebugWithSource(
                    "FindPhoneLoginLocalConfig",
                    sourceInfo,
                    "fillRequestParam findPhoneSwitch is open");
            accountInfo.put("findPhoneSsoid", findPhoneSwitch.getSsoid());
            accountInfo.put("findPhoneSwitchStatus", 1);
            return;
        }
        accountInfo.put("findPhoneSwitchStatus", -1);
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String accountRegion) {
        return FindPhoneLoginFragment.class;
    }

    @Override
    public boolean isUseDefaultConfig(Map<String, Object> accountInfo) {
        // True only when a non-null ssoid was stored, which happens only in the open branch of
        // fillRequestParam.
        boolean findPhoneSwitch = accountInfo.get("findPhoneSsoid") != null;
        AccountUtils.logDebug(
                "FindPhoneLoginLocalConfig",
                "isUseDefaultConfig findPhoneSwitch:" + findPhoneSwitch);
        return findPhoneSwitch;
    }

    @Override
    public int getSecondLoginIcon() {
        return 0;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public int getSecondTextString() {
        return 0;
    }

    @Override
    public boolean isSupportSecond() {
        return false;
    }

    @Override
    public String loginRegisterTypeId() {
        // Links this configuration to the find-phone type id.
        return LoginRegisterTypeId.FIND_PHONE.getType();
    }
}

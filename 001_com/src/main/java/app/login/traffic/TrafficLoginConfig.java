/*
 * Local configuration for the traffic login type. It always reports itself supported, adds an
 * accessCode request parameter taken from the cached traffic bean for the caller's source, and
 * supplies the fragment, icon and label used to show this option.
 */
package app.login.traffic;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;

import java.util.Map;

import account.nearlog.AccountUtils;
import app.common.io.DeviceInfo2;
import app.signin.traffic.TrafficLoginFragment;
import login.traffic.TrafficLocalCacheHelper;

public class TrafficLoginConfig implements ILoginRegisterLocalConfig {

    /**
     * True for every context; no device or network check is made here.
     */
    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> params) {
        // Overseas devices add nothing to params.
        if (DeviceInfo2.isOverseas()) return;
        AcTrafficBean trafficBean = TrafficLocalCacheHelper.InstanceHolder.instance.getTrafficBean(context,
				sourceInfo.getSourceInfo(), null);
        // No cached bean for this source: the failure is logged and params are left unchanged.
        if (trafficBean == null) {
            AccountUtils.logDebugWithSource("TrafficLoginLocalConfig", sourceInfo, "startTrafficPreToken fail");
            return;
        }

        // accessCode wins when present; when it is null or "", accessToken is sent under the same
        // key, so accessCode "" with accessToken "t1" gives accessCode=t1.
        if (!TextUtils.isEmpty(trafficBean.accessCode)) {
            params.put("accessCode", trafficBean.accessCode);
        } else {
            params.put("accessCode", trafficBean.accessToken);
        }
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.TRAFFIC.getType();
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String dialCode) {
        // dialCode is ignored; every dial code gets the same fragment.
        return TrafficLoginFragment.class;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_onekey;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_quick_login;
    }

    @Override
    public boolean isCollectionTelEntity(String pretelEnity) {
        // True for any input, including null.
        return true;
    }
}

/*
 * Describes the SMS one-key login and registration option. It adds the phone number and country
 * code of the first present SIM card to the outgoing request and always opens the one-key phone
 * login fragment. It also reports its type id, icon and label resources, with tel-entity
 * collection and local support both always on.
 */
package account.sign.config;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.base.data.LocalSimCardBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.List;
import java.util.Map;

import app.common.io.TelephonyManagerUtils;

import phonelogin.PhoneOneKeyLoginFragment;

public class SmsLoginRegisterConfig implements ILoginRegisterLocalConfig {
    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo loginSourceInfo, Map<String, Object> sendMap) {
        List<LocalSimCardBean> localSimCards = TelephonyManagerUtils.getLocalSimCards(-1);

        // 获取一张非null的卡
        LocalSimCardBean localSimCard = null;
        // Null entries are skipped and the loop stops at the first real card, so with two SIM
        // cards only the first one's number is sent.
        for (LocalSimCardBean simCard : localSimCards) {
            if (simCard != null) {
                localSimCard = simCard;
                break;
            }
        }

        // 如果有可用的手机卡，向Map中填充手机号码和MCC
        if (localSimCard != null) {
            sendMap.put("mobiles", localSimCard.mPhone);
            sendMap.put("mccs", localSimCard.mCountryCode);
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String loginRegisterType) {
        return PhoneOneKeyLoginFragment.class;
    }

    /**
     * 返回登录注册类型ID
     *
     * @return SMS_DOWN 类型
     */
    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SMS_DOWN.getType();
    }

    /**
     * 返回二级登录图标资源ID
     */
    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_onekey;
    }

    /**
     * 返回二级登录文本资源ID
     */
    @Override
    public int getSecondTextString() {
        return R.string.ac_string_quick_login;
    }

    /**
     * 返回是否收集电话实体的状态
     */
    @Override
    public boolean isCollectionTelEntity(String loginRegisterType) {
        return true;
    }

    /**
     * 判断是否本地支持
     */
    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }
}

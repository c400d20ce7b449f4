/*
 * Local login configuration for the SSOID type. It offers no secondary entry, reports itself
 * supported on every device, and chooses its main fragment from useSsoFragment. fillRequestParam
 * sets that flag while adding either a re-login ssoid or a ticket to the request, so the fragment
 * choice follows the most recent fillRequestParam call.
 */
package ssoid;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.token.manager.AcTokenManager;

import java.util.Map;

import account.nearlog.LogUtil2;
import app.login.fragment.SsoIdLoginFragment;
import app.login.fragment.TokenInvalidLoginFragment;

/**
 * @Description SsoIdLocalConfig
 */
public class SsoIdLocalConfig implements ILoginRegisterLocalConfig {

    /**
     * true selects TokenInvalidLoginFragment and false selects SsoIdLoginFragment. The flag stays
     * true until a ticket-based request clears it.
     */
    public boolean useSsoFragment = true;

    @Override
    public boolean isSupportSecond() {
        return false;
    }

    @Override
    public int getSecondLoginIcon() {
        return 0;
    }

    @Override
    public int getSecondTextString() {
        return 0;
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String registerMainTypeId) {
        return useSsoFragment ? TokenInvalidLoginFragment.class : SsoIdLoginFragment.class;
    }

    @Override
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.SSOID.getType();
    }

    @Override
    public boolean isLocalSupport(Context context) {
        return true;
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> params) {
        // Without a login extra, neither parameter is added and the flag is unchanged, even if a
        // ticket is present.
        if (null == sourceInfo.getLoginExtra()) {
            return;
        }
        // 登录参数携带token失效信息时，使用主token中的ssoId重新登录
        AcPrimaryTokenInfo tokenInfo = AcTokenManager.getInstance().getPrimaryToken();
        // The re-login path wins: with a primary token that holds an ssoid and a token-invalid
        // extra, only reLoginSsoid is added, even when a ticket also exists.
        if (null != tokenInfo && !TextUtils.isEmpty(tokenInfo.getSsoid())
                && null != sourceInfo.getLoginExtra().getTokenInvalidExtra()) {
            // 存在失效ssoId
            params.put("reLoginSsoid", tokenInfo.getSsoid());
            useSsoFragment = true;
            LogUtil2.logInfoTagged("SsoIdLoginLocalConfig", "fillRequestParam use reLoginSsoId");
            return;
        }
        // 使用登录参数中的ticket
        if (!TextUtils.isEmpty(sourceInfo.getLoginTicket())) {
            params.put("ticket", sourceInfo.getLoginTicket());
            useSsoFragment = false;
            LogUtil2.logInfoTagged("SsoIdLoginLocalConfig", "fillRequestParam use loginParam ticket");
        }
    }

}

/*
 * Sets up one third-party login option for the login and register screens: its type id, resources,
 * OAuth type and handling fragment. The account id comes from a meta-data entry of the app's own
 * package. fillRequestParam puts this option's type id into the request's "availableThirdApps"
 * list, but only when the inherited isSupported check passes.
 */
package thirdlogin;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ixlalor.account.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.third.api.ThirdOauthType;

import app.common.io.PackageUtil;
import app.login.third.ThirdLoginProvider;
import thirdparty.ThirdLoginFragment;

import java.util.List;
import java.util.Map;

public class WechatLoginConfig implements ILoginRegisterLocalConfig, ThirdLoginProvider {

    @Override
    @NonNull
    public String loginRegisterTypeId() {
        return LoginRegisterTypeId.WECHAT.getType();
    }

    @Override
    @StringRes
    public int getIconRes() {
        return R.string.ac_string_ui_wx_login;
    }

    @Override
    @DrawableRes
    public int getTitleRes() {
        return R.drawable.ac_third_login_method_wx;
    }

    @Override
    public boolean isThirdAppAuthType() {
        return true;
    }

    @Override
    public ThirdOauthType getOauthType() {
        return ThirdOauthType.WEI_XIN;
    }

    @Override
    public String getAccountId(Context context) {
        // Looks up the "wx_app_id" meta-data, using this app's own package name.
        return PackageUtil.getMetaDataValueOfPackage(context, "wx_app_id", context.getPackageName());
    }

    @Override
    public void fillRequestParam(Context context, LoginRegisterSourceInfo info,
            Map<String, Object> requestParams) {

        // The cast is unchecked, so the entry must be a mutable List of strings; with no entry
        // nothing is added, and each call appends another copy.
        List<String> supportTypes = (List<String>) requestParams.get(
                "availableThirdApps");
        if (isSupported(context) && supportTypes != null) {
            supportTypes.add(LoginRegisterTypeId.WECHAT.getType());
        }
    }

    @Override
    public Class<? extends Fragment> getMainFragment(String source) {
        // The source argument is unused; ThirdLoginFragment is returned for all sources.
        return ThirdLoginFragment.class;
    }

    @Override
    public int getSecondLoginIcon() {
        return R.drawable.ac_component_wx;
    }

    @Override
    public int getSecondTextString() {
        return R.string.ac_string_third_wechat_name;
    }

    @Override
    public boolean isLocalSupport(Context context) {
        // Backed by the same isSupported check as fillRequestParam, so local support matches what
        // the request advertises.
        return isSupported(context);
    }
}

/*
 * Register side of the config repository. It reads local configs from BasicLoginConfigs, makes the
 * base class call the register endpoint, and falls back to a single type chosen by region whose
 * only valid type is verificationCode.
 */
package app.login.config2;

import android.content.Context;

import com.ixlalor.account.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.common.io.DeviceInfo2;
import app.env.PackageUtils;
import login.config.BasicLoginConfigs;

/**
 * 注册的配置
 *
 */
public class RegisterConfigRepo extends BaseConfigRepo {

    /**
     * Unless the device is the primary brand, the description is formatted with the product name
     * from DeviceInfo2; on the primary brand the shared login description is used.
     */
    @Override
    public void fillTitleInfo(Context context, LoginRegisterTitleInfo info) {
        info.setBrandTextRes(R.string.ac_string_ui_activity_register_title_mobile);;
        if (DeviceInfo2.isPrimaryBrand()) {
            info.setDescTextRes(context.getString(R.string.ac_string_login_account_desc));
        } else {
            info.setDescTextRes(context.getString(R.string.ac_string_login_account_brand_desc, DeviceInfo2.getProductName(context)));
        }
    }

    /**
     * Ignores the request parameters and the source: domestic devices default to phone and
     * overseas devices to email, each with verificationCode as the only valid type.
     */
    @Override
    public String getDefaultConfigJson(Map<String, Object> loginRegisterConfigParams,
                                       LoginRegisterSourceInfo loginRegisterSource) {
        if (!DeviceInfo2.isOverseas()) {
            //注册默认手机号注册
            return "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"verificationCode\"]}}";
        } else {
            //外面用户用邮箱账号注册
            return "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"verificationCode\"]}}";
        }

    }

    @Override
    public ILoginRegisterLocalConfig getLocalConfig(String registerTypeId) {
        // Throws NullPointerException when the holder's instance is null; an unknown id gives
        // null.
        Objects.requireNonNull(BasicLoginConfigs.InstanceHolder.instance);
        return BasicLoginConfigs.basicConfigs.get(registerTypeId);
    }

    @Override
    public HashMap<String, ILoginRegisterLocalConfig> getLocalConfigs() {
        Objects.requireNonNull(BasicLoginConfigs.InstanceHolder.instance);
        return BasicLoginConfigs.basicConfigs;
    }

    /**
     * An id missing from the basic configs counts as unsupported; otherwise the config's own
     * isLocalSupport decides.
     */
    @Override
    public boolean isLocalSupport(Context context, String registerTypeId) {
        Objects.requireNonNull(BasicLoginConfigs.InstanceHolder.instance);
        final ILoginRegisterLocalConfig localConfig = BasicLoginConfigs.basicConfigs.get(registerTypeId);
        return localConfig == null ? false : localConfig.isLocalSupport(context);
    }

    @Override
    public String tagName() {
        return "RegisterConfigRepo";
    }

    /**
     * Returning false makes the base class request the registerConfig endpoint.
     */
    @Override
    public boolean isLogin() {
        return false;
    }
}

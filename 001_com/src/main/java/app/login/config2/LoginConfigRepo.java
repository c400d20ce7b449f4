/*
 * Login side of the config repository. It reads local configs from LoginRegisterLocalConfigs,
 * makes the base class call the login endpoint, and picks its fallback JSON from find-phone state,
 * the invalid-token extra or the region. It also marks a type config as last used when its id
 * matches the stored last login type id. After loading, it clears saved token-clone migration data
 * when no token clone config is registered.
 */
package app.login.config2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ixlalor.account.R;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.signin.entity.AcLoginExtra;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.common.io.DeviceInfo2;
import login.config.LoginRegisterLocalConfigs;
import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;

/**
 * 登录的配置
 *
 */
public class LoginConfigRepo extends BaseConfigRepo{

    /**
     * The brand text is stored as a resource id while the description is resolved to a string
     * here, so context is used directly.
     */
    @Override
    public void fillTitleInfo(Context context, LoginRegisterTitleInfo info) {
        info.setBrandTextRes(R.string.ac_string_account_boot_login_account);;
        info.setDescTextRes(context.getString(R.string.ac_string_login_account_desc));
    }

    /**
     * The base result is returned unchanged, including a null default, and the cleanup below runs
     * whatever the load outcome was.
     */
    @Override
    public GetLoginRegisterConfigData loadLoginConfig(
            Application context,
            LoginRegisterSourceInfo loginRegisterSource) {
        GetLoginRegisterConfigData data = super.loadLoginConfig(context, loginRegisterSource);
        final HashMap<String, ILoginRegisterLocalConfig> localConfigs = getLocalConfigs();

        //本地不支持token克隆时清除迁移保存的token信息
        final String cloneAccessToken = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "key_move_home_access_token", "");

        // Clears the four token-clone migration keys only when a clone token is stored and no
        // local config is registered under the token clone type id; when that config is present,
        // the saved token is kept.
        if (!localConfigs.containsKey(LoginRegisterTypeId.TOKEN_CLONE.getType())
                && !TextUtils.isEmpty(cloneAccessToken)) {
            SharedPrefsHelper.put(context, "key_move_home_access_token", "");
            SharedPrefsHelper.put(context, "key_move_home_save_token_time", 0L);
            SharedPrefsHelper.put(context, "key_move_home_biz_trace_id", "");
            SharedPrefsHelper.put(context, "key_move_home_is_quick_setup", false);
        }
        return data;
    }

    /**
     * Runs the base fill first, then sets lastLogin by comparing this config's id with the stored
     * last login type id; the stored id is read again for each config, and an empty string is used
     * when nothing is stored.
     */
    @Override
    public void fillTypeConfig(Application context, LoginRegisterTypeConfig config) {
        super.fillTypeConfig(context,config);
        //填充是否上一次登录
        final String lastLoginTypeId = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "key_last_login_type_id", "");
        LogUtil2.logInfoTagged("LoginConfigRepo", "fillLoginTypeConfig lastLoginTypeId:" + lastLoginTypeId);
        config.setLastLogin(config.getId().equals(lastLoginTypeId));
    }


    /**
     * Fallback priority: first the find-phone config, when it is registered and its
     * isUseDefaultConfig accepts the request parameters; then, if the source carries an
     * invalid-token extra, a config based on the bound phone and email; otherwise the common
     * regional default.
     */
    @Override
    public String getDefaultConfigJson(Map<String, Object> loginRegisterConfigParams,
                                       LoginRegisterSourceInfo loginRegisterSource) {
        //找回手机需要使用默认配置时直接使用找回手机的配置
        final HashMap<String, ILoginRegisterLocalConfig> localConfigs = getLocalConfigs();
        LoginRegisterTypeId findPhone = LoginRegisterTypeId.FIND_PHONE;
        if (localConfigs.containsKey(findPhone.getType())) {
            final ILoginRegisterLocalConfig findPhoneConfig = localConfigs.get(findPhone.getType());
            if (findPhoneConfig != null && findPhoneConfig.isUseDefaultConfig(loginRegisterConfigParams)) {
                LogUtil2.logInfoTagged("LoginConfigRepo", "getLocalDefaultConfigJson use findPhone");
                return "{\"mainValidationConfig\":{\"id\":\"findPhone\"}}";
            }
        }

        //使用失效数据生成默认配置
        String loginTimeOutConfig = "";
        AcLoginExtra loginExtra = loginRegisterSource.getLoginExtra();
        // A null login extra or a missing invalid-token extra leaves the string empty, which falls
        // through to the common default below.
        if (loginExtra == null) {
            LogUtil2.logWarningTagged("LoginConfigRepo", "getTokenTimeOutDefaultConfig loginExtra == null");
        } else if (loginExtra.getTokenInvalidExtra() != null) {
            boolean hasPhone = !TextUtils.isEmpty(loginExtra.getTokenInvalidExtra().getBoundMobile()) ;
            boolean hasEmail = !TextUtils.isEmpty(loginExtra.getTokenInvalidExtra().getBoundEmail());
            LogUtil2.logInfoTagged("LoginConfigRepo", "getTokenTimeOutDefaultConfig hasPhone:" + hasPhone + ", hasEmail:" + hasEmail);
            // Example: a bound mobile with an empty email picks the phone-only config with
            // password and verificationCode; both empty picks ssoid; both set uses the common
            // default.
            if (hasPhone && hasEmail) {
                //手机号或者邮箱同时存在获取默认的
                loginTimeOutConfig = getCommonDefaultConfig();
            } else if (hasPhone) {
                loginTimeOutConfig = "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"password\",\"verificationCode\"]}}";
            } else if (hasEmail) {
                loginTimeOutConfig = "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]}}";
            } else {
                loginTimeOutConfig = "{\"mainValidationConfig\":{\"id\":\"ssoid\"}}";
            }
        }

        if (!TextUtils.isEmpty(loginTimeOutConfig)) {
            LogUtil2.logInfoTagged("LoginConfigRepo", "getLocalDefaultConfigJson use tokenTimeOutDefaultConfig");
            return loginTimeOutConfig;
        }

        //使用Default兜底
        return getCommonDefaultConfig();

    }
    @Override
    public ILoginRegisterLocalConfig getLocalConfig(String loginTypeId) {
        // Throws NullPointerException when the holder's instance is null, before the static map is
        // read; an unknown id gives null.
        Objects.requireNonNull(LoginRegisterLocalConfigs.InstanceHolder.instance);
        return LoginRegisterLocalConfigs.localConfigs.get(loginTypeId);
    }

    @Override
    public HashMap<String, ILoginRegisterLocalConfig> getLocalConfigs() {
        Objects.requireNonNull(LoginRegisterLocalConfigs.InstanceHolder.instance);
        return LoginRegisterLocalConfigs.localConfigs;
    }

    /**
     * An id with no local config counts as unsupported; otherwise the config's own isLocalSupport
     * decides.
     */
    @Override
    public boolean isLocalSupport(Context context, String loginTypeId) {
        Objects.requireNonNull(LoginRegisterLocalConfigs.InstanceHolder.instance);
        final ILoginRegisterLocalConfig localConfig = LoginRegisterLocalConfigs.localConfigs.get(loginTypeId);
        return localConfig == null ? false : localConfig.isLocalSupport(context);
    }


    /***
     * 获取通用的默认配置
     *
     * @return 适用于全球和中国的其中一个
     */
    public final String getCommonDefaultConfig() {
        //Default兜底
        if (!DeviceInfo2.isOverseas()) {
            // Domestic devices get phone as main with password and verificationCode, plus email as
            // second; overseas devices get email as main, with phone as second using password
            // only.
            LogUtil2.logInfoTagged("LoginConfigRepo", "getCommDefaultConfig use cn");
            return "{\"mainValidationConfig\":{\"id\":\"phone\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]}]}";

        } else {
            LogUtil2.logInfoTagged("LoginConfigRepo", "getCommDefaultConfig use exp");
            return "{\"mainValidationConfig\":{\"id\":\"email\",\"validateTypes\":[\"password\",\"verificationCode\"]},\"secondValidationConfigs\":[{\"id\":\"phone\",\"validateTypes\":[\"password\"]}]}";

        }
    }

    @Override
    public String tagName() {
        return "LoginConfigRepo";
    }

    /**
     * Returning true makes the base class request the loginConfig endpoint.
     */
    @Override
    public boolean isLogin() {
        return true;
    }
}

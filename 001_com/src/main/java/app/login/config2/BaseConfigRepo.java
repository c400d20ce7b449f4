/*
 * Fetches the login or register configuration from the server and checks it against what the
 * client supports locally. When anything fails, it falls back to a default built from the
 * subclass's JSON. loadLoginConfig builds one request parameter map from every local config plus
 * SIM IMSIs, and uses isLogin to pick the endpoint. The response then passes a fixed chain of
 * checks on the main type; each rejection records a trace event with its own reason and returns
 * getDefaultConfig. Subclasses supply the local config map, the local support test, the default
 * JSON, the title text and the log tag, and fillTypeConfig runs on each type config before it is
 * checked.
 */
package app.login.config2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.os.TelEntity;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigResult;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LocalSupportValidTypeConfig;
import com.platform.account.sign.config.bean.LoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import collection.CollectionUtils;
import app.common.io.DeviceInfo2;
import app.common.io.TelephonyManagerUtils;
import account.nearlog.LogUtil2;
import loginregister2.LoginRegisterErrors;
import account.net.RetrofitCallHelper;
import retrofit2.Call;
import app.trace.AcTraceManager;
import app.util4.JsonUtils;

public abstract class BaseConfigRepo implements LoginConfigSource {
    /**
     * Computed once during construction by calling the subclass's tagName, so an override must not
     * depend on subclass fields, which are not yet set at that point; the shown overrides return
     * string literals.
     */
    public final String logTag = tagName();


    /**
     * 请求服务器接口获取配置
     */
    @Override
    public GetLoginRegisterConfigData loadLoginConfig(
            Application context,
            LoginRegisterSourceInfo loginRegisterSource) {

        // Shared request map: each local config adds its own parameters here, and the same map is
        // later passed to getDefaultConfig so the subclass's choice of default JSON can inspect
        // what was sent.
        Map<String, Object> loginRegisterConfigParams = new HashMap<>();
        loginRegisterConfigParams.put("availableThirdApps", new ArrayList<>());

        final HashMap<String, ILoginRegisterLocalConfig> localConfigs = getLocalConfigs();
        // Every entry of the subclass's local config map gets a chance to add parameters in
        // HashMap iteration order, so if two configs write the same key, whichever runs last wins.
        for (Map.Entry<String, ILoginRegisterLocalConfig> entry : localConfigs.entrySet()) {
            final ILoginRegisterLocalConfig value = entry.getValue();
            value.fillRequestParam(context, loginRegisterSource, loginRegisterConfigParams);
        }

        //全球的不获取Imsi
        final ArrayList<String> imsis = new ArrayList<>();
        // IMSIs are gathered only on domestic devices with a non-null context; null entities and
        // empty IMSIs are skipped, so two SIMs where one IMSI is empty give a one-element list.
        if (!DeviceInfo2.isOverseas() && context != null) {
            final List<TelEntity> telEntities = TelephonyManagerUtils.getTelEntities(context);
            if (!telEntities.isEmpty()) {
                for (TelEntity telEntity : telEntities) {
                    if (telEntity != null && !TextUtils.isEmpty(telEntity.imsi)) {
                        imsis.add(telEntity.imsi);
                    }
                }
            }
        }
        // The imsis key is left out entirely rather than sent as an empty list.
        if (!imsis.isEmpty()) {
            loginRegisterConfigParams.put("imsis", imsis);
        }
        // 记录当前接口的耗时
        // 获取不到serverConfig or MainLoginTypeConfig or MainLoginTypeConfig.getValidTypes() == null或者为空时直接获取本地兜底数据
        long startLoadingTime = System.currentTimeMillis();
        final boolean isLogin = isLogin();
        final AcSourceInfo sourceInfo = loginRegisterSource.getSourceInfo();
        LogUtil2.logInfoTagged("LoginConfigNetSource", "getLoginRegisterConfig" + " isLogin:" + isLogin + ", requestParams:" + loginRegisterConfigParams);

        long startTime = System.currentTimeMillis();
        LogUtil2.logInfoTagged("LoginConfigNetSource", "getLoginRegisterConfig start");
        // isLogin selects the endpoint: true calls loginConfig and false calls registerConfig,
        // both with the same parameter map.
        Call<AcNetResponse<GetLoginRegisterConfigData, Object>> call = isLogin
                ? RetrofitCallHelper.InstanceHolder.INSTANCE.createService(LoginRegisterNetService.class).loginConfig(loginRegisterConfigParams)
                : RetrofitCallHelper.InstanceHolder.INSTANCE.createService(LoginRegisterNetService.class).registerConfig(loginRegisterConfigParams);
        // The response is returned directly rather than through a callback, and is wrapped into a
        // GetLoginRegisterConfigResult so the checks below only look at its chain error.
        AcNetResponse<GetLoginRegisterConfigData, Object> acNetResponse = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(call, sourceInfo);
        GetLoginRegisterConfigResult configResult;
        // A failed response becomes a configLoadFail error carrying the server code and, when
        // present, the error message; a successful response with null data becomes configDataNull;
        // only non-null data counts as success.
        if (!acNetResponse.isSuccess()) {
            //请求失败
            String errorMsg = "getLoginRegisterConfig fail isLogin " + isLogin + ", " + acNetResponse.getCode();
            if (acNetResponse.getError() != null) {
                errorMsg += ", " + acNetResponse.getError().getMessage();
            }
            LogUtil2.logWarningTagged("LoginConfigNetSource", errorMsg);
            LoginRegisterChainError loginRegisterChainError = LoginRegisterChainError.format(LoginRegisterErrors.configLoadFail, errorMsg);
            loginRegisterChainError.setServerErrorCode(acNetResponse.getCode());
            configResult = new GetLoginRegisterConfigResult(loginRegisterChainError);

        } else {
            // This cost is measured from just before the call was built and only feeds the log
            // line below; the cost sent to tracing is measured from startLoadingTime.
            long requestCostTime = System.currentTimeMillis() - startTime;
            //获取成功
            final GetLoginRegisterConfigData getLoginRegisterConfigData = acNetResponse.getData();
            if (getLoginRegisterConfigData == null) {
                LogUtil2.logWarningTagged("LoginConfigNetSource", "getLoginRegisterConfig getLoginRegisterConfigResult is null isLogin:" + isLogin + ", cost:" + requestCostTime);
                configResult = new GetLoginRegisterConfigResult(LoginRegisterErrors.configDataNull);
            } else {
                LogUtil2.logInfoTagged("LoginConfigNetSource", "getLoginRegisterConfig success cost:" + requestCostTime + ", isLogin:" + isLogin);
                configResult = new GetLoginRegisterConfigResult(LoginRegisterErrors.success, getLoginRegisterConfigData);
            }
        }
        long endLoadingTime = System.currentTimeMillis();
        // Covers the parameter logging plus the request; this is the value reported in every trace
        // event below.
        long requestCostTime = endLoadingTime - startLoadingTime;
        LogUtil2.logInfoTagged(logTag, "requestCostTime = " + requestCostTime);
        LoginRegisterChainError loginRegisterChainError = configResult.getLoginRegisterChainError();

        //请求接口失败
        if (!loginRegisterChainError.isSuccess()) {
            LogUtil2.logWarningTagged(logTag, "loadLoginConfig getLoginConfigResult is null, or timeout ");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(loginRegisterSource.getSourceInfo(), null
                    , CollectionUtils.buildConfigTraceMap("fail",
                            "false",
                            "request_fail",
                            String.valueOf(loginRegisterChainError.getServerErrorCode()),
                            loginRegisterChainError.getInnerErrorMsg(),
                            String.valueOf(requestCostTime)));
            return getDefaultConfig(context, loginRegisterConfigParams, loginRegisterSource);
        }

        //解析数据
        final GetLoginRegisterConfigData getLoginRegisterConfigData = configResult.getGetLoginRegisterConfigData();
        // 后台配置的MainLoginTypeConfig为空
        if (getLoginRegisterConfigData.getMainLoginTypeConfig() == null) {
            LogUtil2.logWarningTagged(logTag, "loadLoginConfig getLoginConfigResult.getMainLoginTypeConfig() is null");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(loginRegisterSource.getSourceInfo(), null
                    , CollectionUtils.buildConfigTraceMap("fail",
                            "false",
                            "main_null",
                            "",
                            "",
                            String.valueOf(requestCostTime)));
            return getDefaultConfig(context, loginRegisterConfigParams, loginRegisterSource);
        }

        //主登录方式本地不支持时使用本地默认兜底
        final LoginRegisterTypeConfig mainLoginRegisterTypeConfig = getLoginRegisterConfigData.getMainLoginTypeConfig();
        // Filled before the support checks, so isValidTypesSupported sees the valid type list
        // already cut to at most two entries.
        fillTypeConfig(context, mainLoginRegisterTypeConfig);
        if (!isLocalSupport(context, mainLoginRegisterTypeConfig.getId())) {
            LogUtil2.logWarningTagged(logTag, "loadLoginConfig mainLoginRegisterTypeConfig not support " + mainLoginRegisterTypeConfig.getId());
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(loginRegisterSource.getSourceInfo(), null
                    , CollectionUtils.buildConfigTraceMap("fail",
                            "false",
                            "main_local_not_support",
                            "",
                            "",
                            String.valueOf(requestCostTime)));
            return getDefaultConfig(context, loginRegisterConfigParams, loginRegisterSource);
        }
        if (!mainLoginRegisterTypeConfig.isSupportMain()) {
            LogUtil2.logWarningTagged(logTag, "loadLoginConfig mainLoginRegisterTypeConfig.isSupportMain not support " + mainLoginRegisterTypeConfig.getId());
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(loginRegisterSource.getSourceInfo(), null
                    , CollectionUtils.buildConfigTraceMap("fail",
                            "false",
                            "main_supportmain_false",
                            "",
                            "",
                            String.valueOf(requestCostTime)));
            return getDefaultConfig(context, loginRegisterConfigParams, loginRegisterSource);
        }
        if (!isValidTypesSupported(mainLoginRegisterTypeConfig)) {
            LogUtil2.logWarningTagged(logTag, "loadLoginConfig mainLoginRegisterTypeConfig ValidTypes not support "
                    + mainLoginRegisterTypeConfig.getValidTypes());
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(loginRegisterSource.getSourceInfo(), null
                    , CollectionUtils.buildConfigTraceMap("fail",
                            "false",
                            "main_validate_not_support",
                            "",
                            "",
                            String.valueOf(requestCostTime)));
            return getDefaultConfig(context, loginRegisterConfigParams, loginRegisterSource);
        }


        //配置成功记录事件
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(loginRegisterSource.getSourceInfo(), null
                , CollectionUtils.buildConfigTraceMap("success",
                        "false",
                        "",
                        "",
                        "",
                        String.valueOf(requestCostTime)));

        //成功是标题和描述信息
        fillTitleInfo(context, getLoginRegisterConfigData.getLoginTitleInfo());

        //填充android端的描述信息
        final List<LoginRegisterTypeConfig> listSecondTypeConfig = getLoginRegisterConfigData.getSecondLoginTypeConfigs();
        final ArrayList<LoginRegisterTypeConfig> secondTypeConfigs = new ArrayList<>();
        // Second types are filtered instead of causing a fallback: each is filled, then kept only
        // if it is locally supported, its valid types pass, and it is flagged as usable as second.
        // For example, three server entries with one locally unsupported leave two.
        for (LoginRegisterTypeConfig secondTypeConfig : listSecondTypeConfig) {
            fillTypeConfig(context, secondTypeConfig);
            //如果支持该配置 且isSupportSecond
            if (isLocalSupport(context, secondTypeConfig.getId())
                    && isValidTypesSupported(secondTypeConfig)
                    && secondTypeConfig.isSupportSecond()) {
                secondTypeConfigs.add(secondTypeConfig);
            }
        }
        // The filtered list replaces the server's list in the same data object that is returned.
        getLoginRegisterConfigData.setSecondLoginTypeConfigs(secondTypeConfigs);
        return getLoginRegisterConfigData;
    }

    /**
     * 填充LoginRegisterTypeConfig的值
     */
    public void fillTypeConfig(Application context, LoginRegisterTypeConfig typeConfig) {
        //填充validTypes最多保留两个值
        List<String> validTypes = typeConfig.getValidTypes();
        // Keeps only the first two valid types: [password, verificationCode, x] becomes [password,
        // verificationCode]; lists of two or fewer are left as they are.
        if (validTypes.size() > 2) {
            final ArrayList<String> newValidTypes = new ArrayList<>();
            newValidTypes.add(validTypes.get(0));
            newValidTypes.add(validTypes.get(1));
            typeConfig.setLoginValidTypes(newValidTypes);
        }

        //添加上本地的配置数据值

        final ILoginRegisterLocalConfig localSupportTypeConfig = getLocalConfig(typeConfig.getId());
        // An id with no local config is only logged and stays without one; in the server path,
        // isLocalSupport in the shown subclasses then rejects such an id.
        if (localSupportTypeConfig == null) {
            LogUtil2.logWarningTagged(logTag, "fillLoginTypeConfig localSupportTypeConfig == null, loginTypeConfig:" + typeConfig.getId());
            return;
        }
        typeConfig.setLocalConfig(localSupportTypeConfig);
    }


    /**
     * Default兜底处理
     */
    public final GetLoginRegisterConfigData getDefaultConfig(Application context,
                                                         Map<String, Object> loginRegisterConfigParams,
                                                         LoginRegisterSourceInfo loginRegisterSource) {
        // The default comes from the subclass's JSON, which may depend on the request parameters
        // and source; if parsing gives null, a default_config_error trace is recorded and null is
        // returned to the caller.
        final String localDefaultLoginJson = getDefaultConfigJson(loginRegisterConfigParams, loginRegisterSource);
        GetLoginRegisterConfigData getLoginRegisterConfigData = JsonUtils.stringToClass(localDefaultLoginJson, GetLoginRegisterConfigData.class);
        if (getLoginRegisterConfigData == null) {
            LogUtil2.logWarningTagged(logTag, "getLocalDefaultLoginConfig JsonUtil.stringToClass null");
            HashMap<String, String> traceMap = new HashMap<>(3);
            traceMap.put("log_tag", "account_login_register");
            traceMap.put("event_id", "default_config_error");
            traceMap.put("type", "error");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(loginRegisterSource.getSourceInfo(), null
                    , Collections.unmodifiableMap(traceMap));
            return null;
        }

        //填充标题信息
        final LoginRegisterTitleInfo info = new LoginRegisterTitleInfo();
        fillTitleInfo(context, info);
        getLoginRegisterConfigData.setLoginTitleInfo(info);

        //添加描述信息
        LoginRegisterTypeConfig mainTypeConfig = getLoginRegisterConfigData.getMainLoginTypeConfig();
        fillTypeConfig(context, mainTypeConfig);
        getLoginRegisterConfigData.setMainLoginTypeConfig(mainTypeConfig);
        final List<LoginRegisterTypeConfig> secondLoginTypeConfigs = getLoginRegisterConfigData.getSecondLoginTypeConfigs();
        for (LoginRegisterTypeConfig secondLoginTypeConfig : secondLoginTypeConfigs) {
            fillTypeConfig(context, secondLoginTypeConfig);
        }

        getLoginRegisterConfigData.setSecondLoginTypeConfigs(secondLoginTypeConfigs);
        return getLoginRegisterConfigData;
    }

    /**
     * 获取本地兜底的配置
     *
     * @param loginRegisterSource 登录注册数据源
     * @return 本地json配置
     */
    public abstract String getDefaultConfigJson(Map<String, Object> loginRegisterConfigParams, LoginRegisterSourceInfo loginRegisterSource);

    /**
     * 判断本地是否支持该登录类型
     *
     * @param context        上下文对象
     * @param loginTypeId 登录类型
     * @return true：支持, false:不支持
     */
    public abstract boolean isLocalSupport(Context context, String loginTypeId);

    /**
     * 赋值相关信息使用的
     *
     * @param loginTypeId 登录类型
     */
    public abstract ILoginRegisterLocalConfig getLocalConfig(String loginTypeId);

    /**
     * 获取客户端支持的配置信息
     *
     * @see ILoginRegisterLocalConfig
     */
    public abstract HashMap<String, ILoginRegisterLocalConfig> getLocalConfigs();

    public abstract String tagName();

    /**
     * 检查登录的验证方式是否支持
     *
     * @param serverConfig 登录配置
     * @return true:支持; false: 不支持
     */
    public final boolean isValidTypesSupported(LoginRegisterTypeConfig serverConfig) {
        final LocalSupportValidTypeConfig validTypeConfig = serverConfig.getLocalSupportValidTypeConfig();
        // When the local config does not ask for a check, the server's valid types are replaced
        // with an empty list and the type is accepted.
        if (!validTypeConfig.isCheckLocalValidType()) {
            //如果不判断类型，直接返回true
            serverConfig.setLoginValidTypes(new ArrayList<>());
            return true;
        }
        final List<String> serverValidTypes = serverConfig.getValidTypes();
        // Once checking is on, a null or empty server list fails.
        if (serverValidTypes == null || serverValidTypes.isEmpty()) {
            //服务器空配置的
            LogUtil2.logWarningTagged(logTag, "isValidTypesSupport serverValidTypes is null or empty serverValidTypes:" + serverValidTypes);
            return false;
        }
        final String[] supportValidTypes = validTypeConfig.getSupportValidTypes();
        // Example: server types [password, verificationCode] with local support [verificationCode]
        // count one match and pass; server types [qr] with the same support count zero and fail.
        // Duplicates can push the count past the list size, but only zero matters.
        int supportSize = 0;
        for (String serverValidType : serverValidTypes) {
            for (String androidValidType : supportValidTypes) {
                if (androidValidType.equals(serverValidType)) {
                    supportSize = supportSize + 1;
                }
            }
        }
        if (supportSize == 0) {
            //服务器的验证方式本地都不支持
            LogUtil2.logWarningTagged(logTag, "isValidTypesSupport supportSize == 0 validTypes:" + serverValidTypes);
            return false;
        }
        return true;
    }
}

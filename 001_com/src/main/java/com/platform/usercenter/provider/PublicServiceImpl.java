/*
 * Serves H5 pages' needs from the app: request building, config strings, foreground state, common
 * request headers, the activity registry and the base URL. Most methods pass straight on to one
 * helper; getCommonHeaders is the only one that combines several.
 */
package com.platform.usercenter.provider;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.net.EnvConfig;
import com.platform.usercenter.net.RequestFactory;
import com.platform.usercenter.net.RequestParams;
import com.platform.usercenter.tools.datastructure.StringUtil;
import config.ConfigManager;
import foreground.AppForegroundUtil;
import request.RequestBuilder;
import header.SignatureUtil;
import header.TokenHeaderUtil;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description H5 依赖接口
 */
@Route(path = "/PublicService/provider")
public class PublicServiceImpl implements IPublicServiceProvider {

    @Override
    public void init(Context context) {
    }

    /**
     * 构造request
     */
    @Override
    public RequestBuilder.Request buildRequest(String url, boolean isBackgroundTask) {
        return RequestFactory.build(url, isBackgroundTask);
    }

    @Override
    public String getConfigString(String key) {
        // Unknown keys give "".
        return ConfigManager.getInstance().getValue(key, "", String.class);
    }

    @Override
    public boolean isForeground() {
        return AppForegroundUtil.isAppForeground();
    }

    @Override
    public Map<String, String> getCommonHeaders() {

        // One params object is shared by both header builders so both work from the same request
        // data.
        RequestParams params = new RequestParams();
        Map<String, String> header = SignatureUtil.buildSignedHeaders(AppContextHolder.context, params);
        HashMap<String, String> tokenHeader = TokenHeaderUtil.buildTokenHeaders(AppContextHolder.context,
                params);
        // When the signed map is null, the token headers are dropped too and null is returned.
        if (header != null) {
            // putAll lets a token header replace a signed header with the same name.
            header.putAll(tokenHeader);
            String env = EnvConfig.getEnv();
            // X-Env is sent only when an environment is set and H5GrayEnable is on.
            if (!StringUtil.isEmpty(env)) {//非正式环境
                boolean enable = ConfigManager.getInstance().getValue("H5GrayEnable", false, Boolean.class);
                if (enable) {
                    header.put("X-Env", env); // 灰度环境
                }
            }
        }

        return header;
    }

    @Override
    public RequestBuilder.Request createRequest(String url) {
        // Always builds a foreground request.
        return buildRequest(url, false);
    }

    @Override
    public boolean existActivity() {
        return ActivityManager.existActivity();
    }

    @Override
    public SparseArray<List<Reference<Activity>>> getCreateActivity() {
        // Returns the registry map itself, so callers see later changes and any change they make
        // reaches the registry.
        return ActivityManager.mCreatActivityMap;
    }

    @Override
    public String getBaseUrl() {
        return UrlBuilder.getBaseUrl();
    }

}

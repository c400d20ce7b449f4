/*
 * Resolves a web page URL by type. getUrl first looks in a type-to-URL JSON map stored in shared
 * preferences; on a miss it calls updateUrlConfig. updateUrlConfig sends the stored version to the
 * server in a call that blocks the calling thread, and saves a newer map together with its
 * version. cachedUrlConfig turns the stored JSON back into a map with Gson. Each lookup records a
 * request trace event and an outcome trace event, and an unresolved type yields an empty string
 * rather than null.
 */
package urlconfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionRequest;
import com.platform.account.configcenter.api.bean.AcGetUrlByVersionResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import account.prefs2.AcPreferenceUtil;
import app.component.ProviderRouter;
import app.network.api.UrlApi;
import app.trace.AcTraceManager;
import app.util.CommonUtils;

import java.util.Map;

public class UrlConfigManager {
    /**
     * The Retrofit service is created once per manager and is used only for
     * getBusinessUrlConfigurations.
     */
    public final UrlApi urlService;

    public UrlConfigManager() {
        urlService = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(UrlApi.class);
    }

    public String getUrl(String type, AcSourceInfo sourceInfo) {
        // The request event is recorded before any lookup, so it is logged whether or not a URL is
        // found.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.h5UrlRequestEvent(type));
        String url = "";
        // The lookup uses the context held by ProviderRouter, not one from the caller.
        Context context = ProviderRouter.InstanceHolder.instance.context;
        LogUtil2.logVerboseTagged("b", "get url by cache");
        Map<String, String> mUrlConfig = cachedUrlConfig(context);
        // When nothing is stored or the JSON fails to parse, an empty map stands in, so the checks
        // below need no null case.
        if (null == mUrlConfig) {
            mUrlConfig = new ArrayMap<>(0);
        }
        // A stored value that is null or empty still counts as a miss below. For example, a cache
        // of {"help": ""} with type "help" still asks the server.
        if (mUrlConfig != null && !mUrlConfig.isEmpty() && mUrlConfig.containsKey(type)) {
            LogUtil2.logVerboseTagged("b", "has url from cache");
            url = mUrlConfig.get(type);
        }
        // Example: with cache {"help":"x"} and type "about", url stays empty, so the server is
        // asked, and only a returned map containing "about" fills it.
        if (TextUtils.isEmpty(url)) {
            Map<String, String> tempUrls = updateUrlConfig(sourceInfo);
            if (!tempUrls.isEmpty() && tempUrls.containsKey(type)) {
                url = tempUrls.get(type);
            }
        }
        // Both outcomes are traced: a failure carries a fixed error code and message with an empty
        // URL, and a success carries "200" with the URL.
        if (TextUtils.isEmpty(url)) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.h5UrlResponseEvent("fail", String.valueOf(-302001), "get url is null", type, ""));
            LogUtil2.logVerboseTagged("AcGetUrlConfigIm", "getUrl failtype=" + type + ", message = " + "get url is null");
            // Replaces a null map value with "", so this method never returns null.
            url = "";
        } else {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.h5UrlResponseEvent("success", "200", "", type, url));
            LogUtil2.logVerboseTagged("AcGetUrlConfigIm", "getUrl successtype=" + type + ", url = " + url);
        }
        return url;
    }

    /** The stored map, null when none is stored. Unparseable cached JSON is logged and treated like an empty cache. */
    private static Map<String, String> cachedUrlConfig(Context context) {
        // The empty default means nothing is stored, and the method then returns null without
        // parsing.
        String mUrlContent = AcPreferenceUtil.getString(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "key_h5_url_config_content", "");
        if (!TextUtils.isEmpty(mUrlContent)) {
            try {
                // The TypeToken subclass supplies the generic Map<String, String> type that Gson
                // needs to build the map.
                UrlConfigTypeToken typeToken = new UrlConfigTypeToken();
                return new Gson().fromJson(mUrlContent, typeToken.getType());
            } catch (Exception e) {
                LogUtil2.logWarning(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Sends the stored version, -1 when none is saved. The server map is stored and returned only
     * for a positive version and a non-empty map; a 304 returns the stored map. Otherwise an empty
     * map is returned and stored values stay unchanged.
     */
    public Map<String, String> updateUrlConfig(AcSourceInfo sourceInfo) {
        Context context = ProviderRouter.InstanceHolder.instance.context;
        // 获取当前urlconfig的version
        int version = AcPreferenceUtil.getInt(context, "key_h5_url_config_version", -1);
        LogUtil2.logVerboseTagged("b", "updateUrlConfig version = " + version);
        AcGetUrlByVersionRequest body = new AcGetUrlByVersionRequest(version);
        AcNetResponse<AcGetUrlByVersionResponse, Object> response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(urlService.getBusinessUrlConfigurations(body), sourceInfo);
        // A missing response, a failed response or one without data all skip the save and go on to
        // the 304 check.
        if (null != response && response.isSuccess() && response.getData() != null) {
            LogUtil2.logVerboseTagged("b", "updateUrlConfig response data not null");
            // 数据有更新
            AcGetUrlByVersionResponse responseData = response.getData();
            Map<String, String> mUrlConfig = responseData.getBusinessUrlConfig();
            int tempVersion = responseData.getVersion();
            // A reply with version 0 or below, or with a null or empty map, is not stored, so it
            // cannot replace the cached map. For example, version 5 with {} keeps the old version
            // and content.
            if (tempVersion > 0 && mUrlConfig != null && !mUrlConfig.isEmpty()) {
                LogUtil2.logVerboseTagged("b", "updateUrlConfig sava url response");
                // 保存缓存
                AcPreferenceUtil.putInt(context, "key_h5_url_config_version", tempVersion);
                // The same map as mUrlConfig, already checked above to be non-null and non-empty.
                Map<String, String> content = responseData.getBusinessUrlConfig();
                if (null != content && !content.isEmpty()) {
                    try {
                        AcPreferenceUtil.putString(context, "key_h5_url_config_content", new Gson().toJson(content));
                    } catch (Exception e) {
                        LogUtil2.logExceptionTagged("b", e);
                    }
                }
                // Returns the server's map object itself, not the copy just written to
                // preferences.
                return mUrlConfig;
            }
        }
        // A 304 gives the stored map: a fetch that ran meanwhile may have stored it after getUrl
        // read the cache. Any other failure yields an empty map, so getUrl then returns "".
        if (null != response && response.getCode() == 304) {
            // 数据无更新, 用缓存数据
            LogUtil2.logVerboseTagged("b", "updateUrlConfig source not modify,cache valid");
            Map<String, String> cached = cachedUrlConfig(context);
            // A 304 with nothing stored, or with stored JSON that no longer parses, still ends in
            // the empty map.
            if (cached != null) {
                return cached;
            }
        }
        LogUtil2.logVerboseTagged("b", "updateUrlConfig url is empty");
        return new ArrayMap<>(0);
    }
}

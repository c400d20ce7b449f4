/*
 * Resolves config values and URLs for account flows, using a fixed table of ids and URLs fetched
 * by type from a UrlConfigManager. getVerifyUrlBySceneId fills a verification URL template with a
 * scene id and the device language tag. When none is configured, it falls back to a built-in
 * template.
 */
package app.account.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.account.base.data.AcSourceInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import account.nearlog.LogUtil2;
import app.common.io.DeviceInfo2;
import debug.AcDebugFlags;
import urlconfig.UrlConfigManager;

public class ConfigHelper {
    public UrlConfigManager configRepository = new UrlConfigManager();

    // Looks up the id stored for the given key in the built-in table.
    public String getConfigValue(String key) {
        // The table is parsed with Gson on every call, and a key that is not in it returns null.
        return (String) ((Map) new Gson().fromJson("{\"LogoutCloseFindPhone\":\"J2A1XmPX5tapvxXCUi4y\",\"LogoutDeleteUserData\":\"54hrM2y3DFwFWf4uLNLX\",\"LogoutDefault\":\"6mHe2k1CqhMXxLjXWsYw\",\"LogoutWithExpiredToken\":\"HDzLNuBqpBa8zn9zv2R7\",\"bindKouKou\":\"CGLnSfegPACWVTvcBrhU\",\"bindWechat\":\"YH4FAgk6N4154du8ia1s\",\"bindGoogle\":\"S5uQ8HWGNsC9dvJBw6fq\",\"bindLine\":\"LLCYS69CGKEGAvZ1JBQC\",\"unbindKouKou\":\"X1pqjwm6V6YgMwz9Zsdb\",\"unbindWechat\":\"FkwC5HXooUQSXcRH6S1s\",\"unbindGoogle\":\"Y8o9kRHVpicMjrW9zNCP\",\"unbindLine\":\"Wd9rqF236ezE4sh8aLaD\",\"bindWAuth\":\"RYyej4mvSv9bNCmA6vhw\",\"unbindWAuth\":\"LThiEB9FFCqT1ygUB1U7\"}", new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
        }.getType())).get(key);
    }

    public String getConfigValueBySource(String type, AcSourceInfo acSourceInfo) {
        return this.configRepository.getUrl(type, acSourceInfo);
    }

    public String getVerifyUrlBySceneId(String sceneId, AcSourceInfo acSourceInfo, Context context) {
        String url = this.configRepository.getUrl("verificationUrl", acSourceInfo);
        // Both null and empty URLs trigger the fallback, since TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(url)) {
            LogUtil2.logWarningTagged("ei.a", "getVerUrlBySceneIdSyc: url is null,use fallback url!");
            url = AcDebugFlags.getBaseUrl() + "identify-engine-hybrid?sceneId=%s&region=%s";
        }
        // The template takes the scene id first and the language tag second; with the fallback,
        // sceneId abc gives sceneId=abc and the tag fills region.
        return String.format(Locale.US, url, sceneId, DeviceInfo2.getLanguageTag(context));
    }
}

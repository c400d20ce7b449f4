/*
 * Builds agreement and privacy page URLs from format strings kept in the config center, filling
 * each with a country directory and the device language tag. The directory comes from a JSON map
 * in the "urlCountryPath" setting. A built-in map stands in when that setting is absent or
 * unreadable, and a region default sits behind both. init looks up the oversea op provider once
 * and records whether it resolved. That flag then picks the "Op" setting keys for the user term
 * and privacy URLs, so until init has run those URLs read the plain keys.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.usercenter.ac.support.protocol.ProtocolProvider;
import com.platform.usercenter.utils.EUConfigurations;
import signing.StringCipherUtil;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.configcenter.UcConfigManager;
import log.Logger;
import account.AccountInfo2;
import router.core.Router;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/apk/protocolHelper")
public class ProtocolConfigProvider implements ProtocolProvider, IProvider,
        com.platform.usercenter.account.support.protocol.IProtocol {

    /**
     * Set only by init; stays false if the route lookup throws or returns null.
     */
    private boolean opProviderAvailable = false;

    /**
     * 非国内，默认目录:europe/oversea
     */
    private String getDefaultRegionPath() {
        // Empty when not running as the user center; otherwise "europe/" inside the EU and
        // "oversea/" elsewhere.
        return !AccountInfo2.isUserCentor ? "" : (EUConfigurations.isEU() ? "europe/" : "oversea/");
    }

    private JSONObject getCountryPathMap() {
        UcConfigManager configManager = UcConfigManager.getInstance();
        JSONObject map = null;
        // A missing or malformed setting makes the parse below throw; the exception is only logged
        // and the built-in map is used instead.
        String countryPath = configManager.getValue("urlCountryPath", null, String.class);
        try {
            map = new JSONObject(countryPath);
        } catch (Exception e) {
            Logger.warn(e.getMessage());
        }

        // In the fallback map the "OTHER" entry sends every region without an entry of its own to
        // "oversea/".
        if (map == null) {
            try {
                map = new JSONObject();
                map.put("", "");
                map.put("", "europe/");
                map.put("OTHER", "oversea/");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * 格式化url ：国家目录、语言
     */
    private String formatUrl(String format) {
        // The format's first placeholder gets the country path and the second gets the language
        // tag; e.g. "%sterms_%s.html" with "oversea/" and "en-US" gives
        // "oversea/terms_en-US.html".
        return String.format(Locale.US, format, getCountryPath(), UCDeviceInfoUtil.getLanguageTag());
    }

    @Override
    public String getCreditMarketPrivacyUrl() {
        String url = UcConfigManager.getInstance()
                .getValue("creditMarketPrivacyUrl", StringCipherUtil.decodeString("",8), String.class);
        return formatUrl(url);
    }

    /**
     * 国内目录：
     * 海外目录 oversea
     */
    public String getCountryPath() {
        // Lookup order: the EU entry when the device is in the EU and the map has one, then the
        // entry for the current region, then "OTHER", then the default region path.
        JSONObject jsCountryMap = getCountryPathMap();
        String countryCode = UCDeviceInfoUtil.getCurRegion();
        if (jsCountryMap == null) {
            return getDefaultRegionPath();
        }
        if (EUConfigurations.isEU() && jsCountryMap.has("")) {
            return jsCountryMap.optString("", "europe/");
        }
        // The null fallback lets an unmapped region be told apart from a mapped one, so it can
        // drop through to "OTHER".
        String pathValue = jsCountryMap.optString(countryCode, null);
        if (pathValue == null) {
            String otherPathValue = jsCountryMap.optString("OTHER", null);
            return otherPathValue == null ? getDefaultRegionPath() : otherPathValue;
        }
        return pathValue;

    }

    @Override
    public void init(Context context) {
        IDiffOverseaOpProvider provider = null;
        try {
            // A failed lookup is only logged, so an absent module just leaves the flag false.
            provider = (IDiffOverseaOpProvider) Router.getInstance().build("/diff_account_oversea/oversea_op").navigation();
        } catch (Exception e) {
            Logger.debug("ProtocolConfigProvider", e.getMessage());
        }
        opProviderAvailable = provider != null;
    }

    /**
     * 用户协议URL
     */
    @Override
    public String getUserTermUrl() {
        return opProviderAvailable
                ? formatUrl(UcConfigManager.getInstance().getValue("userTermUrlOp", StringCipherUtil.decodeString("",8), String.class))
                : formatUrl(UcConfigManager.getInstance().getValue("userTermUrl", StringCipherUtil.decodeString("",8), String.class));
    }

    /**
     * 隐私政策Url
     */
    @Override
    public String getPrivacyPolicyUrl() {
        return opProviderAvailable
                ? formatUrl(UcConfigManager.getInstance().getValue("privacyPolicyTermUrlOp", StringCipherUtil.decodeString("",8), String.class))
                : formatUrl(UcConfigManager.getInstance().getValue("privacyPolicyTermUrl", StringCipherUtil.decodeString("",8), String.class));
    }

    // The older callers (ProtocolManager) reach this route under IProtocol: each of its methods hands on to
    // the member above that gives the same page, or reads the page's setting the same way.
    @Override
    public String getShowRegisterTermPage(String pageKey) {
        // pageKey is used as the setting name itself; an unknown key yields "", which formats to
        // "".
        return formatUrl(UcConfigManager.getInstance().getValue(pageKey, "", String.class));
    }

    @Override
    public String getUserTerm() {
        return getUserTermUrl();
    }

    @Override
    public String getPrivacyPolicyTerm() {
        return getPrivacyPolicyUrl();
    }

    @Override
    public String getCreditMarketPrivacy() {
        return getCreditMarketPrivacyUrl();
    }

    @Override
    public String getCtaPrivacyPolicyTerm() {
        return formatUrl(UcConfigManager.getInstance().getValue("privacyPolicyTermUrl2", "", String.class));
    }

    @Override
    public String getMoreAboutFamilyShare() {
        return formatUrl(UcConfigManager.getInstance().getValue("moreAboutFamilyShareUrl", "", String.class));
    }
}

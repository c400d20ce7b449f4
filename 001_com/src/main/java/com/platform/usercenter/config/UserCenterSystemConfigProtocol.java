package com.platform.usercenter.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号系统配置
 **/

public class UserCenterSystemConfigProtocol extends BaseAsyncProtocol<CommonResponse<UserCenterSystemConfigProtocol.SystemConfigResult>> {

    /**
     * Holds the last config parsed from the network, from stored JSON or from a bundled asset. It
     * stays null until one of those parses.
     */
    private static SystemConfigResult cachedConfig;
    private static List<ConfigListener> configListeners;

    /** Told of each config that the network delivers. */
    public interface ConfigListener {
        void onConfigUpdate(SystemConfigResult config);
    }

    @Override
    protected void parseData(String result) {
        // Only a successful response carrying data replaces the cache. Failures and empty data
        // leave the previous cache and stored copy untouched.
        response = CommonResponse.fromJson(result, new TypeToken<CommonResponse<SystemConfigResult>>() {
        }.getType());
        if (response != null && response.isSuccess() && response.data != null) {
            // Marks the config as fetched from the network rather than loaded from storage or an
            // asset.
            response.data.netWorkData = true;
            cachedConfig = response.data;
            // The config is persisted before listeners run, so they see it both cached and stored.
            SPreferenceCommonHelper.setString(BaseApp.mContext, KEY_SYSTEM_CONFIG, JsonUtils.toJson(response.data));
            if (configListeners != null && configListeners.size() > 0) {
                for (ConfigListener listener : configListeners) {
                    listener.onConfigUpdate(cachedConfig);
                }
            }
        }
    }

    public static void requestConfig() {
        SystemConfigParam param = new SystemConfigParam();
        UserCenterSystemConfigProtocol protocol = new UserCenterSystemConfigProtocol();

        // The class hash code serves as the request tag. Both callbacks are empty; the cache is
        // updated in parseData instead.
        protocol.sendRequestByJson(UserCenterSystemConfigProtocol.class.hashCode(), param, new NetworkCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((CommonResponse) response);
            }

            public void handleResponse(CommonResponse<SystemConfigResult> response) {
            }

            @Override
            public void onFail(int failCode) {
            }
        });
    }

    /**
     * Loads the config lazily on first use. Returns false when no config can be parsed.
     */
    public static boolean isUpgradeByMarket2(boolean isExp) {
        if (cachedConfig == null) {
            loadConfig();
        }
        if (cachedConfig == null) {
            return false;
        }
        return cachedConfig.isUpgradeByMarket(isExp);
    }

    public static boolean needSkipCloudGuide2(String packageName) {
        if (cachedConfig == null) {
            loadConfig();
        }
        // Returns false when no config is available.
        return cachedConfig != null && cachedConfig.needSkipCloudGuide(packageName);
    }

    private static void loadConfig() {
        String jsonString = SPreferenceCommonHelper.getString(BaseApp.mContext, KEY_SYSTEM_CONFIG);
        // Falls back to a bundled asset when nothing is stored, or when the stored JSON has no
        // cloudguideSkipStrategy section. Which asset is read depends on whether the
        // com.heytap.cloud package is installed.
        if (TextUtils.isEmpty(jsonString) || !jsonString.contains("cloudguideSkipStrategy")) {
            try {
                if (ApkInfoHelper.isExistPackage(BaseApp.mContext, "com.heytap.cloud")) {
                    jsonString = FileUtils.readStringFromAssert(BaseApp.mContext, "config_heytap.json");
                } else {
                    jsonString = FileUtils.readStringFromAssert(BaseApp.mContext, "config.json");
                }
            } catch (Exception e) {
                // A failed asset read is only printed. The null or stored string is then parsed,
                // which can leave the cache null.
                e.printStackTrace();
            }
        }
        // Always overwrites the cache, with null when parsing fails or there is no input.
        cachedConfig = SystemConfigResult.fromGson(jsonString);
    }

    public static class SystemConfigResult {

        private static final String UPGRADE_KEY_CHINA = "china";

        private static final String UPGRADE_KEY_EXP = "exp";

        private static final String UPGRADE_TYPE_MARKET = "market";

        private static final String UPGRADE_TYPE_SAU = "sau";

        // 配置版本号
        private int configVersion;
        public boolean netWorkData;
        private MessageBoxConfig messageBox;
        public CloudGuideSkipStrategy cloudguideSkipStrategy;
        public boolean buryNetworkError;
        public Map<String, Map<String, String>> route;
        public HashMap<String, String> upgrade;
        public List<String> deskTopShowArea;
        public List<String> realmeUIPkgList;

        /**
         * 配置最低版本号，不小于此配置才使用此配置
         */
        private static final int CONFIG_VERSION = 2;

        /**
         * Returns null for malformed JSON instead of throwing.
         */
        public static SystemConfigResult fromGson(String result) {
            try {
                return new Gson().fromJson(result, SystemConfigResult.class);
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * Accepts versions of 2 or higher: 1 fails, 2 and 3 pass.
         */
        public boolean isVersionOk(int version) {
            return version >= CONFIG_VERSION;
        }

        private boolean needSkipCloudGuide(String packageName) {
            if (cloudguideSkipStrategy == null) {
                return false;
            }

            return cloudguideSkipStrategy.needSkip(UCDeviceInfoUtil.getBrand(), AppConfig.debugMode,
                    UCDeviceInfoUtil.getCurRegion(), packageName);
        }

        /**
         * Reads the exp or the china entry of upgrade. Only the exact value market gives true;
         * sau, empty or missing all give false.
         */
        private boolean isUpgradeByMarket(boolean isExp) {
            if (upgrade == null) {
                return false;
            }
            String type = upgrade.get(isExp ? UPGRADE_KEY_EXP : UPGRADE_KEY_CHINA);
            if (TextUtils.isEmpty(type)) {
                return false;
            }

            return TextUtils.equals(type, UPGRADE_TYPE_MARKET);
        }
    }

    private static class CloudGuideSkipStrategy {
        private List<String> brand;
        private String area;
        private boolean needskip;
        private List<String> countries;
        private List<String> packages;

        private static final String KEY_ALL = "All";
        private static final String KEY_CHINA = "china";
        private static final String KEY_EXP = "exp";

        public static CloudGuideSkipStrategy fromGson(String result) {
            try {
                return new Gson().fromJson(result, CloudGuideSkipStrategy.class);
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Skips when any single condition holds: the needskip flag, a brand match, an area match,
         * a country match, a listed package, or debug mode.
         */
        public boolean needSkip(String brand, boolean isExp, String curRegion, String curPackage) {
            boolean brandMatch = false;
            // The brand list must be non-empty and contain either the given brand or All.
            brandMatch = !Utilities.isNullOrEmpty(this.brand) && this.brand != null && (this.brand.contains(brand) || this.brand.contains(KEY_ALL));

            boolean areaMatch = false;
            // An area of All always matches. Otherwise it must equal exp when isExp is set and
            // china when it is not; a null area never matches.
            if (!TextUtils.equals(KEY_ALL, this.area)) {
                areaMatch = isExp ? TextUtils.equals(KEY_EXP, area) : TextUtils.equals(KEY_CHINA, area);
            } else {
                areaMatch = true;
            }

            boolean countryMatch = false;
            // When isExp is false, any non-empty country list matches. When it is true, the
            // current region must be in the list.
            countryMatch = !Utilities.isNullOrEmpty(this.countries) && (!isExp || (this.countries != null && this.countries.contains(curRegion)));

            boolean packageMatch = false;
            packageMatch = !Utilities.isNullOrEmpty(this.packages) && this.packages.contains(curPackage);

            UCLogUtil.i("needSkip===","needskip == " + needskip);

            // Debug mode with Version.hasQ() true forces a skip regardless of the config.
            boolean debug = AppConfig.debugMode && Version.hasQ();
            return needskip || brandMatch || areaMatch || countryMatch || packageMatch || debug;
        }
    }

    public static class MessageBoxConfig {
        public boolean login;
        public boolean logout;
    }

    private static final String KEY_SYSTEM_CONFIG = "usercenter_system_config";

    /**
     * Prefers the default account's country. Falls back to the device region when there is no
     * account or its country is empty.
     */
    public static String getCurrentCountry() {
        String curRegion = "";
        NewDBAccountEntity defaultAccount = NewDBHandlerHelper.getDefaultAccount();
        if (defaultAccount != null && !TextUtils.isEmpty(defaultAccount.country)) {
            curRegion = defaultAccount.country;
            UCLogUtil.d("TAG", "has default account =" + defaultAccount.country);
        } else {
            curRegion = UCDeviceInfoUtil.getCurRegion();
        }
        return curRegion;
    }

    /**
     * Rereads storage on every call instead of using the cache.
     */
    public static MessageBoxConfig getMessageBox() {
        loadConfig();
        return cachedConfig.messageBox;
    }

    public static Map<String, Map<String, String>> getRoute() {
        loadConfig();
        return cachedConfig.route;
    }

    /**
     * Loads from storage only when nothing is cached yet.
     */
    public static boolean isBuryNetworkError() {
        if (cachedConfig == null) {
            loadConfig();
        }
        return cachedConfig.buryNetworkError;
    }

    public static List<String> getDeskTopShowArea() {
        if (cachedConfig == null) {
            loadConfig();
        }
        return cachedConfig.deskTopShowArea;
    }

    public static List<String> getRealmeUIPkgList() {
         // Rereads storage on every call, like getMessageBox and getRoute.
         loadConfig();
        return cachedConfig.realmeUIPkgList;
    }

    /**
     * Field initialisers run in declaration order. So appKey and timestamp already hold their
     * values when sign is computed from this object; moving sign above them would sign defaults.
     */
    public static class SystemConfigParam extends ProtoParam {

        private String appKey = "usercenter";
        private long timestamp = System.currentTimeMillis();
        @SignField
        private String sign = SignHelper.digest(UCSignHelper.signWithAnnotation(this));

        /**
         * Private, so instances come only from inside UserCenterSystemConfigProtocol.
         */
        private SystemConfigParam() {
        }

        @Override
        protected int getOpID() {
            return 3000062;
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }
    }
}

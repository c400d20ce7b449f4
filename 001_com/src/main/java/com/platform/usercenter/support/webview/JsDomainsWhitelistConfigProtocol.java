/*
 * Fetches the JS domain, scan domain and deep-link package whitelists from the server and keeps
 * each set in two places: the QrCodeHandler singleton for current use and shared preferences for
 * later reads. requestDomains builds a signed JSDomainsParam and sends it through the inherited
 * sendRequestByJson, and parseData turns the reply into these stores. After sending,
 * requestDomains schedules cleanup of old backup data on a worker thread. getDomainWhitelist reads
 * the saved domains back and falls back to a bundled asset when none were saved.
 */
package com.platform.usercenter.support.webview;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.brand.AppBrandHelper;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.storage.StoragePaths;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

import java.util.Set;

public class JsDomainsWhitelistConfigProtocol extends BaseAsyncProtocol<CommonResponse<JsDomainsWhitelistConfigProtocol.JSDomainsWhitelist>> {

    /**
     * Marker files under this folder are deleted by clearBackupData, and only on devices at API
     * level 29 or lower.
     */
    private static final String backupDir = StoragePaths.ROOT_DIR + "/.backup/";
    private static final String imeiMarkerFile = backupDir + ".imei";
    private static final String avatarUrlMarkerFile = backupDir + ".avatarurl";


    @Override
    protected void parseData(String json) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson parses the nested
        // data field as JSDomainsWhitelist rather than a generic map.
        response = CommonResponse.fromJson(json, new TypeToken<CommonResponse<JsDomainsWhitelistConfigProtocol.JSDomainsWhitelist>>() {
        }.getType());
        // A failed or empty reply updates nothing, so previously saved whitelists stay in place.
        if (response != null && response.isSuccess() && response.data != null) {
            QrCodeHandler.getInstance().setJsDomainWhitelist(response.data.domains);
            // This key is the one getDomainWhitelist reads back; the scan and deep-link sets below
            // are saved under their own keys.
            SPreferenceCommonHelper.setStringSet(BaseApp.mContext, "CONFIG_JS_DOMAIN_WHITELIST", response.data.domains);

            QrCodeHandler.getInstance().setScanDomainWhitelist(response.data.scanDomains);
            SPreferenceCommonHelper.setStringSet(BaseApp.mContext, "CONFIG_JS_DOMAIN_SCAN_WHITELIST", response.data.scanDomains);

            QrCodeHandler.getInstance().setDeepLinkPkgWhitelist(response.data.deepLinkWhitePkgs);
            SPreferenceCommonHelper.setStringSet(BaseApp.mContext, "key_deeplink_pkg_whitelist", response.data.deepLinkWhitePkgs);
        }
    }

    /**
     * 请求参数
     */
    public static class JSDomainsParam extends ProtoParam {
        private String appKey = "usercenter";
        private long timestamp = System.currentTimeMillis();
        /**
         * Field initializers run in declaration order, so appKey and timestamp already hold their
         * values when the sign is computed from this object; moving this field above them would
         * sign unset values.
         */
        @SignField
        private String sign = SignHelper.digest(UCSignHelper.signWithAnnotation(this));

        @Override
        public String getUrl() {
            // The request URL is derived from the operation id returned below.
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000060;
        }
    }

    /**
     * 请求结果
     */
    public static class JSDomainsWhitelist {
        public Set<String> domains;
        public Set<String> scanDomains;
        public Set<String> deepLinkWhitePkgs;
    }

    /**
     * 请求
     */
    public static void requestDomains(final int requestId) {
        JSDomainsParam domainsParam = new JSDomainsParam();
        JsDomainsWhitelistConfigProtocol protocol = new JsDomainsWhitelistConfigProtocol();
        protocol.sendRequestByJson(requestId, domainsParam, new NetworkCallback<CommonResponse<JsDomainsWhitelistConfigProtocol.JSDomainsWhitelist>>() {
            @Override
            public void onSuccess(CommonResponse<JSDomainsWhitelist> jsDomainsWhitelistCommonResponse) {

            }

            @Override
            public void onFail(int failCode) {

            }
        });
        // Cleanup is queued right after the request is sent, whatever the request's outcome.
        clearBackupData();
    }

    public static void clearBackupData() {
        BackgroundExecutor.runOnWorkHandler(new Runnable() {
            @Override
            public void run() {
                // 清理旧备份目录
                if (Build.VERSION.SDK_INT <= 29) {
                    UCLogUtil.e("JsDomainsWhitelistConfigProtocol call Legacy Storage");
                    // At API level 29 or lower the two legacy marker files are removed.
                    FileUtils.makeSureFileDelete(imeiMarkerFile);
                    FileUtils.makeSureFileDelete(avatarUrlMarkerFile);
                }

                // Debug builds clear the whole database backup, while other builds only delete its
                // old data.
                if (AppConfig.debugMode) {
                    DBBackUpAndRestorHelper.getInstance().clearBackup();
                } else {
                    DBBackUpAndRestorHelper.getInstance().deleteOldData();
                }
            }
        });
    }

    public static Set<String> getDomainWhitelist() {
        Set<String> domains = SPreferenceCommonHelper.getStringSet(BaseApp.mContext, "CONFIG_JS_DOMAIN_WHITELIST", null);
        // An empty saved set counts the same as a missing one, for example before any successful
        // request, and triggers the asset fallback.
        if (domains == null || domains.isEmpty()) {
            // The asset file is chosen by comparing the running package with the brand package
            // name; a read or parse error is caught and printed, leaving domains as it was,
            // possibly null.
            try {
                // 加载本地资源
                String fileStr = AppBrandHelper.getBrandPackageName().equals(ApkInfoHelper.getPackageName(BaseApp.mContext)) ? FileUtils.readStringFromAssert(BaseApp.mContext, "jswl_heytap.json") : FileUtils.readStringFromAssert(BaseApp.mContext, "jswl.json");
                Gson g = new Gson();
                JSDomainsWhitelist wl = g.fromJson(fileStr, JSDomainsWhitelist.class);
                if (wl != null) {
                    // Only the domains set of the bundled file is used here; its scan domains and
                    // deep-link packages are ignored.
                    domains = wl.domains;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns null when nothing is saved and the asset yields no whitelist.
        return domains;
    }


}

/*
 * Routed provider behind the JavaScript bridge interface. It builds request headers, returns
 * caller app info, passes payment calls to PayTaskHelper, opens links described by JSON, refreshes
 * cloud whitelists and starts OAPS requests. Payment and link methods catch failures and log them,
 * and nativePay still answers the page with a failure. The whitelist refresh works through a
 * config callback: parse with Gson, split the rows into three sets, then hand each non-empty set
 * to JSSecurityChecker or UwsGrayHelper, persisting two of them in shared preferences. Several
 * interface methods are empty or return an empty string.
 */
package com.platform.usercenter.diff.account.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenrenia.oaps.api.GCOaps;
import com.fenrenia.oaps.api.callback.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.bizuws.gray.UwsGrayHelper;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.data.entity.CloudConfigWhiteEntity;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.account.net.SecurityApkBizHeader;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.diff.account.pay.PayTaskHelper;
import com.platform.usercenter.webview.jsbridge.JsCallback;
import com.platform.usercenter.support.JSSecurityChecker;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import header.CommonHeaderProvider;
import header.ExtraHeaderProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@Route(path = "/diff_account/jsProvider", name = "js方法，我的OPPO/会员 相关业务")
public class AccountJsProvider implements IVipJsProvider {
    private static final String TAG = "AccountJsProvider";

    /**
     * Replaced with a new callback on every startOaps run, on the worker thread, so it holds only
     * the latest callback given to GCOaps.
     */
    private Callback oapsCallBack;

    @Override
    public Map<String, String> buildHtml5Header() {
        SecurityApkBizHeader bizHeader = new SecurityApkBizHeader();
        // Common headers come first; later putAll calls replace earlier values for equal keys, so
        // extra headers override common ones.
        Map<String, String> header = CommonHeaderProvider.getCommonHeaders(BaseApp.mContext, bizHeader);
        header.putAll(ExtraHeaderProvider.getExtraHeaders(BaseApp.mContext, bizHeader));
        // On Android Q and later the OpenID header is merged last and wins over any equal key.
        if (Version.hasQ()) {
            header.putAll(OpenIDHelper.getOpenIdHeader(BaseApp.mContext));
        }
        return header;
    }

    @Override
    public String instantVerson() {
        UCLogUtil.w(TAG, "instantVerson");
        return "";
    }

    public String getRegisterID() {
        UCLogUtil.w(TAG, "getRegisterID");
        return "";
    }

    @Override
    public String getAppInfo() {
        // Serialises the caller package info held by GlobalReqPackageManager into a JSON string.
        return JsonUtil.toJson(GlobalReqPackageManager.getInstance().getReqAppInfo());
    }

    public void getDeviceLocation(JsCallback jsCallback, JSONObject jsonObject) {
        UCLogUtil.w(TAG, "getDeviceLocation");
    }

    /**
     * 发起请求支付
     * @param context
     * @param json
     */
    public void requestPay(Context context, JSONObject json) {
        UCLogUtil.w(TAG, "requestPay");
        // Throwable is caught, so Errors as well as exceptions are logged and swallowed; this
        // method never calls back to the page.
        try {
            PayTaskHelper.requestPay(context, json);
        } catch (Throwable e) {
            UCLogUtil.e(TAG, "requestPay error");
        }
    }

    /**
     * 调用原生支付
     * @param context
     * @param jsonObject
     * @param jsCallback
     */
    @Override
    public void nativePay(Context context, JSONObject jsonObject, final JsCallback jsCallback) {
        UCLogUtil.w(TAG, "nativePay");
        try {
            // The PayTaskCallback lambda relays success, JSON and method name straight to the page
            // through JsCallback.
            PayTaskHelper.pay(context, jsonObject,
                (success, json, method) -> JsCallback.invokeCallback(jsCallback, success, json, method));
        } catch (Throwable e) {
            UCLogUtil.e(TAG, "nativePay error");
            // When pay throws, the page still receives a failure with an empty JSON object and the
            // method name nativePay.
            JsCallback.invokeCallback(jsCallback, false, new JSONObject(), "nativePay");
        }
    }

    /**
     * 获取pay服务版本
     * @param context
     * @return
     */
    @Override
    public int getPayApkVersionCode(Context context) {
        try {
            return PayTaskHelper.getPayApkVersionCode(context);
        } catch (Throwable e) {
            UCLogUtil.e(TAG, "getPayApkVersionCode error");
        }
        // Zero is the result whenever the version lookup throws.
        return 0;
    }

    @Override
    public void getCurrentLocation(JsCallback jsCallback) {

    }

    @Override
    public void updateRemoteData() {

    }

    @Override
    public void getClientSelectCity(JsCallback jsCallback) {

    }

    @Override
    public void init(Context context) {
        UCLogUtil.w(TAG, "init");

    }


    @Override
    public void launchActivity(Context context, JSONObject jsonObject) {
        UCLogUtil.w(TAG, "launchActivity");
        // A null context or body, or a body whose JSON text is empty, raises
        // IllegalArgumentException outside the try block, so the caller sees it; later parse or
        // open errors are only logged.
        if (null == context || null == jsonObject || TextUtils.isEmpty(jsonObject.toString())) {
            throw new IllegalArgumentException();
        }
        try {
            // Round-trips the JSONObject through its string form into LinkDataAccount, then
            // resolves it to a LinkInfo; a null LinkInfo means nothing is opened.
            LinkDataAccount linkDataAccount = JsonUtils.stringToClass(jsonObject.toString(), LinkDataAccount.class);
            LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, linkDataAccount);
            if (null != linkInfo) {
                linkInfo.open(context);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public void refreshWhiteList() {
        // Requests the NORMAL_WHITE_LIST string config; a failed or empty response is ignored, so
        // the current whitelists stay as they are.
        UcConfigManager.getInstance().updateStringConfig(ConfigTypeEnum.NORMAL_WHITE_LIST, new ConfigCallback<String>() {
            @Override
            public void onResponse(ConfigCommonResponse<String> commonResponse) {
                if (commonResponse.isSuccess() && !StringUtil.isEmpty(commonResponse.data)) {
                    handleNormalWhiteResponse(commonResponse.data);
                }
            }
        });

    }

    /**
     * Parses the config as a JSON array of CloudConfigWhiteEntity. A parse error is logged and
     * handled like an empty list: the method returns before anything is stored.
     */
    private static void handleNormalWhiteResponse(String cloudConfigData) {
        List<CloudConfigWhiteEntity> cloudData;
        try {
            cloudData = new Gson().fromJson(cloudConfigData, new TypeToken<List<CloudConfigWhiteEntity>>() {
            }.getType());
        } catch (Exception e) {
            cloudData = null;
            UCLogUtil.e(TAG, "e -" + e.getMessage());
        }

        if (null == cloudData || cloudData.isEmpty()) {
            return;
        }

        // Sets remove duplicate values that appear in several rows before anything is saved.
        Set<String> deepLinkPkgs = new HashSet<>(0);
        Set<String> scanDomains = new HashSet<>(0);
        Set<String> grayDomains = new HashSet<>(0);

        splitWholeWhiteList(cloudData, deepLinkPkgs, scanDomains, grayDomains);
        save2Sp(deepLinkPkgs, scanDomains, grayDomains);

    }

    /**
     * Each row may fill any of the three fields, and a value is kept only if it is non-empty and
     * not the string "0". Example: a row with dplinkWhitePkg "0", scanDomain "abc" and grayDomain
     * empty adds "abc" to scanDomains and nothing else.
     */
    private static void splitWholeWhiteList(List<CloudConfigWhiteEntity> cloudWhiteEntityList, Set<String> deepLinkPkgs,
                                            Set<String> scanDomains, Set<String> grayDomains) {
        String dplinkWhitePkg;
        String scanDomain;
        String grayDomain;
        for (CloudConfigWhiteEntity cloudWhiteEntity : cloudWhiteEntityList) {
            dplinkWhitePkg = cloudWhiteEntity.dplinkWhitePkg;
            scanDomain = cloudWhiteEntity.scanDomain;
            grayDomain = cloudWhiteEntity.grayDomain;

            if (!StringUtil.isEmpty(dplinkWhitePkg) && !"0".equals(dplinkWhitePkg)) {
                deepLinkPkgs.add(dplinkWhitePkg);
            }
            if (!StringUtil.isEmpty(scanDomain) && !"0".equals(scanDomain)) {
                scanDomains.add(scanDomain);
            }
            if (!StringUtil.isEmpty(grayDomain) && !"0".equals(grayDomain)) {
                grayDomains.add(grayDomain);
            }
        }
    }

    /**
     * Each set is applied only when non-empty, so a cloud list with no entries of one kind leaves
     * that kind's previous values in place. Scan domains and deep-link packages go to
     * JSSecurityChecker and to shared preferences under fixed keys; gray domains only go to
     * UwsGrayHelper.
     */
    private static void save2Sp(Set<String> deepLinkPkgs, Set<String> scanDomains, Set<String> grayDomains) {
        if (scanDomains != null && !scanDomains.isEmpty()) {
            JSSecurityChecker.getInstance().setJsDomainsScanWhitelist(scanDomains);
            SPreferenceCommonHelper.setStringSet(BaseApp.mContext,
                    "CONFIG_JS_DOMAIN_SCAN_WHITELIST", scanDomains);
        }

        if (deepLinkPkgs != null && !deepLinkPkgs.isEmpty()) {
            JSSecurityChecker.getInstance().setDeepLinkWhitePkgs(deepLinkPkgs);
            SPreferenceCommonHelper.setStringSet(BaseApp.mContext,
                    "key_deeplink_pkg_whitelist", deepLinkPkgs);
        }

        if (grayDomains != null && !grayDomains.isEmpty()) {
            UwsGrayHelper.setGrayWhiteListString(grayDomains);
        }

    }


    @Override
    public void startOaps(final String data) {
        UCLogUtil.w(TAG, "startOaps");
        // The OAPS start runs on a worker thread, not the calling thread. Its callback ignores
        // every response, so the caller learns nothing of the outcome.
        BackgroundExecutor.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                oapsCallBack = new Callback() {
                    @Override
                    public void onResponse(Callback.Response response) {
                    }
                };
                GCOaps.startOaps(BaseApp.mContext, data, null, oapsCallBack);
            }
        });

    }

}

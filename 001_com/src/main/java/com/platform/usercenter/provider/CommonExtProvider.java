/*
 * Provides shared account parameters through an ARouter route: the server base URL, the region,
 * the EU flag, the push register ID and the app icon. It also reports the current Wi-Fi SSID and
 * starts a refresh of the JS domain whitelist. Most methods forward one call to a helper and keep
 * no state of their own. The SSID and icon methods read the global AppContextHolder.context, so it
 * must be set before they run.
 */
package com.platform.usercenter.provider;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.msp.push.HeytapPushManager;
import com.platform.usercenter.account.api.provider.ICommonExtProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.support.webview.JsDomainsWhitelistConfigProtocol;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.utils.EUConfigurations;

import logging.Logger;

@Route(name = "获取公共参数信息", path = "/CommonBusiness/CommonExtProvider")
public class CommonExtProvider implements ICommonExtProvider {

    @Override
    public String getAccountBaseUrl() {
        return HtClient.get().getConfig().getServerUrl();
    }

    @Override
    public String getBuzRegion() {
        return UCDeviceInfoUtil.getCurRegion();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isEU() {
        return EUConfigurations.isEU();
    }

    @Override
    public String getWifiSsid() {
        // Any failure in the lookup chain, such as a null WifiManager or a null connection info,
        // is logged and yields "".
        String ssid;
        try {
            ssid = ((WifiManager) AppContextHolder.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        } catch (Exception e) {
            Logger.logException("CommonExtProvider", e);
            ssid = "";
        }
        // The surrounding quotes are stripped only when both are present. For example "\"Home\""
        // becomes "Home", while a lone "\"" of length 1 stays as it is. The result is then cut to
        // at most 100 characters.
        return StringUtil.truncate(!TextUtils.isEmpty(ssid) && ssid.length() > 1 && ssid.startsWith("\"")
                && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid, 100);
    }

    @Override
    public void refreshWhiteList() {
        // The provider's own hashCode is passed as the request argument, so each provider instance
        // passes its own value.
        JsDomainsWhitelistConfigProtocol.requestDomains(hashCode());
    }

    @Override
    public String getRegisterID() {
        return HeytapPushManager.getRegisterID();
    }

    @Override
    public int getAppIconId() {
        return AppContextHolder.context.getApplicationInfo().icon;
    }
}

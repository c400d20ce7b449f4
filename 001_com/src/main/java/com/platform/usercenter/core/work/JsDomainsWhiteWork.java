package com.platform.usercenter.core.work;

import android.content.Context;

import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.support.webview.JsDomainsWhitelistConfigProtocol;

/**
 * Fetches the JS domain whitelist from the server; the protocol stores it for the web pages.
 */
public class JsDomainsWhiteWork {
    private final Context mContext;
    private final ConfigApi mConfigApi;

    public JsDomainsWhiteWork(Context context, ConfigApi configApi) {
        this.mContext = context;
        this.mConfigApi = configApi;
    }

    public void requestDomainsWhite() {
        JsDomainsWhitelistConfigProtocol.requestDomains(hashCode());
    }
}

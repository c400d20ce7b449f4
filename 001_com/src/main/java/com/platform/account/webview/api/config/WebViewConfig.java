package com.platform.account.webview.api.config;

import android.os.Bundle;

/** What a web container page opens: its url, whether it shows as a panel, its trace id and extra arguments. */
public class WebViewConfig {
    private String url;
    private boolean isPanel;
    private String traceId;
    private Bundle extras;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPanel() {
        return isPanel;
    }

    public void setIsPanel(boolean isPanel) {
        this.isPanel = isPanel;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}

// Stand-in for the app-market OAPS SDK's download request parameters (outside code): the builder's values kept in a map.
package com.fenrenia.oaps.api.download;

import java.util.HashMap;
import java.util.Map;

public class DownloadParams {
    private final Map<String, Object> params = new HashMap<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public static class Builder {
        private final DownloadParams downloadParams = new DownloadParams();

        public Builder setPkgName(String pkgName) {
            downloadParams.params.put("pkgName", pkgName);
            return this;
        }

        public Builder setAdContent(String adContent) {
            downloadParams.params.put("adContent", adContent);
            return this;
        }

        public Builder setAdId(int adId) {
            downloadParams.params.put("adId", adId);
            return this;
        }

        public Builder setAdPos(String adPos) {
            downloadParams.params.put("adPos", adPos);
            return this;
        }

        public DownloadParams build() {
            return downloadParams;
        }
    }
}

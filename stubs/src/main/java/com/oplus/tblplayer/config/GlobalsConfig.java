// Stand-in for the vendor media player SDK's global settings (SDK not served).
package com.oplus.tblplayer.config;

import android.content.Context;

public class GlobalsConfig {

    private GlobalsConfig() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setBinauralCaptureVideoEnable(boolean enable) {
            return this;
        }

        public GlobalsConfig build() {
            return new GlobalsConfig();
        }
    }
}

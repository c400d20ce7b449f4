// Stand-in for the LINE sign-in SDK's channel configuration (SDK not served).
package com.linecorp.linesdk.auth;

/**
 * Holds only the channel id and the app sign-in flag, unlike the LINE SDK's config, which also
 * holds the API server and web login page addresses.
 */
public class LineAuthenticationConfig {
    public final String channelId;
    public final boolean isLineAppAuthenticationDisabled;

    LineAuthenticationConfig(Builder builder) {
        this.channelId = builder.channelId;
        this.isLineAppAuthenticationDisabled = builder.isLineAppAuthenticationDisabled;
    }

    public static class Builder {
        final String channelId;
        boolean isLineAppAuthenticationDisabled;

        public Builder(String channelId) {
            this.channelId = channelId;
        }

        public Builder disableLineAppAuthentication() {
            this.isLineAppAuthenticationDisabled = true;
            return this;
        }

        public LineAuthenticationConfig build() {
            return new LineAuthenticationConfig(this);
        }
    }
}

package com.platform.usercenter.old.net.toolbox;

/**
 * HTTP names used by the old network requests.
 */
public final class HttpConstants {
    private HttpConstants() {
    }

    public static final class Header {
        public static final String CONTENT_TYPE = "Content-Type";

        private Header() {
        }
    }
}

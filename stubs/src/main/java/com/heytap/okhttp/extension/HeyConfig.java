// Stand-in for the vendor OkHttp extension's settings (outside code): only the TLS session-cache settings.
package com.heytap.okhttp.extension;

import java.io.File;

public class HeyConfig {
    public int sslStrategy;
    public File sslSessionCachePath;
}

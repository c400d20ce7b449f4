package config;

import android.net.Uri;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;

import support.JsDomainWhiteListManager;

/**
 * The web container's URL rules: which domains may use the page bridge, and which URLs may be
 * loaded at all (no local files: file and content URLs are refused, as file access is off).
 */
public final class UwsConfig {
    private static final UwsConfig INSTANCE = new UwsConfig();

    public final DomainChecker domainChecker = new DomainChecker();
    private final UrlChecker urlChecker = new UrlChecker();

    private UwsConfig() {
    }

    public static UwsConfig getInstance() {
        return INSTANCE;
    }

    public UrlChecker getUrlChecker() {
        return urlChecker;
    }

    public static final class DomainChecker {
        /** Whether the URL's domain is on the app's domain white list. */
        public boolean isAvailable(String url) {
            return !TextUtils.isEmpty(url)
                    && JsDomainWhiteListManager.SingletonHolder.instance.isDomainInWhiteList(BaseApp.mContext, url);
        }
    }

    public static final class UrlChecker {
        /** 0 when the URL may be loaded, -1 when it is refused. */
        public int checkUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return -1;
            }
            String scheme = Uri.parse(url).getScheme();
            return "file".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme) ? -1 : 0;
        }
    }
}

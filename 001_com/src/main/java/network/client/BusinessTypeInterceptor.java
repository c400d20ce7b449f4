/*
 * Adds two helpers to HostRewriteInterceptor: one pulls the host out of a URL string and one reads
 * the business_type header from an OkHttp request.
 */
package network.client;

import java.util.List;

import com.platform.account.support.net.interceptor.HostRewriteInterceptor;

import okhttp3.Request;

public class BusinessTypeInterceptor extends HostRewriteInterceptor {
    public BusinessTypeInterceptor() {
    }

    public final String extractHost(String url) {
        int indexOf = url.indexOf("://");
        int lastIndexOf = url.indexOf("/", indexOf + 3);
        if (indexOf == -1) {
            return url;
        }
        return url.substring(indexOf + 3, lastIndexOf == -1 ? url.length() : lastIndexOf);
    }

    /**
     * Only the first business_type header counts, and the result is null when the header is
     * absent.
     */
    public final String getBusinessType(Request request) {
        List<String> values = request.headers("business_type");
        if (values.isEmpty()) {
            return null;
        }
        return values.get(0);
    }
}

package web;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP client for web page requests that the app loads itself, with the page's own headers.
 */
public class DnsHttpClient {

    public final OkHttpClient okHttpClient = new OkHttpClient();

    public void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
    }
}

/*
 * Pairs the request to send over the network with a stored response to use, and either may be
 * null. The static check decides from status code and Cache-Control whether a response may be
 * written to the cache at all.
 */
package net.dralafen;

import javax.annotation.Nullable;

import okhttp3.Request;
import okhttp3.Response;

public final class CacheStrategy {
    @Nullable
    public final Request networkRequest;
    @Nullable
    public final Response cacheResponse;

    public CacheStrategy(Request networkRequest, Response cacheResponse) {
        this.networkRequest = networkRequest;
        this.cacheResponse = cacheResponse;
    }

    /**
     * The flag named isInvalidCache is set true when the status code permits storing the response.
     */
    public static boolean isCacheable(Response response, Request request) {
        boolean isInvalidCache;
        switch(response.code()) {
            case 200:
            case 203:
            case 204:
            case 300:
            case 301:
            case 404:
            case 405:
            case 410:
            case 414:
            case 501:
            case 308:
                isInvalidCache = true;
                break;
            // Redirects 302 and 307 are storable only with an Expires header, a max-age, or public
            // or private. Otherwise they fall through to the default case and are refused.
            case 302:
            case 307:
                boolean hasExpires = response.header("Expires") != null;
                if (hasExpires || response.cacheControl().maxAgeSeconds() != -1 || response.cacheControl().isPublic() || response.cacheControl().isPrivate()) {
                    isInvalidCache = true;
                    break;
                }
            default:
                isInvalidCache = false;
        }

        // A storable status is still refused when the response or the request says no-store.
        return isInvalidCache && !response.cacheControl().noStore() && !request.cacheControl().noStore();
    }
}

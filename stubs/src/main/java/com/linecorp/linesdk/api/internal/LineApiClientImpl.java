// Stand-in for the LINE sign-in SDK's API client (SDK not served): its channel, auth API client and token store.
package com.linecorp.linesdk.api.internal;

import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.internal.AccessTokenCache;
import com.linecorp.linesdk.internal.InternalAccessToken;
import com.linecorp.linesdk.internal.nwclient.LineAuthenticationApiClient;

public class LineApiClientImpl {
    public final String channelId;
    public final LineAuthenticationApiClient oauthApiClient;
    public final AccessTokenCache accessTokenCache;

    public LineApiClientImpl(String channelId, LineAuthenticationApiClient oauthApiClient, AccessTokenCache accessTokenCache) {
        this.channelId = channelId;
        this.oauthApiClient = oauthApiClient;
        this.accessTokenCache = accessTokenCache;
    }

    /** A call made with the stored access token. */
    public interface APIWithAccessToken<T> {
        LineApiResponse<T> call(InternalAccessToken accessToken);
    }
}

// Stand-in for the LINE sign-in SDK's authentication API client (SDK not served).
package com.linecorp.linesdk.internal.nwclient;

import android.net.Uri;

import com.linecorp.linesdk.internal.nwclient.core.ChannelServiceHttpClient;
import com.linecorp.linesdk.internal.nwclient.core.ResponseDataParser;

public class LineAuthenticationApiClient {
    public static final ResponseDataParser<Object> NO_RESULT_RESPONSE_PARSER = new ResponseDataParser<Object>() {
    };

    public final Uri apiBaseUrl;
    public final ChannelServiceHttpClient httpClient = new ChannelServiceHttpClient();

    public LineAuthenticationApiClient(Uri apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }
}

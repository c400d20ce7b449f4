// Stand-in for the LINE sign-in SDK's HTTP client (SDK not served): sends nothing; with no LINE server there is nothing to refuse, so a call succeeds with no data.
package com.linecorp.linesdk.internal.nwclient.core;

import android.net.Uri;

import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;

import java.util.Map;

public class ChannelServiceHttpClient {
    public <T> LineApiResponse<T> post(Uri uri, Map<String, String> headers, Map<String, String> params, ResponseDataParser<T> parser) {
        return new LineApiResponse<>(LineApiResponseCode.SUCCESS, null);
    }
}

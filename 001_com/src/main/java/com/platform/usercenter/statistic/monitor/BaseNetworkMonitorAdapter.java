/*
 * Sends tracking requests from the tracking library over OkHttp and wraps each outcome in a
 * TrackResponse. sendRequest picks the route. GET params are appended to the URL. POSTs whose URL
 * contains the stat-upload path go to the subclass's createCall, and other POSTs are sent
 * unchanged to the base URL plus the report path. A closed switch, a null POST body or a failed
 * call all end in trackResponse's 400 fallback with an empty body.
 */
package com.platform.usercenter.statistic.monitor;

import com.heytap.nearx.track.INetworkAdapter;
import com.heytap.nearx.track.TrackRequest;
import com.heytap.nearx.track.TrackResponse;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import client.ClientProvider;
import log.Logger;
import supplier.LengthSupplier;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @description 通用网络统计
 */
@Keep
abstract class BaseNetworkMonitorAdapter implements INetworkAdapter {

    private static final String TAG = "BaseNetworkMonitorAdapter";

    private static final String REQUEST_PATH = "api/client/account/report";
    private static final String STATISTIC_UPLOAD_FILTER_URL = "/stat/3012";

    /**
     * 响应失败错误码
     */
    private static final int HTTP_BAD_REQUEST = 400;
    /**
     * Class-wide lock held only while the POST branch fetches its client, so concurrent POST sends
     * obtain it one at a time.
     */
    private static final Object S_LOCK = new Object();
    private final MediaType mMediaType = MediaType.parse("application/encrypted-json;charset=utf-8");

    @Override
    public TrackResponse sendRequest(TrackRequest request) {
        // 统计上报开关
        if (!SeerSwitch.isOpen()) {
            Logger.warn(TAG, "checkSeerStatisticsOpen false");
            // Reporting is off, so nothing is sent and the 400 fallback is returned.
            return trackResponse(request, null, null);
        }

        Request.Builder requestBuilder = new Request.Builder();
        Response response = null;
        OkHttpClient httpClient;
        ClientProvider clientProvider = NetConfig.instance().getProvider();
        String baseUrl = NetConfig.instance().getBaseUrl();
        String webEncryptUrl = baseUrl + REQUEST_PATH;
        // GET请求
        if ("GET".equals(request.getRequestMethod())) {
            httpClient = clientProvider.getHttpBuilder().getClient();
            String getRequestUrl = processGetRequestUrl(request);
            requestBuilder.url(getRequestUrl).get().build();
            response = getResponse(requestBuilder, httpClient);
        } else {
            // POST请求
            synchronized (S_LOCK) {
                OkHttpClient okHttpClient = clientProvider.getClient();
                httpClient = okHttpClient;
            }
            // 获取请求body
            String originBody = request.getBody();
            if (originBody == null) {
                return trackResponse(request, null, null);
            }
            // 埋点上报
            if (request.getUrl().contains(STATISTIC_UPLOAD_FILTER_URL)) {
                // Matching uploads go to the subclass with the raw body. An exception from
                // createCall is logged and leaves response null, so the fallback follows.
                try {
                    response = createCall(originBody, httpClient, baseUrl);
                    if (response != null) {
                        Logger.verbose(TAG, "createCall===>code:" + response.code() + "\tmessage:" + response.message());
                    }
                } catch (Exception e) {
                    Logger.printException(TAG, e);
                }
            } else {
                requestBuilder.post(RequestBody.create(mMediaType, originBody));
                requestBuilder.url(webEncryptUrl);
                response = getResponse(requestBuilder, httpClient);
            }
        }
        if (response == null) {
            return trackResponse(request, null, null);
        }
        Headers originHeaders = response.headers();
        // Copied by index; if a header name repeats, the map keeps only its last value.
        Map<String, String> respHeaders = new HashMap<>(originHeaders.size());
        for (int i = 0; i < originHeaders.size(); i++) {
            respHeaders.put(originHeaders.name(i), originHeaders.value(i));
        }
        return trackResponse(request, response, respHeaders);
    }

    /**
     * 创建call
     *
     * @param originBody 请求体
     * @param httpClient okhttp
     * @param baseUrl    host
     * @return response
     */
    abstract Response createCall(String originBody, OkHttpClient httpClient, String baseUrl);

    /**
     * Runs the call synchronously. Any exception is logged and gives null instead of propagating,
     * which sendRequest turns into the fallback.
     */
    private Response getResponse(Request.Builder requestBuilder, OkHttpClient httpClient) {
        Response response = null;
        try {
            Call call = httpClient.newCall(requestBuilder.build());
            response = call.execute();
            Logger.verbose(TAG, "getResponse---->code:" + response.code() + "\tmessage:" + response.message());
        } catch (Exception e) {
            Logger.error(TAG, e.getLocalizedMessage());
        }
        return response;
    }

    /**
     * A null body or a read error yields an empty array, never null.
     */
    private byte[] getResponseContent(ResponseBody body) {
        byte[] responseContent = new byte[0];
        if (body != null) {
            try {
                responseContent = body.bytes();
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }
        }
        return responseContent;
    }

    private String processGetRequestUrl(TrackRequest trackRequest) {
        String url = trackRequest.getUrl();
        StringBuilder urlBuilder = new StringBuilder(url);
        Map<String, String> params = trackRequest.getParams();

        if (url.contains("?")) {
            urlBuilder.append("&");
        } else {
            urlBuilder.append("?");
        }

        for (Map.Entry<String, String> eachEntry : params.entrySet()) {
            urlBuilder.append(eachEntry.getKey()).append("=").append(eachEntry.getValue()).append("&");
        }
        urlBuilder.deleteCharAt(urlBuilder.length() - 1);

        return urlBuilder.toString();
    }

    /**
     * A null response gives code 400, "request fail", no content and length 0. Otherwise the body
     * is read once here, so the content supplier hands back the same bytes each time. A null or
     * empty header map becomes an empty map, and request configs pass through.
     */
    private TrackResponse trackResponse(TrackRequest trackRequest, Response response,
                                        Map<String, String> headerMap) {
        if (headerMap == null || headerMap.size() == 0) {
            headerMap = Collections.emptyMap();
        }
        if (response == null) {
            return new TrackResponse(HTTP_BAD_REQUEST, "request fail",
                    headerMap,
                    () -> new byte[0],
                    () -> 0L,
                    trackRequest.getConfigs());
        }
        ResponseBody responseBody = response.body();
        LengthSupplier lengthSupplier = () -> responseBody != null ? responseBody.contentLength() : 0L;
        byte[] responseContent = getResponseContent(responseBody);
        return new TrackResponse(response.code(), response.message(), headerMap,
                () -> responseContent, lengthSupplier, trackRequest.getConfigs());
    }
}

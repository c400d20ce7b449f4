/*
 * Posts web-view monitoring events from a raw tracking body as one signed upload. mCoreDataConvert
 * parses the body into StatisticReportBean items; its overrides pick which WebViewMonitorBean is
 * invalid and how a kept one becomes a report. handle wraps the list in a StatUploadMonitorParam,
 * serializes it to JSON and posts it with the supplied client to baseUrl plus the report path. The
 * result records whether there was data and carries the response when the call succeeded.
 */
package com.platform.usercenter.statistic.monitor.chain;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.statistic.monitor.BaseStatisticConverter;
import com.platform.usercenter.statistic.monitor.bean.StatUploadMonitorParam;
import com.platform.usercenter.statistic.monitor.bean.StatisticReportBean;
import com.platform.usercenter.statistic.monitor.bean.WebViewMonitorBean;
import com.platform.usercenter.tools.datastructure.ListUtils;

import java.util.List;
import java.util.Map;

import json.JsonFieldUtils;
import log.Logger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @description web数据上报，去使用WebViewMonitorBean
 */
@Keep
public class WebMonitorHandler implements IHandler {

    private static final String TAG = "WebMonitorHandler";

    private static final String REQUEST_PATH = "api/client/account/report";

    /**
     * 数据加密方式
     */
    private final MediaType mMediaType = MediaType.parse("application/encrypted-json;charset=utf-8");

    private final String mOriginBody;
    private final OkHttpClient mOkHttpClient;
    private final String mBaseUrl;

    public WebMonitorHandler(String originBody, OkHttpClient okHttpClient, String baseUrl) {
        mOriginBody = originBody;
        mOkHttpClient = okHttpClient;
        mBaseUrl = baseUrl;
    }

    @Override
    public ChainResult handle() {
        // 处理web的body
        List<StatisticReportBean> bodyData = mCoreDataConvert.parseBody(mOriginBody,
                WebViewMonitorBean.class);
        // An empty or null parse result returns a false result with no response, without logging
        // or sending anything.
        if (ListUtils.isEmpty(bodyData)) {
            return new ChainResult(false, null);
        }
        Logger.debug(TAG, "handle");
        StatUploadMonitorParam coreData = new StatUploadMonitorParam(bodyData);
        String jsonBean = JsonFieldUtils.toJson(coreData);
        // 重新构造数据结构
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(RequestBody.create(mMediaType, jsonBean));
        // The path lacks a leading slash, so mBaseUrl has to supply the separator.
        String webEncryptUrl = mBaseUrl + REQUEST_PATH;
        requestBuilder.url(webEncryptUrl);
        Response finalResponse = null;
        try {
            // Runs synchronously on the caller's thread. An exception is logged and leaves the
            // response null while the result still says true. A non-null response is returned to
            // the caller unclosed.
            finalResponse = mOkHttpClient.newCall(requestBuilder.build()).execute();
        } catch (Exception e) {
            Logger.printException(TAG, e);
        }
        return new ChainResult(true, finalResponse);
    }

    /**
     * Initialized as part of the instance before the constructor body, so it is ready whenever
     * handle runs.
     */
    private final BaseStatisticConverter<WebViewMonitorBean, StatisticReportBean> mCoreDataConvert =
            new BaseStatisticConverter<WebViewMonitorBean, StatisticReportBean>() {

                @Override
                public boolean isInvalid(WebViewMonitorBean viewProps) {
                    // Valid only when business is "webview_monitor" or "h5_time_consume", ignoring
                    // case. A null bean or null business is rejected before the string checks run.
                    return viewProps == null || viewProps.business == null
                            || (!"webview_monitor".equalsIgnoreCase(viewProps.business)
                            && !"h5_time_consume".equalsIgnoreCase(viewProps.business));
                }

                @Override
                public StatisticReportBean convert(WebViewMonitorBean viewProps) {
                    // A null or empty field map gives null rather than a report with an empty log
                    // context.
                    Map<String, Object> logData = toMap(viewProps);
                    if (logData != null && logData.size() > 0) {
                        StatisticReportBean reportData = new StatisticReportBean();
                        reportData.logContext = logData;
                        return reportData;
                    }
                    return null;
                }
            };

}

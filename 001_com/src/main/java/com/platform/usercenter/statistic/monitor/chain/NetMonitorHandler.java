/*
 * Takes a raw network-monitoring body and posts its usable events as one signed upload.
 * mCoreDataConvert parses the body into StatisticReportBean items, with overrides deciding which
 * NetMonitorBean is invalid and how one maps to a report. handle wraps the reports in a
 * StatUploadMonitorParam, turns it into JSON and posts it to baseUrl plus the report path with the
 * client it was given. The result tells whether anything was sent and holds the response when the
 * call went through.
 */
package com.platform.usercenter.statistic.monitor.chain;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.statistic.monitor.BaseStatisticConverter;
import com.platform.usercenter.statistic.monitor.bean.NetMonitorBean;
import com.platform.usercenter.statistic.monitor.bean.StatUploadMonitorParam;
import com.platform.usercenter.statistic.monitor.bean.StatisticReportBean;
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
 * @description 网络监测数据，使用{@link NetMonitorBean}
 */
@Keep
public class NetMonitorHandler implements IHandler {

    private static final String TAG = "NetMonitorHandler";
    private static final String REQUEST_PATH = "api/client/account/report";

    /**
     * 数据加密方式
     */
    private final MediaType mMediaType = MediaType
            .parse("application/encrypted-json;charset=utf-8");
    private final String mOriginBody;
    private final OkHttpClient mOkHttpClient;
    private final String mBaseUrl;

    public NetMonitorHandler(String originBody, OkHttpClient okHttpClient, String baseUrl) {
        mOriginBody = originBody;
        mOkHttpClient = okHttpClient;
        mBaseUrl = baseUrl;
    }

    @Override
    public ChainResult handle() {
        // 处理网络埋点的body
        List<StatisticReportBean> bodyData = mCoreDataConvert.parseBody(mOriginBody,
                NetMonitorBean.class);
        // Nothing parsed or everything dropped: a false result with no response, and no network
        // call.
        if (ListUtils.isEmpty(bodyData)) {
            Logger.warn(TAG, "bodyData is empty so return");
            return new ChainResult(false, null);
        }
        StatUploadMonitorParam coreData = new StatUploadMonitorParam(bodyData);
        String jsonBean = JsonFieldUtils.toJson(coreData);
        // 重新构造数据结构
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(RequestBody.create(mMediaType, jsonBean));
        String webEncryptUrl = mBaseUrl + REQUEST_PATH;
        requestBuilder.url(webEncryptUrl);
        Response finalResponse = null;
        try {
            // Blocks until the server answers. A thrown exception is only logged, and the result
            // is then true with a null response. Any response is passed on open to the caller.
            finalResponse = mOkHttpClient.newCall(requestBuilder.build()).execute();
        } catch (Exception e) {
            Logger.printException(TAG, e);
        }
        return new ChainResult(true, finalResponse);
    }

    /**
     * Being an instance field, it is initialized before the constructor body and so before any
     * call to handle.
     */
    private final BaseStatisticConverter<NetMonitorBean, StatisticReportBean> mCoreDataConvert =
            new BaseStatisticConverter<NetMonitorBean, StatisticReportBean>() {

                @Override
                public boolean isInvalid(NetMonitorBean netProps) {
                    // Valid only when business is "net_monitor" or "net_exception", ignoring case.
                    // E.g. "NET_MONITOR" passes, while a null bean, a null business or "net_other"
                    // fail.
                    return netProps == null || netProps.business == null
                            || (!"net_monitor".equalsIgnoreCase(netProps.business)
                            && !"net_exception".equalsIgnoreCase(netProps.business));
                }

                @Override
                public StatisticReportBean convert(NetMonitorBean netProps) {
                    // A null or empty map from toMap gives null instead of an empty report.
                    Map<String, Object> logData = toMap(netProps);
                    if (logData != null && logData.size() > 0) {
                        StatisticReportBean reportData = new StatisticReportBean();
                        reportData.logContext = logData;
                        return reportData;
                    }
                    return null;
                }
            };
}

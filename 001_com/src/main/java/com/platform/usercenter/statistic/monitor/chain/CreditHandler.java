/*
 * Filters a raw tracking body down to credit-module events and posts them as one signed upload.
 * mCoreDataConvert parses the body into StatisticReportBean items; its overrides define which
 * CreditStatisticReportBean counts as invalid and how one becomes a report. handle wraps the
 * reports in a StatUploadMonitorParam, serializes it to JSON and posts it with the given client to
 * baseUrl plus the report path. The result says whether there was data and carries the response
 * when the call succeeded.
 */
package com.platform.usercenter.statistic.monitor.chain;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.statistic.monitor.BaseStatisticConverter;
import com.platform.usercenter.statistic.monitor.bean.CreditStatisticReportBean;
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
 * @description 平台数据上报， 请使用 {CreditStatisticReportBean}
 */
@Keep
public class CreditHandler implements IHandler {

    private static final String TAG = "CreditHandler";

    private static final String REQUEST_PATH = "api/client/account/report";

    /**
     * 数据加密方式
     */
    private final MediaType mMediaType = MediaType
            .parse("application/encrypted-json;charset=utf-8");
    private final String mOriginBody;
    private final OkHttpClient mOkHttpClient;
    private final String mBaseUrl;

    public CreditHandler(String originBody, OkHttpClient okHttpClient, String baseUrl) {
        mOriginBody = originBody;
        mOkHttpClient = okHttpClient;
        mBaseUrl = baseUrl;
    }

    @Override
    public ChainResult handle() {
        List<StatisticReportBean> bodyData = mCoreDataConvert.parseBody(mOriginBody
                , CreditStatisticReportBean.class);
        // A null or empty parse result ends here with a false result and no request sent.
        if (ListUtils.isEmpty(bodyData)) {
            Logger.warn(TAG, "bodyData is empty so return");
            return new ChainResult(false, null);
        }
        StatUploadMonitorParam coreData = new StatUploadMonitorParam(bodyData);
        String jsonBean = JsonFieldUtils.toJson(coreData);
        // 重新构造数据结构
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(RequestBody.create(mMediaType, jsonBean));
        // No leading slash on the path, so mBaseUrl must end with one for a well-formed URL.
        String webEncryptUrl = mBaseUrl + REQUEST_PATH;
        requestBuilder.url(webEncryptUrl);
        Response finalResponse = null;
        try {
            // Synchronous call. On an exception the error is logged and the result is still true
            // but holds a null response; callers must check the response, not just the flag.
            finalResponse = mOkHttpClient.newCall(requestBuilder.build()).execute();
        } catch (Exception e) {
            Logger.printException(TAG, e);
        }
        return new ChainResult(true, finalResponse);
    }

    /**
     * Initialized with the instance before the constructor body, so handle can use it although it
     * is declared later.
     */
    private final BaseStatisticConverter<CreditStatisticReportBean, StatisticReportBean> mCoreDataConvert =
            new BaseStatisticConverter<CreditStatisticReportBean, StatisticReportBean>() {

                @Override
                public boolean isInvalid(CreditStatisticReportBean creditProps) {
                    // Valid only when UcModule equals "UcCredit" ignoring case, so "uccredit"
                    // passes. A null UcModule is invalid, since equalsIgnoreCase(null) is false.
                    return !"UcCredit".equalsIgnoreCase(creditProps.UcModule);
                }

                @Override
                public StatisticReportBean convert(CreditStatisticReportBean creditProps) {
                    // An empty or null field map yields null, not a report with an empty log
                    // context.
                    Map<String, Object> logData = toMap(creditProps);
                    if (logData != null && logData.size() > 0) {
                        StatisticReportBean reportData = new StatisticReportBean();
                        reportData.logContext = logData;
                        return reportData;
                    }
                    return null;
                }
            };
}

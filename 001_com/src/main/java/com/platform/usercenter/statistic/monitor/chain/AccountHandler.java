/*
 * Turns a raw account-tracking body into one signed upload and posts it. handle asks
 * mCoreDataConvert to parse the body as AccountStatisticReportBean items into StatisticReportBean
 * reports; its overrides say which beans are invalid and how one becomes a report. The reports are
 * wrapped in a StatUploadMonitorParam, serialized to JSON and posted with the given client to
 * baseUrl plus the report path. The result says whether there was data and carries the response
 * when the call went through.
 */
package com.platform.usercenter.statistic.monitor.chain;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.statistic.monitor.BaseStatisticConverter;
import com.platform.usercenter.statistic.monitor.bean.AccountStatisticReportBean;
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
 * @description 埋点信息，用户数据上报
 */
@Keep
public class AccountHandler implements IHandler {

    private static final String TAG = "AccountHandler";

    private static final String REQUEST_PATH = "api/client/account/report";

    /**
     * 数据加密方式
     */
    private final MediaType mMediaType = MediaType.parse("application/encrypted-json;charset=utf-8");

    private final String mOriginBody;
    private final OkHttpClient mOkHttpClient;
    private final String mBaseUrl;

    public AccountHandler(String originBody, OkHttpClient okHttpClient, String baseUrl) {
        mOriginBody = originBody;
        mOkHttpClient = okHttpClient;
        mBaseUrl = baseUrl;
    }

    @Override
    public ChainResult handle() {
        // 解析并转换账号埋点的body
        List<StatisticReportBean> bodyData = mCoreDataConvert.parseBody(mOriginBody,
                AccountStatisticReportBean.class);
        // A null or empty parse result means there is nothing to send: the result is false, has no
        // response, and no request is made.
        if (ListUtils.isEmpty(bodyData)) {
            Logger.warn(TAG, "bodyData is empty so return");
            return new ChainResult(false, null);
        }
        // 重新构造自己的数据结构
        StatUploadMonitorParam coreData = new StatUploadMonitorParam(bodyData);
        String jsonBean = JsonFieldUtils.toJson(coreData);
        // 重新构造数据结构
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(RequestBody.create(mMediaType, jsonBean));
        // The path has no leading slash, so mBaseUrl needs a trailing one.
        String webEncryptUrl = mBaseUrl + REQUEST_PATH;
        requestBuilder.url(webEncryptUrl);
        Response finalResponse = null;
        // The POST blocks the calling thread. An exception is logged and the result is still true
        // with a null response, so a true result alone does not mean the upload got a reply. The
        // open response goes to the caller.
        try {
            finalResponse = mOkHttpClient.newCall(requestBuilder.build()).execute();
        } catch (Exception e) {
            Logger.printException(TAG, e);
        }
        return new ChainResult(true, finalResponse);
    }

    /**
     * An instance field, so it is set up before the constructor body runs and is ready for handle
     * even though it is declared below it.
     */
    private final BaseStatisticConverter<AccountStatisticReportBean, StatisticReportBean> mCoreDataConvert =
            new BaseStatisticConverter<AccountStatisticReportBean, StatisticReportBean>() {

                @Override
                public boolean isInvalid(AccountStatisticReportBean accountProps) {
                    // Invalid when the bean is null, or when its log_tag or event_id is null or
                    // empty.
                    return accountProps == null || TextUtils.isEmpty(accountProps.log_tag) || TextUtils.isEmpty(
                            accountProps.event_id);
                }

                @Override
                public StatisticReportBean convert(AccountStatisticReportBean accountPropsBean) {
                    // A null or empty field map converts to null rather than to an empty report.
                    Map<String, Object> logData = toMap(accountPropsBean);
                    if (logData != null && logData.size() > 0) {
                        StatisticReportBean coreData = new StatisticReportBean();
                        coreData.logContext = logData;
                        return coreData;
                    }
                    return null;
                }

            };
}

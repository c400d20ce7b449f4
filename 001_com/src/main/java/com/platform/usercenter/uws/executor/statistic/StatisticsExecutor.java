/*
 * Serves the "statisticsDCS" web call for the vip product, turning the page's arguments into one
 * statistics event. The executor first resolves the statistic service for the host's product id,
 * then validates the tag, event id and JSON field map. Success is reported only after the service
 * has taken the event; any failure surfaces as a thrown exception instead.
 */
package com.platform.usercenter.uws.executor.statistic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.ExecuteContext;

import java.util.Map;

import exceptions.ParamException;
import exceptions.ServiceNotFoundException;

import policy.ExecutorPolicy;

import statistics.StatisticService;

@Keep
@JsApi(method = "statisticsDCS", product = "vip")
@ExecutorPolicy(score = 30)
public class StatisticsExecutor extends UwsBaseExecutor {

    /**
     * Static tracker.
     *
     * @param object           JsApiObject
     * @param statisticService StatisticService
     * @throws ParamException ParamException
     */
    private void onStatic(JsApiObject object, StatisticService statisticService) throws ParamException {
        String logTag = object.getString("logTag", "");
        // Both the "eventID" and "eventId" spellings are accepted; the upper-case key wins when it
        // is non-empty.
        String eventId = object.getString("eventID", "");
        if (TextUtils.isEmpty(eventId)) {
            eventId = object.getString("eventId", "");
        }
        if (TextUtils.isEmpty(logTag) || TextUtils.isEmpty(eventId)) {
            throw new ParamException("logTag or eventID is empty");
        }
        // logMap must be a JSON object of string values, such as {"page":"home"}; a value that
        // Gson parses to null is rejected below, while malformed JSON throws Gson's own syntax
        // exception rather than ParamException.
        String logMapJson = object.getString("logMap");

        Map map = new Gson().fromJson(logMapJson, new TypeToken<Map<String, String>>() {
        }.getType());

        if (map == null) {
            throw new ParamException("map is null");
        }
        statisticService.onStatistics(logTag, eventId, map, false);
    }


    @Override
    protected void executeDate(ExecuteContext uwsWebHost, JsApiObject object, IJsApiCallback callback) throws ServiceNotFoundException, ParamException {
        StatisticService ws = serviceManager.getStatisticService(uwsWebHost.getProductId());
        if (ws == null) {
            throw new ServiceNotFoundException("statisticService not found");
        }
        onStatic(object, ws);
        invokeSuccess(callback);
    }

}

/*
 * Collects trace events, enriches them with caller details from AcSourceInfo, and hands them to
 * one background thread for delivery. init must run first, since startTrace and uploadEvent both
 * return early while traceConfig is null. recordEvent checks that log_tag, event_id and type are
 * present. uploadEvent then copies the map, adds trace ids, app, SDK and foreground fields plus
 * the client time, and queues a TraceTask that runs the interceptors and sends the result.
 */
package app.trace;

import android.content.Context;
import android.text.TextUtils;

import account.nearlog.LogUtil2;

import activitymgr.ActivityHelper;

import app.config7.EncodedStrings;

import com.platform.account.base.data.AcSourceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import trace.ProviderAware;
import trace.TraceInterceptor;

public class AcTraceManager {

    public static final String TRACE_TAG =
            EncodedStrings.decodeString("");
    private static final String DEBUG_TRACE_TAG = "AcTraceManager";
    /**
     * Set by init; null means not initialised. TraceTask casts it to InitProviderBinding to reach
     * the tracer.
     */
    public ProviderAware traceConfig;

    /**
     * Applied in list order by TraceTask, each receiving the previous one's output. The list is
     * copy-on-write, so init can add interceptors while the trace thread iterates.
     */
    public final CopyOnWriteArrayList<TraceInterceptor>
            interceptors = new CopyOnWriteArrayList<>();
    /**
     * A single thread keeps events in submission order. Its threads are named AcTraceThread-1,
     * AcTraceThread-2 and so on as the executor creates them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AcTraceThread-" + counter.incrementAndGet());
        }
    });

    private AcTraceManager() {
    }

    /**
     * Calling init again replaces the config but appends the interceptors, and duplicates are not
     * filtered.
     */
    public void init(Context context, List<TraceInterceptor> traceInterceptors, ProviderAware config) {
        traceConfig = config;
        if (traceInterceptors != null) {
            interceptors.addAll(traceInterceptors);
        }
    }

    /**
     * Builds a 32-character lowercase hex id from a random UUID with the dashes removed, prefixed
     * with prefix and an underscore when one is given; prefix "login" gives "login_" plus the hex.
     * The id is stored on info, and uploadEvent later sends it as trace_id.
     */
    public void startTrace(AcSourceInfo info, String prefix) {
        if (traceConfig == null) {
            LogUtil2.logWarningTagged(DEBUG_TRACE_TAG, "startTrace failed!Please init trace first!");
            return;
        }
        String traceId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        if (!TextUtils.isEmpty(prefix)) {
            traceId = prefix + "_" + traceId;
        }

        LogUtil2.logInfoTagged(DEBUG_TRACE_TAG, "startTrace " + traceId);
        info.setAppTraceId(traceId);
    }

    /**
     * A missing key or empty value for any of the three fields drops the event with only a
     * warning.
     */
    public final void recordEvent(AcSourceInfo info, Throwable th, Map<String, String> eventMap) {
        if (eventMap == null) {
            LogUtil2.logWarningTagged(DEBUG_TRACE_TAG, "eventMap is null!");
            return;
        }

        String logTag = eventMap.get("log_tag");
        if (TextUtils.isEmpty(logTag)) {
            LogUtil2.logWarningTagged(DEBUG_TRACE_TAG, "logTag is null!");
            return;
        }

        String eventId = eventMap.get("event_id");
        if (TextUtils.isEmpty(eventId)) {
            LogUtil2.logWarningTagged(DEBUG_TRACE_TAG, "eventId is null!");
            return;
        }

        String type = eventMap.get("type");
        if (TextUtils.isEmpty(type)) {
            LogUtil2.logWarningTagged(DEBUG_TRACE_TAG, "type is null!");
            return;
        }
        uploadEvent(logTag, eventId, type, th, info, eventMap);
    }






    public final void uploadEvent(String logTag, String eventId, String type, Throwable th,
            AcSourceInfo info, Map<String, String> eventMap) {
        if (traceConfig == null) {
            LogUtil2.logWarningTagged(DEBUG_TRACE_TAG, "upload failed!Please init trace first!");
            return;
        }

        // The copy keeps the caller's map unchanged and keeps later edits by the caller from
        // reaching the trace thread.
        Map<String, String> finalEventMap = new HashMap<>(eventMap);

        // recordEvent already requires type in the map, so this only matters for direct callers of
        // uploadEvent.
        if (!eventMap.containsKey("type") && !TextUtils.isEmpty(type)) {
            finalEventMap.put("type", type);
        }

        String appTraceId = info.getAppTraceId();
        // Null fields become empty strings, so interceptors and the tracer receive text values.
        finalEventMap.put("trace_id", appTraceId == null ? "" : appTraceId);

        String packageName = info.getPackageName();
        finalEventMap.put("", packageName == null ? "" : packageName);

        String appVersion = info.getAppVersion();
        finalEventMap.put("business_version", appVersion == null ? "" : appVersion);

        String bizAppId = info.getBizAppId();
        finalEventMap.put("app_id", bizAppId == null ? "" : bizAppId);

        String bizAppKey = info.getBizAppKey();
        finalEventMap.put(TRACE_TAG, bizAppKey == null ? "" : bizAppKey);

        String bizTraceId = info.getBizTraceId();
        finalEventMap.put("", bizTraceId == null ? "" : bizTraceId);

        finalEventMap.put("isForeground", String.valueOf(ActivityHelper.hasPendingRefs()));

        finalEventMap.put("biz_sdk_version", String.valueOf(info.getSdkVersionName()));

        finalEventMap.put("biz_sdk_type", String.valueOf(info.getSdkType()));

        // 客户端时间
        finalEventMap.put("client_time", String.valueOf(System.currentTimeMillis()));

        // The stack trace and the interceptors are applied later on the trace thread, not here.
        executor.execute(new TraceTask(this, finalEventMap, th, logTag, eventId));
    }

    public static final class InstanceHolder {
        public static final AcTraceManager INSTANCE = new AcTraceManager();
    }
}

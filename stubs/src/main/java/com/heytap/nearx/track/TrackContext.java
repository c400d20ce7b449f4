// Stand-in for the vendor tracking SDK's per-app context (library not served): it keeps what it is given; nothing is uploaded.
package com.heytap.nearx.track;

import com.heytap.nearx.track.internal.cloudctrl.EventInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackContext {
    private final List<IExceptionProcess> exceptionProcesses = new CopyOnWriteArrayList<>();
    private ContextConfig config;
    private INetworkAdapter networkAdapter;
    private final EventRuleService eventRuleService = new EventRuleService();

    /** The rules that turn operations on views into events (the SDK's internal accessor). */
    public EventRuleService getEventRuleService$statistics_cnwxRelease() {
        return eventRuleService;
    }

    /** Matches an operation on a view against the visual tracking rules; no rule server here, so none matches. */
    public static final class EventRuleService {
        public void filter$statistics_cnwxRelease(String identify, String operationId,
                                                  kotlin.jvm.functions.Function1<EventInfo, kotlin.Unit> callback) {
            callback.invoke(null);
        }
    }

    public static final Companion Companion = new Companion();
    private static volatile TrackContext main;

    /** The app's own (main) context: there is one once the SDK's init has run. */
    public static final class Companion {
        public TrackContext getMain() {
            if (main == null && NearxTrackHelper.hasInit) {
                synchronized (TrackContext.class) {
                    if (main == null) {
                        main = new TrackContext();
                    }
                }
            }
            return main;
        }
    }

    public static TrackContext get(int appId) {
        return new TrackContext();
    }

    public void setConfig(ContextConfig config) {
        this.config = config;
    }

    public void addExceptionProcess(IExceptionProcess process) {
        exceptionProcesses.add(process);
    }

    public void removeExceptionProcess(IExceptionProcess process) {
        exceptionProcesses.remove(process);
    }

    public void setNetworkAdapter(INetworkAdapter networkAdapter) {
        this.networkAdapter = networkAdapter;
    }

    // No track server here: nothing is uploaded.
    public void startUpload() {
    }

    public static class ContextConfig {
    }
}

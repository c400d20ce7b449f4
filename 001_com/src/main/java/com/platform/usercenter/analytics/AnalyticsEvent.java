/*
 * Collects a log tag, an event id and key-value info in AnalyticsEventBuilder. build freezes them
 * into an AnalyticsEvent, whose report hands them to WBStatisticsHelper.onCommon. setLogTag,
 * pageId, setEventId and addParam are aliases that forward to logTag, eventId and putInfo.
 */
package com.platform.usercenter.analytics;

import android.util.Pair;

import com.platform.usercenter.support.statistics.WBStatisticsHelper;

import java.util.HashMap;
import java.util.Map;

/** One statistics event: a log tag, an event id and its info, reported through WBStatisticsHelper. */
public class AnalyticsEvent {
    private final String logTag;
    private final String eventId;
    private final Map<String, String> info;

    private AnalyticsEvent(AnalyticsEventBuilder builder) {
        this.logTag = builder.logTag;
        this.eventId = builder.eventId;
        // The info is copied, so putInfo calls on the builder after build leave this event
        // unchanged.
        this.info = new HashMap<>(builder.info);
    }

    public void report() {
        // report can be called again on the same event; each call passes the same tag, id and map.
        WBStatisticsHelper.onCommon(logTag, eventId, info);
    }

    public static class AnalyticsEventBuilder {
        private String logTag;
        private String eventId;
        private final Map<String, String> info = new HashMap<>();

        public AnalyticsEventBuilder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public AnalyticsEventBuilder setLogTag(String logTag) {
            return logTag(logTag);
        }

        public AnalyticsEventBuilder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public AnalyticsEventBuilder setEventId(String eventId) {
            return eventId(eventId);
        }

        public AnalyticsEventBuilder putInfo(Pair<String, String> pair) {
            // A repeated key keeps its last value; pair must not be null, since its fields are
            // read.
            info.put(pair.first, pair.second);
            return this;
        }

        /** A page's events are logged under the page's id, as logTag. */
        public AnalyticsEventBuilder pageId(String pageId) {
            // pageId and logTag write the same field, so whichever is called later wins.
            return logTag(pageId);
        }

        public AnalyticsEventBuilder addParam(Pair<String, String> pair) {
            return putInfo(pair);
        }

        public AnalyticsEvent build() {
            // Fields left unset stay null; nothing is checked before the event is built.
            return new AnalyticsEvent(this);
        }
    }
}

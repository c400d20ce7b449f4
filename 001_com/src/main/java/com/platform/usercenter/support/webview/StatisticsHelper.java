/*
 * Wraps StatHelper.Builder in a chained StatBuilder. Each setter passes its value to the one inner
 * builder and returns the same StatBuilder, so calls can be chained. commit hands the collected
 * event to that inner builder.
 */
package com.platform.usercenter.support.webview;

import java.util.Map;

/**
 * The older statistics builder: collects an event's tag, id and entries and reports them through
 * StatHelper.
 */
public class StatisticsHelper {

    public static class StatBuilder {

        /**
         * One inner builder per StatBuilder, and every setter writes into it.
         */
        private final StatHelper.Builder mBuilder = new StatHelper.Builder();

        public StatBuilder tag(String tag) {
            mBuilder.logTag(tag);
            return this;
        }

        public StatBuilder eventId(String eventId) {
            mBuilder.eventId(eventId);
            return this;
        }

        public StatBuilder putInfo(String key, String value) {
            mBuilder.putInfo(key, value);
            return this;
        }

        public StatBuilder putInfoMap(Map<String, String> info) {
            mBuilder.putInfo(info);
            return this;
        }

        public void commit() {
            mBuilder.commit();
        }
    }
}

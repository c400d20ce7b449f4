package com.platform.usercenter.tools.algorithm.disperse;

/**
 * One way of spreading many clients' periodic work over time so that they don't all act at once.
 */
public interface IDisperseSpi {

    DisperseResponse disperse(DisperseParam param);

    class DisperseParam {
        /** The key whose hash picks the client's batch, e.g. the account id. */
        public final String key;
        /** How many one-hour batches the clients are spread over. */
        public int batchCount;
        /** Hours between two triggers of one client. */
        public int triggerRate;
        /** When counting started for this client (the anchor of its cycles). */
        public long lastTriggerTime;
        /** A client that never triggered and was first counted this many hours ago passes at once. */
        public int escapeHour;
        /** The stored next slot, 0 when none is stored yet. */
        public long nextTriggerTime;

        public DisperseParam(String key) {
            this.key = key;
        }
    }
}

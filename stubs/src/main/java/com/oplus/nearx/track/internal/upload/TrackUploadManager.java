// Stand-in for the vendor tracking SDK's upload manager (library not served): events are dropped and no config update is fetched.
package com.oplus.nearx.track.internal.upload;

public class TrackUploadManager {
    public final TaskHandler taskHandler = new TaskHandler();

    public static class TaskHandler {
        /** Schedules the update of a cloud config product after delayMillis; the stand-in has no config server. */
        public void scheduleConfigUpdate(int what, long delayMillis, String productId, int version) {
        }
    }
}

// Stand-in for the vendor tracking SDK's entry point (library not served): init only records that it ran and keeps its config; nothing is tracked or uploaded.
package com.heytap.nearx.track;

import android.app.Application;

import java.util.concurrent.Executor;

public class NearxTrackHelper {
    public static boolean hasInit = false;
    private static TrackConfig config;

    public static void init(Application application, TrackConfig trackConfig) {
        config = trackConfig;
        hasInit = true;
    }

    public static class TrackConfig {
        private final Executor threadExecutor;
        private final ApkBuildInfo buildInfo;

        TrackConfig(Executor threadExecutor, ApkBuildInfo buildInfo) {
            this.threadExecutor = threadExecutor;
            this.buildInfo = buildInfo;
        }

        public static class Builder {
            private Executor threadExecutor;

            public Builder setThreadExecutor(Executor executor) {
                this.threadExecutor = executor;
                return this;
            }

            public TrackConfig build(ApkBuildInfo buildInfo) {
                return new TrackConfig(threadExecutor, buildInfo);
            }
        }
    }
}

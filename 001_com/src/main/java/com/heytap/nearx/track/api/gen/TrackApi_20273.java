/*
 * Static entry points that tie tracking calls to the single TrackContext looked up with the id
 * 20273. The configuration setters and the forced upload each wrap their work in a Runnable handed
 * to TrackExtKt.executeIO, so the caller never touches the context directly. The nested event
 * classes are created only through obtain and commit against that same context. Callers can
 * therefore record plain, duration and accumulated events without passing a context themselves.
 */
package com.heytap.nearx.track.api.gen;

import com.heytap.nearx.track.IExceptionProcess;
import com.heytap.nearx.track.INetworkAdapter;
import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.track.event.AccumulateTrackEvent;
import com.heytap.nearx.track.event.DurationTrackEvent;
import com.heytap.nearx.track.event.TrackEvent;
import com.heytap.nearx.track.internal.extension.TrackExtKt;

public class TrackApi_20273 {

    private TrackApi_20273() {
    }

    /**
     * Looked up again on every call. Because each setter calls this inside its runnable, the
     * lookup happens when executeIO runs the task, not when the public method is called.
     */
    private static TrackContext getContext () {
        return TrackContext.get(20273);
    }

    /**
     * The config is captured by the runnable and passed to the context unchanged; there is no null
     * check here.
     */
    public static void setConfig (TrackContext.ContextConfig config) {
        TrackExtKt.executeIO(new Runnable() {
            @Override
            public void run() {
                getContext().setConfig(config);
            }
        });
    }

    public static void addExceptionProcess (IExceptionProcess process) {
        TrackExtKt.executeIO(new Runnable() {
            @Override
            public void run() {
                getContext().addExceptionProcess(process);
            }
        });
    }

    public static void removeExceptionProcess (IExceptionProcess process) {
        TrackExtKt.executeIO(new Runnable() {
            @Override
            public void run() {
                getContext().removeExceptionProcess(process);
            }
        });
    }

    public static void setNetworkAdapter (INetworkAdapter networkAdapter) {
        TrackExtKt.executeIO(new Runnable() {
            @Override
            public void run() {
                getContext().setNetworkAdapter(networkAdapter);
            }
        });
    }

    /**
     * Asks the context to start an upload through startUpload, queued through executeIO the same
     * way as the setters.
     */
    public static void forceUploadByUser () {
        TrackExtKt.executeIO(new Runnable() {
            @Override
            public void run() {
                getContext().startUpload();
            }
        });
    }

    public static final class NearxTrack extends TrackEvent {

        public static NearxTrack obtain (String moduleCode, String eventCode) {
            return new NearxTrack(moduleCode, eventCode);
        }

        /**
         * Private, so instances come only from obtain.
         */
        private NearxTrack(String moduleCode, String eventCode) {
            super(moduleCode, eventCode);
        }

        /**
         * Commits this event to this class's context, sparing the caller from supplying one.
         */
        public void commit () {
            commit(TrackApi_20273.getContext());
        }
    }

    public static final class NearxDurationTrack extends DurationTrackEvent {

        public static NearxDurationTrack obtain (String moduleCode, String eventCode) {
            return new NearxDurationTrack(moduleCode, eventCode);
        }

        private NearxDurationTrack(String moduleCode, String eventCode) {
            super(moduleCode, eventCode);
        }

        /**
         * Ends the timed event through the parent's endCommit, using this class's context.
         */
        public void endCommit () {
            endCommit(TrackApi_20273.getContext());
        }
    }

    public static final class NearxAccumulateTrack extends AccumulateTrackEvent {

        public static NearxAccumulateTrack obtain (String moduleCode, String eventCode) {
            return new NearxAccumulateTrack(moduleCode, eventCode);
        }

        private NearxAccumulateTrack(String moduleCode, String eventCode) {
            super(moduleCode, eventCode);
        }

        public void commit () {
            commit(TrackApi_20273.getContext());
        }
    }
}

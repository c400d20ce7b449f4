/*
 * Static entry point of the SDK: init keeps a context in a static field, and every other method
 * passes that context to StoryManager.getInstance and forwards the work to the returned object.
 * The two query pairs check the time range before delegating, and deliver the result either
 * through a OneStoryResultCallback or as a return value. The start and stop pairs run fixed
 * sequences of StoryManager calls for the story mode and the radar-chart mode. init is expected to
 * run first, because until then the shared context is null and that null is what reaches
 * StoryManager.
 */
package com.ixlalor.onestorysdk.library;

import android.content.Context;

import com.ixlalor.onestorysdk.library.core.startup.SdkInitializer;
import com.ixlalor.onestorysdk.library.entity.OneStoryData;
import com.ixlalor.onestorysdk.library.entity.RadarChartData;
import com.ixlalor.onestorysdk.library.exception.SdkException;
import com.ixlalor.onestorysdk.library.exception.StoryException;
import com.ixlalor.onestorysdk.library.utils.Logger;

public class OneStory {

    private static final String TAG = "OneStory";
    /**
     * Set only by init with a non-null context; it stays null until then and keeps its previous
     * value if init is later called with null.
     */
    private static Context sContext;

    /**
     * Query the data in the range of report.
     *
     * @param start    The start time
     * @param end      The end time
     * @param callback The callback for the result
     */
    public static void getOneStoryData(long start, long end, OneStoryResultCallback<OneStoryData> callback) {
        // Both bounds must be positive and start must not exceed end, so equal bounds pass. A
        // failed check returns without invoking the callback, so a caller waiting on it gets
        // nothing; for example, start 2000 with end 1000 only writes a log line.
        if (start <= 0 || end <= 0) {
            Logger.log(TAG, "gOS", "start time or end time is less than or equal to 0");
            return;
        }
        if (start > end) {
            Logger.log(TAG, "gOS", "start time is bigger than end time");
            return;
        }
        if (callback == null) {
            Logger.log(TAG, "gOS", "callback is null");
            return;
        }
        StoryManager.getInstance(sContext).getOneStoryData(start, end, callback);
    }

    /**
     * Query the data in the range of report.
     *
     * @param start    The start time
     * @param end      The end time
     * @param callback The callback for the result
     */
    public static void getRadarChartData(long start, long end, OneStoryResultCallback<RadarChartData> callback) {
        // Same checks as the OneStoryData query, and a rejected range likewise never reaches the
        // callback.
        if (start <= 0 || end <= 0) {
            Logger.log(TAG, "gRC", "start time or end time is less than or equal to 0");
            return;
        }
        if (start > end) {
            Logger.log(TAG, "gRC", "start time is bigger than end time");
            return;
        }
        if (callback == null) {
            Logger.log(TAG, "gRC", "callback is null");
            return;
        }
        StoryManager.getInstance(sContext).getRadarChartData(start, end, callback);
    }

    /**
     * Init
     *
     * @param context A context; its application context is kept when available
     */
    public static void init(Context context) {
        if (context != null) {
            // getApplicationContext can return null for some contexts, and in that case the passed
            // context itself is kept.
            sContext = context.getApplicationContext();
            if (sContext == null) {
                sContext = context;
            }
            // SdkInitializer receives the same context that later calls pass to StoryManager.
            SdkInitializer.initialize(sContext);
        } else {
            Logger.log(TAG, "init", "context is null");
        }
    }

    public static void startOneStory() {
        // Preparation, listener registration, config loading and state reset all run, in this
        // order, before tracking starts.
        StoryManager.getInstance(sContext).prepareStory();
        StoryManager.getInstance(sContext).registerStoryListeners();
        StoryManager.getInstance(sContext).loadStoryConfig();
        StoryManager.getInstance(sContext).resetStoryState();

        // If setTrackingMode throws, startTracking is skipped. Either exception is printed and
        // swallowed, so the caller is never told that tracking did not start.
        try {
            StoryManager.getInstance(sContext).setTrackingMode(StoryManager.TrackingMode.ONESTORY);
            StoryManager.getInstance(sContext).startTracking();
        } catch (StoryException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    public static void startRadarChart() {
        StoryManager.getInstance(sContext).prepareRadar();
        StoryManager.getInstance(sContext).registerRadarListeners();
        StoryManager.getInstance(sContext).loadRadarConfig();
        StoryManager.getInstance(sContext).resetRadarState();

        try {
            StoryManager.getInstance(sContext).setTrackingMode(StoryManager.TrackingMode.RADAR_CHART);
            StoryManager.getInstance(sContext).startTracking();
        } catch (StoryException e) {
            e.printStackTrace();
        } catch (SdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pause, unregister, stop and release always run, in this order. clearCanceled also clears
     * stored data, and clearDelay clears the cache, passing clearCanceled on to it.
     */
    public static void stopAndClearOneStory(boolean clearCanceled, boolean clearDelay) {
        StoryManager.getInstance(sContext).pauseStory();
        StoryManager.getInstance(sContext).unregisterStoryListeners();
        StoryManager.getInstance(sContext).stopStoryTracking();
        StoryManager.getInstance(sContext).releaseStoryResources();
        if (clearCanceled) {
            StoryManager.getInstance(sContext).clearStoryData();
        }
        if (clearDelay) {
            StoryManager.getInstance(sContext).clearStoryCache(clearCanceled);
        }
    }

    public static void stopAndClearRadarChart(boolean clearCanceled, boolean clearDelay) {
        StoryManager.getInstance(sContext).pauseRadar();
        StoryManager.getInstance(sContext).unregisterRadarListeners();
        StoryManager.getInstance(sContext).stopRadarTracking();
        StoryManager.getInstance(sContext).releaseRadarResources();
        // Unlike the story variant, radar data is cleared on every call. The flag-driven clears
        // below call the same StoryManager methods as stopAndClearOneStory.
        StoryManager.getInstance(sContext).clearRadarData();
        if (clearCanceled) {
            StoryManager.getInstance(sContext).clearStoryData();
        }
        if (clearDelay) {
            StoryManager.getInstance(sContext).clearStoryCache(clearCanceled);
        }
    }

    /**
     * Query the data in the range of report.
     *
     * @param start The start time
     * @param end   The end time
     */
    public static OneStoryData getOneStoryData(long start, long end) {
        // Created first so that a rejected range returns an instance with every field at zero
        // instead of null; for example, start 0 returns such an empty object.
        OneStoryData data = new OneStoryData();
        if (start <= 0 || end <= 0) {
            Logger.log(TAG, "gOS", "start time or end time is less than or equal to 0");
            return data;
        }
        if (start > end) {
            Logger.log(TAG, "gOS", "start time is bigger than end time");
            return data;
        }
        return StoryManager.getInstance(sContext).getOneStoryData(start, end);
    }

    /**
     * Query the data in the range of report.
     *
     * @param start The start time
     * @param end   The end time
     */
    public static RadarChartData getRadarChartData(long start, long end) {
        // As above, an invalid range yields a fresh RadarChartData with all five fields at zero.
        RadarChartData data = new RadarChartData();
        if (start <= 0 || end <= 0) {
            Logger.log(TAG, "gRC", "start time or end time is less than or equal to 0");
            return data;
        }
        if (start > end) {
            Logger.log(TAG, "gRC", "start time is bigger than end time");
            return data;
        }
        return StoryManager.getInstance(sContext).getRadarChartData(start, end);
    }
}

package com.ixlalor.onestorysdk.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixlalor.onestorysdk.library.entity.OneStoryData;
import com.ixlalor.onestorysdk.library.entity.RadarChartData;
import com.ixlalor.onestorysdk.library.exception.SdkException;
import com.ixlalor.onestorysdk.library.exception.StoryException;
import com.ixlalor.onestorysdk.library.storage.database.RoomDBHelper;

/**
 * The usage-story SDK's core: OneStory's figures and the radar chart's, summed from the one-story database's tables over
 * the asked range (time stamps in ms); the queries run on RoomDBHelper.dbExecutor and answer on the main thread. Step
 * counts and game times have no table: they stay 0.
 */
public class StoryManager {
    public enum TrackingMode { ONESTORY, RADAR_CHART }

    private static StoryManager instance;
    private final Context context;
    private TrackingMode mode;

    private StoryManager(Context context) {
        this.context = context;
    }

    public static synchronized StoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new StoryManager(context);
        }
        return instance;
    }

    public OneStoryData getOneStoryData(long start, long end) {
        RoomDBHelper db = RoomDBHelper.getInstance(context);
        OneStoryData data = new OneStoryData();
        data.setUnlockTimes(db.unlockTimesDao().sumUnlockTimes(start, end));
        data.setSlideDistance(db.slideDistanceDao().sumDistance(start, end));
        data.setChargeTime(db.chargeTimeDao().sumChargeTime(start, end));
        data.setPhotoCityNumber(db.photoCityDao().countPhotoCities(start, end));
        return data;
    }

    public RadarChartData getRadarChartData(long start, long end) {
        RoomDBHelper db = RoomDBHelper.getInstance(context);
        RadarChartData data = new RadarChartData();
        data.setCallLogTime(db.callLogDurationDao().sumCallDuration(start, end));
        data.setMusicPlayingTime(db.musicPlayingTimeDao().sumPlayingTime(start, end));
        data.setPhotoTimes(db.photoTimesDao().sumPhotoTimes(start, end));
        return data;
    }

    public void getOneStoryData(long start, long end, OneStoryResultCallback<OneStoryData> callback) {
        RoomDBHelper.dbExecutor.execute(() -> {
            OneStoryData data = getOneStoryData(start, end);
            new Handler(Looper.getMainLooper()).post(() -> callback.onReturnResult(data));
        });
    }

    public void getRadarChartData(long start, long end, OneStoryResultCallback<RadarChartData> callback) {
        RoomDBHelper.dbExecutor.execute(() -> {
            RadarChartData data = getRadarChartData(start, end);
            new Handler(Looper.getMainLooper()).post(() -> callback.onReturnResult(data));
        });
    }

    public void setTrackingMode(TrackingMode mode) throws StoryException {
        if (mode == null) {
            throw new StoryException("no tracking mode");
        }
        this.mode = mode;
    }

    public void startTracking() throws SdkException {
        if (mode == null) {
            throw new SdkException("tracking mode not set");
        }
    }

    // What the story records comes from the app (slide distances through OPPersonProvider), and nothing is cached: the
    // steps before and after tracking have nothing more to set up, release or clear.
    public void prepareStory() { }
    public void registerStoryListeners() { }
    public void loadStoryConfig() { }
    public void resetStoryState() { }
    public void prepareRadar() { }
    public void registerRadarListeners() { }
    public void loadRadarConfig() { }
    public void resetRadarState() { }
    public void pauseStory() { }
    public void unregisterStoryListeners() { }
    public void releaseStoryResources() { }
    public void pauseRadar() { }
    public void unregisterRadarListeners() { }
    public void releaseRadarResources() { }
    public void stopStoryTracking() { }
    public void stopRadarTracking() { }
    public void clearStoryCache(boolean clearCanceled) { }
    public void clearRadarData() { }

    /** Deletes what the story recorded (the user withdrew the OneStory consent). */
    public void clearStoryData() {
        RoomDBHelper.dbExecutor.execute(() -> RoomDBHelper.getInstance(context).clearAllTables());
    }
}

// Stand-in for the core of the usage-story SDK (not in the sources): it tracks nothing and reports empty data.
package com.ixlalor.onestorysdk.library;

import android.content.Context;

import com.ixlalor.onestorysdk.library.entity.OneStoryData;
import com.ixlalor.onestorysdk.library.entity.RadarChartData;
import com.ixlalor.onestorysdk.library.exception.SdkException;
import com.ixlalor.onestorysdk.library.exception.StoryException;

public class StoryManager {
    public enum TrackingMode { ONESTORY, RADAR_CHART }

    private static StoryManager instance;
    private TrackingMode mode;

    public static synchronized StoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new StoryManager();
        }
        return instance;
    }

    public OneStoryData getOneStoryData(long start, long end) {
        return new OneStoryData();
    }

    public RadarChartData getRadarChartData(long start, long end) {
        return new RadarChartData();
    }

    public void getOneStoryData(long start, long end, OneStoryResultCallback<OneStoryData> callback) {
        callback.onReturnResult(getOneStoryData(start, end));
    }

    public void getRadarChartData(long start, long end, OneStoryResultCallback<RadarChartData> callback) {
        callback.onReturnResult(getRadarChartData(start, end));
    }

    public void setTrackingMode(TrackingMode mode) throws StoryException {
        this.mode = mode;
    }

    public void startTracking() throws SdkException {
    }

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
    public void stopStoryTracking() { }
    public void releaseStoryResources() { }
    public void clearStoryData() { }
    public void clearStoryCache(boolean clearCanceled) { }
    public void pauseRadar() { }
    public void unregisterRadarListeners() { }
    public void stopRadarTracking() { }
    public void releaseRadarResources() { }
    public void clearRadarData() { }
}

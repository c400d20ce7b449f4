/*
 * Sends the dynamic UI module's events through the Nearx track library, and also acts as the cloud
 * config StatisticHandler. A single instance comes from a lazy holder. init sets up the track
 * library only if it is not yet initialized, and it registers a crash filter. After that,
 * reportCloudFileData, reportViewLoadData and reportCrashData each pick a category ID and commit
 * tracks. These report methods swallow their own errors, while recordCustomEvent lets them
 * propagate.
 */
package com.heytap.nearx.dynamicui.statistic;

import android.app.Application;
import android.content.Context;

import com.heytap.nearx.cloudconfig.api.StatisticHandler;
import com.heytap.nearx.dynamicui.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.utils.XLog;
import com.heytap.nearx.track.ApkBuildInfo;
import com.heytap.nearx.track.IExceptionProcess;
import com.heytap.nearx.track.NearxTrackHelper;
import com.heytap.nearx.track.OpenId;
import com.heytap.nearx.track.TrackAreaCode;
import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.track.api.gen.TrackApi_20273;
import com.heytap.nearx.track.event.TrackEvent;
import com.heytap.nearx.visulization_assist.TrackSerializable;

import java.util.Map;

public final class DataReportHandler implements StatisticHandler {

    private DataReportHandler() {

    }

    public void init(final RapidDynamicuiInfo info) {
        // hasInit is a global flag, so if tracking was already initialized elsewhere, that
        // configuration stays and info's region, device ID and area code are not applied.
        if (!NearxTrackHelper.hasInit) {
            NearxTrackHelper.init((Application) RapidManager.getInstance().getApplicationContext(),
                    new NearxTrackHelper.TrackConfig.Builder().setThreadExecutor(
                            RapidThreadPool.get().getExecutor())
                            .build(new ApkBuildInfo() {
                                @Override public String getRegion() {
                                    return info.getmRegion();
                                }

                                @Override public String getClientId() {
                                    return info.getDeviceId();
                                }

                                @Override public TrackAreaCode getAreaCode() {
                                    return DataReportHandler.this.getAreaCode(info.getAreaCode());
                                }

                                // No SSOID, OpenId or SD local ID is supplied; all three getters
                                // return null.
                                @Override public String getSSOID() {
                                    return null;
                                }

                                @Override public OpenId getOpenId() {
                                    return null;
                                }

                                @Override public String getLocalIdFromSD() {
                                    return null;
                                }
                            }));
        }
        // The crash filter is added on every init call, regardless of the hasInit check.
        TrackApi_20273.addExceptionProcess(crashListener);
    }

    /**
     * Same fallback as the cloud manager's mapping: unlisted values become CN, and null throws.
     */
    private TrackAreaCode getAreaCode(RapidDynamicuiInfo.RapidAreaCode areaCode) {
        TrackAreaCode trackAreaCode;
        switch (areaCode) {
            case CN:
                trackAreaCode = TrackAreaCode.CN;
                break;
            case EU:
                trackAreaCode = TrackAreaCode.EU;
                break;
            case SEA:
                trackAreaCode = TrackAreaCode.SEA;
                break;
            case SA:
                trackAreaCode = TrackAreaCode.SA;
                break;
            default:
                trackAreaCode = TrackAreaCode.CN;
                break;
        }
        return trackAreaCode;
    }

    private IExceptionProcess crashListener = new CrashListener();

    /**
     * Decides which throwables the track library records for this module.
     */
    private static final class CrashListener implements IExceptionProcess {

        /**
         * Returns true only when the text XLog builds from the throwable contains
         * "com.heytap.nearx.dynamicui".
         */
        @Override public boolean fliter(Thread thread, Throwable throwable) {

            return XLog.getMessageFromThrowable(throwable).contains("com.heytap.nearx.dynamicui");
        }

        @Override public TrackSerializable getKvProperties() {

            return null;
        }

        /**
         * Version string attached to crash records from this listener.
         */
        @Override public String getModuleVersion() {
            return "1.1.0";
        }
    }

    /**
     * The holder class is loaded, and the instance created, only on the first getInstance call.
     */
    private static final class SingletonHolder {
        private static final DataReportHandler INSTANCE = new DataReportHandler();
    }

    public static DataReportHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void reportCloudFileData(String eventId, Map<String, ?> map) {
        // 12100 equals DataReprotConfig.FileDownLoadCategoryID; eventId selects one of the 121xx
        // events.
        String CategoryId = "12100";
        reportData(CategoryId, eventId, map);
    }

    public void reportViewLoadData(String eventId, Map<String, ?> map) {
        // 13100 equals DataReprotConfig.ViewLoadCategoryID.
        String CategoryId = "13100";
        reportData(CategoryId, eventId, map);
    }

    //14100 14101
    public void reportCrashData(Throwable throwable) {

        // Uses an accumulating track rather than NearxTrack. Any failure, including a null
        // throwable, is swallowed, so crash reporting never throws.
        try {
            String crashCategoryId = "14100";
            String crashEventId = "14101";

            TrackApi_20273.NearxAccumulateTrack accumulateTrack =
                    TrackApi_20273.NearxAccumulateTrack.obtain(crashCategoryId, crashEventId);

            // getClass().toString() includes the "class " prefix, e.g. "class
            // java.lang.IllegalStateException".
            accumulateTrack.add(DataReprotConfig.CrashCatchReportKey.CrashName,
                    throwable.getClass().toString());

            accumulateTrack.add(DataReprotConfig.CrashCatchReportKey.CrashMessage,
                    XLog.getMessageFromThrowable(throwable));

            accumulateTrack.commit();
        } catch (Exception e) {
            //no op
        }
    }

    private void reportData(String categoryId, String eventId, Map<String, ?> map) {
        // An empty map sends nothing, and a null map throws here, outside the try.
        if (!map.isEmpty()) {
            try {
                TrackApi_20273.NearxTrack track = TrackApi_20273.NearxTrack.obtain(categoryId, eventId);
                for (String key : map.keySet()) {
                    // Each entry becomes one field on the same track, e.g. a map with ViewLoadName
                    // and ViewLoadTime adds two fields before a single commit.
                    track.add(key, map.get(key));
                }
                track.commit();
            } catch (Exception e) {
                //no op
            }
        }
    }

    @Override
    public void recordCustomEvent(Context context, int i, String s, String s1,
            Map<String, String> map) {
        // Called by the cloud config library. Empty maps are skipped, s and s1 go to the
        // TrackEvent constructor, and i selects TrackContext.get(i). Unlike reportData, nothing
        // here is caught.
        if (!map.isEmpty()) {
            TrackEvent trackEvent = new TrackEvent(s, s1);
            for (String key : map.keySet()) {
                trackEvent.add(key, map.get(key));
            }
            trackEvent.commit(TrackContext.get(i));
        }
    }
}

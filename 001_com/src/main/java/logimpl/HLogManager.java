/*
 * Holds the logger's shared components and routes work among them. applyMultiConfig turns a pushed
 * JSON task into a TraceConfigDto and keeps it only when its business matches appInfo.business. It
 * then hands the task to multiConfig, persists the stored configs and reselects the effective
 * config; a task whose time window has already ended goes to uploadMulti. uploadMulti queues a
 * request on uploader, reportStatistic sets up the tracking library on first use and then sends
 * events, and flush either releases or flushes the writer. These four entry points do nothing when
 * the component they need is null.
 */
package logimpl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util.FileManager;

import applog.AppLogWriter;

import codec.CodeText;

import com.heytap.log.dto.TraceConfigDto;
import com.heytap.log.nx.obus.TaskStatisicsBean;
import com.oplus.nearx.track.TrackApi;

import java.util.Map;

import log.wrapper.LoganWriterWrapper;

import logprint.DefaultLogger;
import logprint.ReporterProvider;

import logutil.InternalLogger;
import logutil.KeyValueStore;

import net.eltador.DnsRequest;

import org.json.JSONException;
import org.json.JSONObject;

import region.RegionReader;

import statistics.AcLogger;
import statistics.StatisticsParams;

import app.crash2.CrashHandler;
import trace.upload.RemotePushFailureListener;
import trace.upload.TraceConfigManager;

import upload.LogUploader;

public class HLogManager {
    public com.heytap.log.core.d_2 logController;
    public LoganWriterWrapper logger;
    public FileManager fileManager;
    /**
     * Carries the internal diagnostic log and the enabled flag read by isEnabled.
     */
    public InternalLogger logWriter;
    public LogConfig appInfo;
    public Context context;
    public DnsRequest config;
    /**
     * When null, uploadMulti does nothing, and neither does an expired push task.
     */
    public LogUploader uploader;
    public AppLogWriter writer;

    public static final int[] orderTable = {
            0x21, 0x20, 0x23, 0x22,
            0x25, 0x24, 0x27, 0x26,
            0x29, 0x28, 0x21, 0x20,
            0x23, 0x22, 0x25, 0x24
    };

    public CrashHandler sender;
    /**
     * When null, reportStatistic does nothing.
     */
    public AcLogger statistics;
    public ReporterProvider cipher;

    /**
     * When null, applyMultiConfig and ManagerCallback skip all push-task handling.
     */
    public TraceConfigManager multiConfig;
    public TraceLevelController traceController = new TraceLevelController();

    /**
     * Returned by getLogger, which supplies a fresh DefaultLogger if this is set to null.
     */
    public DefaultLogger printer = new DefaultLogger(null);

    public long lastTime = 0L;
    /**
     * When true, isEnabled reports true whatever logWriter.enabled holds.
     */
    public boolean debug = false;


    /**
     * OPush push业务的任务
     */
    public void applyMultiConfig(String multiConfigStr) {
        // A null or empty string returns before any config is parsed or stored.
        if (TextUtils.isEmpty(multiConfigStr)) {
            return;
        }
        // Business, logger and writer are read through multiConfig.owner, not through this
        // instance.
        if (multiConfig != null) {
            TraceConfigDto dto = null;
            if (!TextUtils.isEmpty(multiConfigStr)) {
                try {
                    // The optX getters fill absent keys with 0 or "", so a partial object still
                    // yields a dto: {"business":"a"} gives traceId 0 and endTime 0.
                    JSONObject object = new JSONObject(multiConfigStr);
                    TraceConfigDto parsed = new TraceConfigDto();
                    parsed.setBusiness(object.optString("business"));
                    parsed.setTraceId(object.optInt("traceId"));
                    parsed.setImei(object.optString("imei"));
                    parsed.setEncryClientId(object.optString("openId"));
                    parsed.setBeginTime(object.optLong("beginTime"));
                    parsed.setEndTime(object.optLong("endTime"));
                    parsed.setForce(object.optInt("force"));
                    parsed.setTracePkg(object.optString("tracePkg"));
                    parsed.setLevel(object.optInt("level"));
                    parsed.setConsole(object.optInt("console"));
                    parsed.setMaxLogSize(object.optInt("maxLogSize"));
                    // Several JSON keys map to setters with other names: configurationChecks to
                    // timesPerDay, maxLogInCache to queueSize, and nearxTraceSimpleRate to sample.
                    parsed.setTimesPerDay(object.optInt("configurationChecks"));
                    parsed.setQueueSize(object.optInt("maxLogInCache"));
                    parsed.setSample(object.optInt("nearxTraceSimpleRate"));
                    parsed.setKeyWords(object.optString("keyWords"));
                    parsed.setIsUploaded(object.optInt("isUpload", 0));
                    parsed.setSrc(2);
                    dto = parsed;
                } catch (JSONException e) {
                    multiConfig.owner.getLogger().e("NearX-HLog_MultiConfigManager", e.toString());
                }
            }
            if (dto != null) {
                // Case-insensitive match; a task for another business is logged and dropped.
                if (!multiConfig.owner.appInfo.business.equalsIgnoreCase(dto.getBusiness())) {
                    multiConfig.owner.logWriter.log(2, "NearX-HLog_MultiConfigManager",
                            "opush business is not equal to local business !");
                } else {
                    multiConfig.owner.logWriter.log(2, "NearX-HLog_MultiConfigManager",
                            "checkOPushPushTask dto : " + dto.toString());
                    multiConfig.addConfig(dto);
                    // The stored string is written under storageKey only when it is non-empty, and
                    // this happens before selectEffectiveConfig runs.
                    if (!TextUtils.isEmpty(multiConfig.storedConfigs)) {
                        KeyValueStore.getInstance().putString(multiConfig.storageKey, multiConfig.storedConfigs);
                    }
                    multiConfig.selectEffectiveConfig();
                    // 任务时间段已结束时立即触发上传
                    if (System.currentTimeMillis() > dto.getEndTime()) {
                        HLogManager owner = multiConfig.owner;
                        // The traceId becomes the job label, force is true only when the task's
                        // force is 0, userId is empty, and failures report back to multiConfig.
                        owner.uploadMulti(owner.appInfo.business, "" + dto.getTraceId(), dto.getBeginTime(),
                                dto.getEndTime(), dto.getForce() == 0, "", new RemotePushFailureListener(multiConfig));
                    }
                }
            }
        }

    }

    public LevelLogger getLogger() {
        // Never returns null.
        return printer == null ? new DefaultLogger(null) : printer;
    }

    public boolean isEnabled() {
        // False only when debug and logWriter.enabled are both false.
        return !debug && !logWriter.enabled ? false : true;
    }

    public void flush(boolean isRelease) {
        if (logger != null) {
            logWriter.log(2, "NearX-HLog_Logger", "flush : " + isRelease);
            // Release acts only on the wrapper's delegate, if it has one; otherwise the wrapper
            // flushes with no callback.
            if (isRelease) {
                if (logger.delegate != null) {
                    logger.delegate.release();
                }
            } else {
                logger.flush(null);
            }
        }
    }

    /**
     * logan request
     */
    public void uploadMulti(String operatorId, String jobLabel, long startTime, long endTime, boolean force, String userId, LogUploader.UploadListener listener) {
        if (uploader != null) {
            // A null listener keeps whatever listener the uploader already holds, since the field
            // is shared across calls.
            if (listener != null) uploader.uploadListener = listener;
            logWriter.log(2, "NearX-HLog_Logger", "uploadMulti , traceId:" + jobLabel);
            LogUploader.UploadRequest request = new LogUploader.UploadRequest(operatorId, startTime, endTime, force, jobLabel, userId);
            uploader.enqueue(request, 0L);
        }
    }


    public void reportStatistic(Context context, String tag, TaskStatisicsBean bean) {
        if (null != statistics) {
            // 首次上报前初始化统计库
            if (!statistics.initialized) {
                StatisticsParams params = statistics.params;
                statistics.params = params;
                params.context.getPackageName();
                statistics.initialized = true;
                try {
                    // Region comes from the region mark first, then the user region code, and is
                    // "" when both are empty.
                    String region = RegionReader.getRegionMark();
                    if (region.length() > 0) {
                        Log.v("Track.TrackApiHelper", "==== getRegion\u3010" + region + "\u3011 from RegionMark");
                    } else {
                        region = RegionReader.getUserRegionCode();
                        if (region.length() > 0) {
                            Log.v("Track.TrackApiHelper", "==== getRegion\u3010" + region + "\u3011 from UserRegionCode");
                        } else {
                            region = "";
                        }
                    }
                    TrackApi.c_2.a_2 configBuilder = new TrackApi.c_2.a_2(region);
                    configBuilder.b = statistics.settings.getEnv();
                    configBuilder.d = true;
                    TrackApi.c_2 trackConfig = configBuilder.a();
                    // params.context must be an Application for this cast to succeed.
                    TrackApi.k((Application) params.context, trackConfig);
                    String appKey = CodeText.toText(new int[][]{AcLogger.APP_KEY_CODES});
                    String appSecret = CodeText.toText(new int[][]{AcLogger.APP_SECRET_CODES});
                    TrackApi.b_2 appConfig = new TrackApi.b_2.a_2(appKey, appSecret).a();
                    TrackApi.getInstance(126900L).j(appConfig);
                    Context appContext = params.context;
                    new com.oplus.nearx.track.c_2(appContext, 126900L).a(statistics.trackCallback);
                    // Set only after every setup step has finished without throwing.
                    statistics.trackReady = true;
                } catch (NoClassDefFoundError e) {
                    statistics.trackReady = false;
                    Log.e("StatisticsManager",
                            "a.\u5c1d\u8bd5\u4f7f\u7528\u7edf\u8ba1\u4e0a\u62a5\u5e93v3[com.oplus.nearx:track]\u5931\u8d25:\u6570\u636e\u672a\u6210\u529f\u4e0a\u62a5\uff0c\u5e93\u672a\u63a5\u5165");
                } catch (Throwable t) {
                    Log.w("StatisticsManager", "[nearx:track]\u6570\u636e\u521d\u59cb\u5316\u5931\u8d25", t);
                }
            }
            // Sending happens only after a successful setup, and any error is logged rather than
            // thrown to the caller.
            if (statistics.trackReady) {
                try {
                    // Extra data is filled into the bean before it is converted to the event map.
                    TaskStatisicsBean.fillExtraData(context, bean);
                    Map<String, Object> eventMap = statistics.toEventMap(bean);
                    TrackApi.getInstance(126900L).l("event_log", tag, eventMap);
                    Log.d("StatisticsManager", "reportStatistic, " + bean);
                } catch (NoClassDefFoundError e) {
                    Log.e("StatisticsManager", e.toString());
                } catch (Throwable t) {
                    Log.e("StatisticsManager", t.toString());
                }
            }
        }
    }

    public void setDebug(boolean debug) {
        // Logs the new value at error level on every call.
        Log.e("NearX-HLog_Logger", "HLog未初始化-->isDebug : " + debug);
        this.debug = debug;
    }

}

package com.fenrenia.oaps.wrapper.download;

import com.fenrenia.oaps.wrapper.BaseRespWrapper;

import java.util.Map;

/**
 * The market's answer about one download: its package, state and progress.
 */
public class DownloadRespWrapper extends BaseRespWrapper {

    private static final String KEY_PKG = "pkg";

    private static final String KEY_STATUS = "status";

    private static final String KEY_TOTAL_LENGTH = "totalLength";

    private static final String KEY_PERCENT = "percent";

    private static final String KEY_SPEED = "speed";

    private static final String KEY_ERROR_CODE = "errorCode";

    private static final String KEY_CLIENT_TRACE_ID = "clientTraceId";

    public DownloadRespWrapper(Map<String, Object> model) {
        super(model);
    }

    public static DownloadRespWrapper wrapper(Map<String, Object> model) {
        return new DownloadRespWrapper(model);
    }

    public String getPkgName() {
        return getStringSafe(KEY_PKG, null);
    }

    public int getStatus() {
        return getIntSafe(KEY_STATUS, -1);
    }

    public long getTotalLength() {
        return getLongSafe(KEY_TOTAL_LENGTH, 0L);
    }

    public float getPercent() {
        return getFloatSafe(KEY_PERCENT, 0f);
    }

    public long getSpeed() {
        return getLongSafe(KEY_SPEED, 0L);
    }

    public int getErrorCode() {
        return getIntSafe(KEY_ERROR_CODE, 0);
    }

    public String getClientTraceId() {
        return getStringSafe(KEY_CLIENT_TRACE_ID, null);
    }
}

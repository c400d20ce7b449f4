package com.fenrenia.oaps.wrapper.download;

import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

/**
 * A download request to the market: the app's package and how and where to download it.
 */
public class DownloadReqWrapper extends BaseWrapper {

    private static final String KEY_PKG = "pkg";

    private static final String KEY_DOWNLOAD_TYPE = "downloadType";

    private static final String KEY_SAVE_DIR = "saveDir";

    private static final String KEY_ENTER_MODULE = "enterModule";

    private static final String KEY_EXT_MODULE = "extModule";

    private static final String KEY_AUTO_DEL_APK = "autoDelApk";

    private static final String KEY_MAX_COUNT = "maxCount";

    public DownloadReqWrapper(Map<String, Object> model) {
        super(model);
    }

    public static DownloadReqWrapper wrapper(Map<String, Object> model) {
        return new DownloadReqWrapper(model);
    }

    public DownloadReqWrapper setPkgName(String pkgName) {
        set(KEY_PKG, pkgName);
        return this;
    }

    public DownloadReqWrapper setDownloadType(int downloadType) {
        set(KEY_DOWNLOAD_TYPE, downloadType);
        return this;
    }

    public DownloadReqWrapper setSaveDir(String saveDir) {
        set(KEY_SAVE_DIR, saveDir);
        return this;
    }

    public DownloadReqWrapper setEnterModule(String enterModule) {
        set(KEY_ENTER_MODULE, enterModule);
        return this;
    }

    public DownloadReqWrapper setExtModule(String extModule) {
        set(KEY_EXT_MODULE, extModule);
        return this;
    }

    public DownloadReqWrapper setAutoDelApk(boolean autoDelApk) {
        set(KEY_AUTO_DEL_APK, autoDelApk);
        return this;
    }

    public DownloadReqWrapper setDownloadMaxCount(int maxCount) {
        set(KEY_MAX_COUNT, maxCount);
        return this;
    }
}

/*
 * Collects local log files and queues them for upload through OCloudSyncAgent. Both upload entry
 * points call doUploadWork, which scans the xlog/ subfolder of each log directory. It keeps the
 * plain files whose name-embedded yyyyMMdd date passes the filter and wraps each in an
 * OCUploadOption of type 1, with callbacks that log the result and check the network.
 * upload(startTime, endTime) first stores both dates as second timestamps, then filters
 * inclusively on them; upload() keeps only files dated today.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import androidx.annotation.NonNull;

import com.heytap.cloud.sdk.cloudstorage.common.OCUploadOption;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncAgent;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.newcommon.log_collect.IUpLoad;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.newcommon.log_collect.XLogDirPath;
import com.platform.usercenter.tools.datastructure.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jd.Logger;

import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.Version;

public class UploadServiceImpl implements IUpLoad {

    private static final String TAG = "UploadServiceImpl";

    /**
     * These range bounds are in seconds. upload(startTime, endTime) writes them before each ranged
     * scan and checkFileByCondition reads them, so they are state shared by all calls on this
     * instance.
     */
    private long mStartTimestampCondition = 0;
    private long mEndTimestampCondition = 0;
    /**
     * The date is taken from the file name at the same position as in the cleanup code: the
     * substring from index 11 to the last dot.
     */
    private static final int FILE_LOG_TIME_START_INDEX = 11;

    private static final String TIME_FORMAT_STR = "yyyyMMdd";
    private static final String LOG_DIR_PREFIX = "xlog/";

    /**
     * 上传，按照条件
     *
     */
    @Override
    public void upload(@NonNull String startTime, @NonNull String endTime) {
        // A date that cannot be parsed becomes 0; an end bound of 0, for example, lets no dated
        // file through.
        mStartTimestampCondition = LogDateUtil.date2TimeStamp(startTime, TIME_FORMAT_STR);
        mEndTimestampCondition = LogDateUtil.date2TimeStamp(endTime, TIME_FORMAT_STR);
        doUploadWork(true);
    }

    /**
     * 上传，同日上传
     *
     */
    @Override
    public void upload() {
        doUploadWork(false);
    }

    /**
     * 上传工作
     *  @param existCondition 是否按照条件筛选。true 是按照条件，false 是不按照条件（即同日上传）
     */
    private void doUploadWork(boolean existCondition) {
        //1.准备上传文件
        List<OCUploadOption> preperingUploadFileinfos = getUploadFileInfos(existCondition);
        //2.上传
        if(preperingUploadFileinfos == null || preperingUploadFileinfos.size() == 0) {
            Logger.k(TAG, "preperingUploadFileinfos is null or empty");
            return;
        }
        OCloudSyncAgent.addUploadFile(preperingUploadFileinfos);
    }

    /**
     * 获取待上传文件列表
     *
     * @param existCondition 是否按照条件筛选
     * @return 上传文件列表
     */
    private List<OCUploadOption> getUploadFileInfos(boolean existCondition) {
        List<String> logFilePath = getLogFilePath();
        if (ListUtils.a(logFilePath)) {
            return null;
        }
        List<OCUploadOption> uploadFileInfos = new ArrayList<>();
        for (String logFileStorePath : logFilePath) {
            File logFile = new File(logFileStorePath);
            File[] fileList = null;
            // Missing, non-directory and unreadable paths are skipped, and only the direct entries
            // of each directory are checked.
            if(logFile.exists() && logFile.isDirectory()) {
                fileList = logFile.listFiles();
            }
            if (fileList == null || fileList.length == 0) {
                continue;
            }
            int len = fileList.length;
            for (int i = 0; i < len; i++) {
                File file = fileList[i];
                //检测文件条件，同日/条件
                if (checkFileByCondition(file, existCondition)) {
                    uploadFileInfos.add(createOCUploadOption(file.getAbsolutePath()));
                }
            }
        }
        return uploadFileInfos;
    }

    @NonNull
    private List<String> getLogFilePath() {
        List<String> logFileDir = new ArrayList<>();
        logFileDir.add(XLogDirPath.getLogDirOnAppDataFilePath(AppContextHolder.context) + LOG_DIR_PREFIX);
        // From Android 11 (Version.hasR()), the app-specific external directory is used and the shared
        // SD path is skipped.
        if (Version.hasR()) {
            Logger.i("UploadServiceImpl call Scoped Storage");
            logFileDir.add(XLogDirPath.getLogAppSpecificFilePath(AppContextHolder.context) + LOG_DIR_PREFIX);
            return logFileDir;
        }
        // Before Android 11, the shared SD directory is scanned only while storage permission is
        // held.
        if (LogCollectManager.getInstance().isStoragePermission()) {
            logFileDir.add(XLogDirPath.getLogDirOnSDFilePath() + LOG_DIR_PREFIX);
        }
        return logFileDir;
    }

    /**
     * 创建上传日志对象
     *
     * @param path *.xlog 文件地址
     * @return 字装文件属性的日志对象
     */
    @NonNull
    private OCUploadOption createOCUploadOption(String path) {
        // Progress reports are ignored, the result is only logged, and isNetworkOk is passed as
        // the network check.
        return new OCUploadOption(1, // 1 代表 log 类型
                path, UploadServiceImpl::onUploadProgress, UploadServiceImpl::onUploadResult,
                UploadServiceImpl::isNetworkOk);
    }

    /**
     * 根据条件对比文件日期
     *
     * @param file      检测的日志文件
     * @param condition 是否按照时间区间过滤 true:是，false: 不是，按照同日处理
     * @return true:上传此日志对应的文件，false: 不上传
     */
    private boolean checkFileByCondition(File file, boolean condition) {
        // Null entries and directories are rejected before the name is read.
        if(file == null || !file.isFile()) {
            return false;
        }
        String name = file.getName();
        String fileLogTime = null;
        try {
            // If the name is too short, or has no dot after index 11, substring throws and that
            // file is not uploaded.
            fileLogTime = name.substring(FILE_LOG_TIME_START_INDEX, name.lastIndexOf("."));
            Logger.s(TAG, "fileLogTime:" + fileLogTime);
        } catch (Exception e) {
            Logger.i(e.getLocalizedMessage());
            return false;
        }

        long fileTimeStamp = LogDateUtil.date2TimeStamp(fileLogTime, TIME_FORMAT_STR);
        if (condition) {
            // Both bounds are inclusive and compared as midnights. With start and end set to the
            // same day, only files of that one day pass, since each file's date also parses to its
            // midnight.
            if ((fileTimeStamp >= mStartTimestampCondition && fileTimeStamp <= mEndTimestampCondition)) {
                Logger.s(TAG, "checkFileByCondition: true1");
                return true;
            }
        } else {
            // Without a range, a file passes only when its name's date is the current day; a date
            // that does not parse counts as the epoch day and fails.
            if (LogDateUtil.isToday(fileLogTime, TIME_FORMAT_STR)) {
                Logger.s(TAG, "checkFileByCondition: true2");
                return true;
            }
        }
        Logger.s(TAG, "checkFileByCondition: false");
        return false;
    }

    private static void onUploadProgress(String s, double v) {
    }

    /**
     * Logs the status code and error carried in ResponseInfo, or a note when it is null.
     */
    private static void onUploadResult(OCUploadOption option, int statusCode, String errorString, ResponseInfo responseInfo) {
        if (responseInfo != null) {
            Logger.n("upload result" + responseInfo.mStatusCode + "\n" + responseInfo.mError);
        } else {
            Logger.n("upload result: responseInfo is null");
        }
    }

    /**
     * 检查本地网络是否可用
     *
     * @return true: 网络可用，false：网络不可用
     */
    private static boolean isNetworkOk() {
        // Returns the connectivity state from NetInfoHelper and logs which way it went.
        if (NetInfoHelper.isConnectNet(AppContextHolder.context)) {
            Logger.n("checkUploadStatus: net is ok return true");
            return true;
        } else {
            Logger.n("checkUploadStatus: net is not connected return false");
            return false;
        }
    }


}

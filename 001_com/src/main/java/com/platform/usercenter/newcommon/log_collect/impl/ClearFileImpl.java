/*
 * Removes log data from the app's log directories on a background thread. clear() queues work that
 * holds a lock on the class object, so two runs of it never overlap, and then calls clearFiles().
 * For each directory from getLogFileDir(), clearFiles() sums the lengths of the direct entries.
 * Once that sum reaches 100 MB, it deletes every entry recursively and uploads a trace carrying
 * the size. doClearFileWork() and its helpers instead delete files whose name holds a yyyyMMdd
 * date earlier than a cutoff set maxDays back.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.usercenter.log.TechnologyTrace;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.newcommon.log_collect.IclearFile;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.newcommon.log_collect.XLogDirPath;
import com.platform.usercenter.tools.datastructure.ListUtils;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import jd.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClearFileImpl implements IclearFile {
    private static final String TAG = "ClearFileImpl";
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; a directory whose direct entries add up to this or
     * more is emptied whole.
     */
    private static final long FILE_SIZE = 100 * 1024 * 1024;

    /**
     * The substring of a log file name from index 11 up to the last dot is read as its yyyyMMdd
     * date.
     */
    private static final int FILE_LOG_TIME_START_INDEX = 11;


    @Override
    public void clear(final int maxDays) {
        BackgroundExecutor.runOnWorkThread(() -> {
            Logger.s(TAG, "doClearFileWork maxDays=" + maxDays);
            synchronized (ClearFileImpl.class) {
                try {
                    // Any exception is caught and logged, so a failing file operation ends this
                    // run without escaping the worker thread.
                    clearFiles();
                } catch (Exception e) {
                    Logger.h(e);
                }
            }
        });
    }


    /**
     * 删除早于 maxDays 天的日志文件
     */
    private void doClearFileWork(int maxDays) {
        List<String> logFilePath;
        long currentTime = System.currentTimeMillis() / 1000;
        // The cutoff is midnight maxDays days before today, in seconds; LogDateUtil returns 0 when
        // it cannot compute it, and that stops the run below.
        long maxDayTime = LogDateUtil.calculateMinDayMillis(maxDays);
        Logger.s(TAG, "currentTime=" + currentTime + "\nmaxDayTime=" + maxDayTime);
        if (maxDayTime == 0) {
            Logger.s(TAG, "maxDayTime is 0 return");
            return;
        }
        logFilePath = getLogFileDir();
        if (ListUtils.a(logFilePath)) {
            return;
        }
        doClearFileWorkInner(maxDayTime, logFilePath);

    }

    private void doClearFileWorkInner(long maxDayTime, List<String> logFilePath) {
        for (String path : logFilePath) {
            File file = new File(path);
            File[] fileList = null;
            if (file.exists() && file.isDirectory()) {
                fileList = file.listFiles();
            }
            // A missing path, a plain file, an unreadable directory (listFiles gives null) or an
            // empty directory is skipped.
            if (fileList == null || fileList.length == 0) {
                continue;
            }
            deleteFileList(maxDayTime, fileList);
        }
    }

    private void deleteFileList(long maxDayTime, File[] fileList) {
        for (File file : fileList) {
            String fileLogTime = getLogFileTime(file);
            // Files whose name yields no date text are kept; the others are deleted only when
            // their date is before the cutoff.
            if (!TextUtils.isEmpty(fileLogTime) && checkFile(fileLogTime, maxDayTime)) {
                boolean delete = file.delete();
                Logger.s(TAG, "file delete status=" + delete);
            }
        }
    }

    private String getLogFileTime(File file) {
        String name = file.getName();
        String fileLogTime = null;
        try {
            // substring throws when the name is shorter than 11 characters or its last dot comes
            // before index 11; the exception is logged and null is returned, so the file is kept.
            fileLogTime = name.substring(FILE_LOG_TIME_START_INDEX, name.lastIndexOf("."));
            Logger.s(TAG, "fileLogTime:" + fileLogTime);
        } catch (Exception e) {
            Logger.i(e.getLocalizedMessage());
        }
        return fileLogTime;
    }

    /**
     * 检查文件是否要删除
     */
    private boolean checkFile(@NonNull String date, long maxDayTime) {
        long fileTime = LogDateUtil.date2TimeStamp(date, LogDateUtil.TIME_FORMAT_STR);
        // With maxDays 7, a file dated 8 days ago is below the cutoff and is deleted, while one
        // dated exactly 7 days ago equals it and is kept. A date that fails to parse gives 0,
        // which is below any nonzero cutoff, so that file is deleted too.
        if (fileTime < maxDayTime) {
            Logger.s(TAG, "checkFile is true");
            return true;
        }
        Logger.s(TAG, "checkFile is false");
        return false;
    }


    @NonNull
    private List<String> getLogFileDir() {
        List<String> logFileDir = new ArrayList<>();
        logFileDir.add(XLogDirPath.getLogDirOnAppDataFilePath(AppContextHolder.context));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Logger.s(TAG, "ClearFileImpl call Scoped Storage");
            logFileDir.add(XLogDirPath.getLogAppSpecificFilePath(AppContextHolder.context));
            return logFileDir;
        }
        if(LogCollectManager.getInstance().isStoragePermission()) {
            logFileDir.add(XLogDirPath.getLogDirOnSDFilePath());
        }
        return logFileDir;
    }

    /**
     * 检查文件夹大小，如果超过100M则删除文件夹下的所有文件
     */
    private void clearFiles() {
        Logger.s(TAG, "clearFiles entrance");
        List<String> logFileDir = getLogFileDir();
        if (ListUtils.a(logFileDir)) {
            return;
        }
        for (String path : logFileDir) {
            File file = new File(path);
            File[] files = null;
            if (file.exists() && file.isDirectory()) {
                files = file.listFiles();
            }
            if (files == null || files.length == 0) {
                continue;
            }
            long tempSize = 0;
            for (File temp : files) {
                // Only direct entries are summed. File.length() of a subdirectory does not give
                // the size of its contents, so nested files do not count toward the limit.
                tempSize += temp.length();
            }
            Logger.s(TAG, "check files  tempSize=" + tempSize);
            // For example, entries of 60 MB and 45 MB sum to 105 MB, which is past 104,857,600
            // bytes, so both are deleted; each directory is judged and cleared on its own.
            if (tempSize >= FILE_SIZE) {
                for (File temp : files) {
                    deleteDirFile(temp);
                }
                AutoTrace.get().upload(TechnologyTrace.clearXlogFile(String.valueOf(tempSize), "done"));
            }
        }
    }

    /**
     * 递归删除文件夹下的所有文件
     */
    private void deleteDirFile(File dir) {
        // A file is deleted directly. A directory has its children removed first, depth first,
        // because File.delete() cannot remove a directory that still has entries.
        if (dir.isFile()) {
            boolean delete = dir.delete();
            Logger.s(TAG, "dir is file status:" + delete + "\tfile path:" + dir.getAbsolutePath());
            return;
        }
        if (dir.isDirectory()) {
            File[] files = null;
            if (dir.exists() && dir.isDirectory()) {
                files = dir.listFiles();
            }
            // An empty or unlistable directory is deleted at once, which also ends the recursion.
            if (files == null || files.length == 0) {
                boolean fileTimeDelete = dir.delete();
                Logger.s(TAG, "fileList ==null status:" + fileTimeDelete + "\tfileList path:" + dir.getAbsolutePath());
                return;
            }
            File[] childFiles = dir.listFiles();
            for (File childFile : childFiles) {
                deleteDirFile(childFile);
            }
            boolean deleted = dir.delete();
            Logger.s(TAG, "deleteDirFile  status:" + deleted + "\tdelete path:" + dir.getAbsolutePath());
        }
    }
}

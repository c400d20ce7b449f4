// Stand-in for the vendor log SDK (HLog, not served): writes through android.util.Log, keeps no files and uploads nothing.
package com.oplus.log;

import android.content.Context;
import android.util.Log;

import com.oplus.log.uploader.IHttpDelegate;
import com.oplus.log.uploader.UploadManager;

public class Logger implements LogUploader {

    private int consoleLogLevel;
    private UploadManager.UploaderListener uploaderListener;
    private final ISimpleLog simpleLog = new ISimpleLog() {
        @Override
        public void d(String tag, String msg) {
            if (consoleLogLevel >= 0 && consoleLogLevel <= Log.DEBUG) {
                Log.d(tag, msg);
            }
        }

        @Override
        public void i(String tag, String msg) {
            if (consoleLogLevel >= 0 && consoleLogLevel <= Log.INFO) {
                Log.i(tag, msg);
            }
        }

        @Override
        public void i(String tag, String msg, boolean sync) {
            i(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            if (consoleLogLevel >= 0 && consoleLogLevel <= Log.WARN) {
                Log.w(tag, msg);
            }
        }

        @Override
        public void e(String tag, String msg) {
            if (consoleLogLevel >= 0 && consoleLogLevel <= Log.ERROR) {
                Log.e(tag, msg);
            }
        }
    };

    public static Builder newBuilder() {
        return new Builder();
    }

    public ISimpleLog getSimpleLog() {
        return simpleLog;
    }

    public void setConsoleLogLevel(int level) {
        consoleLogLevel = level;
    }

    public void flush(boolean sync) {
    }

    public void checkUpload(String business, String taskCode, UploadManager.UploadCheckerListener listener) {
    }

    public void upload(int logType, String tags) {
    }

    @Override
    public void setUploaderListener(UploadManager.UploaderListener listener) {
        uploaderListener = listener;
    }

    @Override
    public void upload(String business, String taskCode, String startTime, String endTime, boolean realTime, String extra) {
        if (uploaderListener != null) {
            uploaderListener.onUploaderFailed(taskCode);
        }
    }

    public static class Builder {
        private int consoleLogLevel = -1;

        public Builder withHttpDelegate(IHttpDelegate delegate) {
            return this;
        }

        public Builder logFilePath(String path) {
            return this;
        }

        public Builder mmapCacheDir(String path) {
            return this;
        }

        public Builder fileLogLevel(int level) {
            return this;
        }

        public Builder consoleLogLevel(int level) {
            consoleLogLevel = level;
            return this;
        }

        public Builder fileExpireDays(int days) {
            return this;
        }

        public Builder setTracePkg(String pkg) {
            return this;
        }

        public Builder setProcessName(String processName) {
            return this;
        }

        public Builder setImeiProvider(Settings.IImeiProvider provider) {
            return this;
        }

        public Builder setOpenIdProvider(Settings.IOpenIdProvider provider) {
            return this;
        }

        public Logger create(Context context) {
            Logger logger = new Logger();
            logger.consoleLogLevel = consoleLogLevel;
            return logger;
        }
    }
}

/*
 * Builds the candidate log directories: the app-specific external files directory, the internal
 * files directory, and a brand-prefixed directory under shared storage. The first two both end in
 * "/usercenter_log/".
 */
package com.platform.usercenter.newcommon.log_collect;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

import java.io.File;

public class XLogDirPath {

    /**
     * Built once at class load from the provider's value and used only by the shared-storage path.
     */
    private static final String LOG_RELATIVE_PATH =
            "/" + UCCommonXor8Provider.getBrandGreen() + "_log/usercenter_log/";

    /**
     * 应用专属外部存储日志地址.
     *
     * @return 应用专属外部存储日志地址，不可用时为null
     */
    public static String getLogAppSpecificFilePath(Context context) {
        // getExternalFilesDir returns null when that storage is unavailable, and callers fall back
        // to the internal path.
        File file = context.getExternalFilesDir(null);
        if (null != file) {
            return file.getAbsolutePath() + "/usercenter_log/";
        }
        return null;
    }

    /**
     * data/data日志路径.
     *
     * @return data/data日志路径
     */
    public static String getLogDirOnAppDataFilePath(@NonNull Context context) {
        return context.getFilesDir().getAbsolutePath() + "/usercenter_log/";
    }

    /**
     * SD卡日志路径.
     *
     * @return SD卡日志路径
     */
    public static String getLogDirOnSDFilePath() {
        // The root comes from the device's shared external storage, with the brand-prefixed
        // relative path appended.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + LOG_RELATIVE_PATH;
    }

}

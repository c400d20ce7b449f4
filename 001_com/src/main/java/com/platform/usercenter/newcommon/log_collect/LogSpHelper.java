/*
 * Stores and reads, through the inherited shared-preference helpers, the time recorded for the
 * log-file cleanup task under one fixed key; an unset value reads back as 0.
 */
package com.platform.usercenter.newcommon.log_collect;

import android.content.Context;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

public class LogSpHelper extends SPreferenceCommonHelper {
    public static final String KEY_EXECUTE_CLEAR_LOG_FILE_TASK = "key_execute_clear_log_file_task_new";

    public static void setExecuteClearLogFileTaskTime(Context context, long time) {
        setLong(context, KEY_EXECUTE_CLEAR_LOG_FILE_TASK, time);
    }

    public static long getExecuteClearLogFileTaskTime(Context context) {
        return getLong(context, KEY_EXECUTE_CLEAR_LOG_FILE_TASK, 0L);
    }

}

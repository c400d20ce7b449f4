/*
 * Builds the fixed set of tracking parameters reported after log files are cleared. The class
 * cannot be instantiated and offers one static factory.
 */
package com.platform.usercenter.log;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TechnologyTrace {

    private TechnologyTrace() {}
    /**
     * @param size       删除的文件大小
     * @param fileNumber 删除的文件个数
     */
    public static @NonNull Map<String, String> clearXlogFile(@NonNull String size,
                                                             @NonNull String fileNumber) {
        // Capacity 6 rounds up to a table of 8 with a resize threshold of 6, so the six entries
        // below fit without a resize.
        Map<String, String> param = new HashMap<String, String>(6);
        param.put("method_id", "clear_xlog_file");
        param.put("log_tag", "106");
        param.put("event_id", "10607100001");
        param.put("scenes", "clearFile");
        param.put("size", size);
        // The number of deleted files is reported under the result_id key.
        param.put("result_id", fileNumber);
        // Callers get a read-only view, and any put on it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(param);
    }
}

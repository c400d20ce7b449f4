// Stand-in for the vendor log SDK's task statistics record (library not served): the fields of one report.
package com.heytap.log.nx.obus;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TaskStatisicsBean {
    public final Map<String, Object> extraData = new HashMap<>();

    public static void fillExtraData(Context context, TaskStatisicsBean bean) {
        bean.extraData.put("packageName", context.getPackageName());
    }
}

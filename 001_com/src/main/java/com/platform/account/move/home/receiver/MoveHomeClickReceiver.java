/*
 * Handles taps on the move-home notification: opens the activity mapped to /user_info/home in a
 * new task, passes the incoming source info on as JSON, then records a click trace event.
 */
package com.platform.account.move.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import account.nearlog.LogUtil2;

import activitymgr.ActivityHelper;

import app.trace.AcTraceManager;
import app.util4.JsonUtils;

public class MoveHomeClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Class activityClass = ActivityHelper.getActivityClassByPath("/user_info/home");
        // If no activity is mapped, nothing opens and no click event is recorded.
        if (activityClass == null) {
            LogUtil2.logInfoTagged("MoveHomeClickReceiver", "get /user_info/home is null");
            return;
        }
        Intent intent1 = new Intent(context, activityClass);
        AcSourceInfo sourceInfo = AcSourceInfo.parseByIntent(intent);
        intent1.putExtra("extra_source_info", JsonUtils.toJson(sourceInfo));
        // A new-task flag is required to start an activity from a receiver context.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);

        Map<String,String> map = new HashMap<String, String>(3);
        map.put("log_tag", "account_move_home");
        map.put("event_id", "move_home_finish_btn");
        map.put("type", "click");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
    }
}

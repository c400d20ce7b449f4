/*
 * Handles the restore-end broadcast that AcAccountRestorePlugin registers it for, and may post a
 * notification that invites the user into the account home. It unregisters itself first and then
 * goes on only when extra_info carries scene 2 and a move-home access token is stored. It records
 * a background trace with setup and network state, stops if the device is still in setup or
 * offline, and otherwise shows a notification whose tap sends a broadcast to
 * MoveHomeClickReceiver, followed by a view trace event.
 */
package com.platform.account.move.home.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import account.nearlog.LogUtil2;

import app.common.io.NetworkUtil;
import app.env.PackageUtils;
import app.notification.NotificationHelper;
import app.trace.AcTraceManager;
import app.util4.JsonUtils;

import account.prefs2.SharedPrefsHelper;

public class MoveHomeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering comes first so it happens on every exit path, including the early returns
        // below.
        context.unregisterReceiver(this);

        Bundle extraInfo = intent.getBundleExtra("extra_info");

        if (extraInfo == null) {
            LogUtil2.logInfoTagged("MoveHomeReceiver", "extraInfo == null ");
            return;
        }
        LogUtil2.logInfoTagged("MoveHomeReceiver", "move home receive extraInfo:" + extraInfo);

        // A missing scene defaults to 0 and is rejected like any value other than 2.
        int scene = extraInfo.getInt("scene", 0);
        if (2 != scene) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
        // The token written by restoreData; the empty default means an absent token stops
        // processing here.
        String accessToken = SharedPrefsHelper.getFrom(sharedPreferences, "key_move_home_access_token", "");

        if (TextUtils.isEmpty(accessToken)) {
            LogUtil2.logInfoTagged("MoveHomeReceiver", "accessToken isEmpty ");
            return;
        }

        // DEVICE_PROVISIONED defaults to 1 when unset, so only an explicit other value counts as
        // still in setup; for example 0 gives inBootReg true.
        boolean inBootReg = Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1) != 1;
        boolean connectNet = NetworkUtil.isNetworkAvailable(context);

        LogUtil2.logInfoTagged("MoveHomeReceiver", "uploadTrace inBootReg: " + inBootReg + " ,connectNet： " + connectNet);
        sharedPreferences = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
        String bizTraceId = SharedPrefsHelper.getFrom(sharedPreferences, "key_move_home_biz_trace_id", "");
        BizAppInfo appInfo = new BizAppInfo(context.getPackageName(),
                PackageUtils.getVersionName(context, context.getPackageName(), ""),
                "", "", bizTraceId);
        AcSourceInfo sourceInfo = new AcSourceInfo(appInfo);

        Map<String, String> map = new HashMap<String, String>(5);
        map.put("log_tag", "account_move_home");
        map.put("event_id", "move_home_receiver");
        map.put("type", "background");
        map.put("isInBootReg", inBootReg ? "TRUE" : "FALSE");
        map.put("isConnectNet", connectNet ? "TRUE" : "FALSE");
        // This trace is recorded before the setup and network checks, so it is logged even when no
        // notification follows.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));

        if (inBootReg) {
            LogUtil2.logInfoTagged("MoveHomeReceiver", "in boot");
            return;
        }

        if (!connectNet) {
            LogUtil2.logInfoTagged("MoveHomeReceiver", "not net");
            return;
        }

        sharedPreferences = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
        // Same key as read above, so the notification carries the trace id saved during restore.
        bizTraceId = SharedPrefsHelper.getFrom(sharedPreferences, "key_move_home_biz_trace_id", "");
        BizAppInfo appInfo1 = new BizAppInfo(context.getPackageName(),
                PackageUtils.getVersionName(context, context.getPackageName(), ""),
                "", "", bizTraceId);
        AcSourceInfo sourceInfo1 = new AcSourceInfo(appInfo1);
        Intent intent1 = new Intent(context, MoveHomeClickReceiver.class);
        intent1.putExtra("extra_source_info", JsonUtils.toJson(sourceInfo1));
        // An explicit package keeps the tap broadcast inside this app.
        intent1.setPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time; FLAG_IMMUTABLE stops the sender from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        String title = context.getResources().getString(R.string.ac_move_home_login_notification_title);
        String content = context.getResources().getString(R.string.ac_move_home_login_notification);
        Notification.Builder builder = NotificationHelper.createBuilder(context, "account_importance_high")
                .setDefaults(Notification.DEFAULT_SOUND);
        // Empty strings leave the title or text unset rather than showing blank lines.
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setContentText(content);
        }

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        NotificationHelper.showNotification(context, 0, builder);

        // The view event is recorded only after the notification has been handed to
        // NotificationHelper.
        Map<String, String> map1 = new HashMap<String, String>(3);
        map1.put("log_tag", "account_move_home");
        map1.put("event_id", "move_home_finish");
        map1.put("type", "view");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo1, null, Collections.unmodifiableMap(map1));
    }
}

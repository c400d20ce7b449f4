package com.platform.usercenter.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.platform.usercenter.tools.log.UCLogUtil;

/** Reads one of the cloud app's status flags from its status provider (0 when it can't be had). */
public class CloudStatusHelper {
    private static final String TAG = "CloudStatusHelper";
    private static final Uri URI = Uri.parse("content://ocloudstatus/cloud_status");

    public static int query(Context context, String module, String key) {
        Bundle extras = new Bundle();
        extras.putString("module", module);
        try {
            Bundle bundle = context.getContentResolver().call(URI, "get_cloud_status", key, extras);
            return bundle == null ? 0 : bundle.getInt(key, 0);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "query " + key + " error: " + e.getMessage());
            return 0;
        }
    }
}

// Stand-in for the vendor's cloud-service SDK entry (the cloud service app it asks is not on this host): reports no cloud info.
package com.coloros.cloud.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    /** The cloud service's state entries for the report: none without the cloud service. */
    public Map<String, String> a(Context context) {
        return new HashMap<>();
    }
}

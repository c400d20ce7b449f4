// Stand-in for the vendor tracking SDK's global context (library not served): no app id, release environment, the context given at set-up.
package com.oplus.nearx.track.internal.common.content;

import android.content.Context;

import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.common.TrackEnv;

public class TrackContext {
    public static TrackEnv env = TrackEnv.RELEASE;

    public static String getAppId() {
        return "";
    }

    public static Context getContext() {
        return TrackApi.w.q;
    }
}

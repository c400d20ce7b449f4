/*
 * Sets up the tracking SDK for the host app and returns whether setup succeeded. initTrack first
 * passes TrackApi.k a global config built from the OS version name and the debug flag. It then
 * reads the app code, key and secret from the package's own meta-data. Only when all three are
 * valid does it build a second config and pass it to the instance for that app code.
 */
package trace;

import android.app.Application;
import android.os.PowerManager;
import android.text.TextUtils;

import com.oplus.nearx.track.TrackApi;

import account.nearlog.LogUtil2;
import app.common.io.DeviceInfo2;
import app.common.io.PackageUtil;
import app.cta.CtaManager;

public class HostTraceManager {

    public TrackApi trackApi;

    public PowerManager powerManager;

    public Application application;

    public boolean initialized = false;

    public final boolean initTrack(Application context) {
        application = context;
        String appVersion = DeviceInfo2.getOsVersionName();
        TrackApi.c_2.a_2 trackConfigBuilder = new TrackApi.c_2.a_2(appVersion);
        trackConfigBuilder.d = LogUtil2.isDebugEnabled();
        TrackApi.c_2 trackInitConfig = trackConfigBuilder.a();
        TrackApi.k(context, trackInitConfig);

        long appCode;
        String key;
        String secret;
        try {
            // A missing or non-numeric app code makes Long.parseLong throw. The method then
            // returns false before any instance is fetched.
            appCode = Long.parseLong(PackageUtil.getMetaDataValueOfPackage(context,
                    "obus_app_code", context.getPackageName()));
            key = PackageUtil.getMetaDataValueOfPackage(context,
                    "obus_uc_key", context.getPackageName());
            secret = PackageUtil.getMetaDataValueOfPackage(context,
                    "obus_uc_secret", context.getPackageName());

        } catch (Exception e) {
            LogUtil2.logWarningTagged("AcHostTraceManager", "initOBus error: "+e);
            return false;
        }

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secret)) {
            LogUtil2.logWarningTagged("AcHostTraceManager", "initOBus error: key or secret null");
            return false;
        }

        TrackApi.b_2.a_2 obusConfigBuilder = new TrackApi.b_2.a_2(key, secret);
        obusConfigBuilder.d = 67108864L;
        TrackApi.b_2 obusInitConfig = obusConfigBuilder.a();
        trackApi = TrackApi.getInstance(appCode);
        // This static flag is set before j is called, so it is already in place when the instance
        // receives its config.
        if (!CtaManager.getInstance().isPrivacyTipDismissed(context)) {
            com.oplus.nearx.track.internal.common.content.b_2.g = false;
        }
        return trackApi.j(obusInitConfig);
    }
}

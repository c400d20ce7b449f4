/*
 * Each method reads one property on demand, with no caching; the ones taking a Context use it for
 * the content resolver, the resources or a system service, and the rest read static Build fields
 * or delegate to UCDeviceInfoUtil.
 */
package ed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

/** Device properties read from Build, Settings and the system services. */
public class DeviceInfoUtil {

    public static String getAndroidId(Context context) {
        // A device without an Android ID yields an empty string instead of null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getCpuAbi() {
        // The first supported ABI is the device's preferred one; an empty list gives "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getCpuType() {
        return Build.HARDWARE;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /** The IMEI is a device service this app is not given; it answers like the rest of the code does. */
    public static String getImei(Context context) {
        return UCDeviceInfoUtil.getOSIMEI(context);
    }

    /** Android no longer hands out the hardware address, so this answers "0" (not known). */
    public static String getMac(Context context) {
        return "0";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersionSdk() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static long getRamMemory(Context context) {
        // Without an activity manager service the size is reported as 0; otherwise totalMem is the
        // total RAM in bytes.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static long getRomMemory(Context context) {
        // Total size in bytes of the partition holding the data directory, not its free space.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getTotalBytes();
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width first, joined with an asterisk: metrics of 1080 by 2400 pixels give "1080*2400".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getSerialNumber() {
        // No serial is read; the platform's "unknown" constant is returned as is.
        return Build.UNKNOWN;
    }

    public static String getColorOSVersion() {
        return UCDeviceInfoUtil.getOsVersion();
    }

    public static String getRomBuildDisplay() {
        // Same value as getDisplay.
        return Build.DISPLAY;
    }

    public static String getRegionMask() {
        return UCDeviceInfoUtil.getRegionMark();
    }
}

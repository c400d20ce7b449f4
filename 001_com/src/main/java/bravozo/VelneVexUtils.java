/*
 * Helpers for screens shown during device setup. One forces fixed system UI flags onto a window,
 * and one reads whether the device is still unprovisioned. Two more combine that state with an OS
 * version above 30 and the overseas flag: non-overseas devices hide the navigation bar, and
 * overseas devices hide the return button.
 */
package bravozo;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.oplus.os.OplusBuild;

import account.nearlog.LogUtil2;
import app.common.io.DeviceInfo2;

public class VelneVexUtils {
    public static void setImmersiveFlags(Window window) {
        if (null == window) {
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // 隐藏导航栏并保持沉浸式布局
        int flags = systemUiVisibility | (0x00000200) | (0x00000100) | (0x00000002) | (0x00001000);
        // The four bits are ORed into the current flags and written back only when at least one
        // was missing. A null window is ignored.
        if (systemUiVisibility != flags) {
            decorView.setSystemUiVisibility(flags);
        }
    }

    public static boolean isDeviceUnprovisioned(Context context) {
        if (null == context) {
            return false;
        }
        // A missing setting defaults to 1, which counts as provisioned; any other stored value
        // means unprovisioned.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1) != 1;
    }

    public static boolean needHideNavigationBar(Context context) {
        try {
            return OplusBuild.getOplusOSVERSION() > 30
                    && !DeviceInfo2.isOverseas()
                    && isDeviceUnprovisioned(context);
        } catch (Exception e) {
            LogUtil2.logWarningTagged("AcVelneVexUtils", "needHideNavigationBar e:" + e.getMessage());
            return false;
        }
    }

    public static boolean needHideReturnButton(Context context) {
        try {
            return OplusBuild.getOplusOSVERSION() > 30
                    && DeviceInfo2.isOverseas()
                    && isDeviceUnprovisioned(context);
        } catch (Exception e) {
            LogUtil2.logWarningTagged("AcVelneVexUtils", "needHideReturnButton e:" + e.getMessage());
            return false;
        }
    }
}

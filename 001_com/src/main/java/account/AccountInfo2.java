package account;

import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/** The app's build and device flags as read at start (export build, brand theme, ROM version). */
public final class AccountInfo2 {
    public static boolean isExp = UCRuntimeEnvironment.sIsExp;
    public static boolean isHtExp = UCRuntimeEnvironment.sIsExp;
    public static boolean isUserCentor = true;
    public static boolean checkNetwork = false;
    public static boolean redSupported = UCRuntimeEnvironment.isRed;
    public static boolean orangeSupported = UCRuntimeEnvironment.isOrange;
    public static boolean isRedTheme = UCRuntimeEnvironment.isRed;
    public static boolean isOrangeTheme = UCRuntimeEnvironment.isOrange;
    public static int osRomVersion = UCRuntimeEnvironment.mRomVersionCode;

    private AccountInfo2() {
    }
}

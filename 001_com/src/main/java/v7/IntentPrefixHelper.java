package v7;

import com.platform.usercenter.AppContextHolder;

/**
 * Intent action and package names that the code keeps hidden. Their hidden text is blanked, so
 * decode and withPrefix decode nothing: they hand their argument back.
 */
public class IntentPrefixHelper {

    public static String decode(String text) {
        return text;
    }

    public static String withPrefix(String text) {
        return text;
    }

    /** The package of the app that runs this code. */
    public static String getRunningPackage() {
        return AppContextHolder.context.getPackageName();
    }
}

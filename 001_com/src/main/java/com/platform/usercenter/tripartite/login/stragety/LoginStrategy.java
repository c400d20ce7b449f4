package com.platform.usercenter.tripartite.login.stragety;

/**
 * The third-party sign-in being started: the app's type name and the request code its result
 * comes back with.
 */
public class LoginStrategy {
    public static String currentType = "";
    public static int requestCode;

    public static void reset() {
        currentType = "";
        requestCode = 0;
    }
}

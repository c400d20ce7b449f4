package com.platform.account.webview.event;

/** The title bar and status bar style that a page asks for through setClientTitle. */
public class JSSetClientTitleEvent {
    public String titleColor;
    public String statusbarTint;
    public String statusBarModel;
    public String statusBarBackColor;

    /** "dark" asks for dark status bar icons. */
    public static boolean statusbarToDark(String statusbarTint) {
        return "dark".equals(statusbarTint);
    }

    /** "light" asks for light status bar icons. */
    public static boolean statusbarToLight(String statusbarTint) {
        return "light".equals(statusbarTint);
    }
}

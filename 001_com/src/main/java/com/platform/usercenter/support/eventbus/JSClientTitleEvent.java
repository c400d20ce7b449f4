/*
 * Carries one page's title bar, status bar and navigation bar request as plain public fields. It
 * is posted with the web view's hash, so a receiver can tell which page the request is for. Static
 * helpers turn the string options into decisions: tints and back arrow colours are matched against
 * the literals "dark", "light" and "blue", and getHomeAsUpIndicator maps a colour to a back arrow
 * drawable.
 */
package com.platform.usercenter.support.eventbus;

import com.ixlalor.account.R;

/**
 * The title bar, status bar and navigation bar style that a page asks for through setClientTitle.
 * subscribeHash is the hash code of the web view that sent it.
 */
public class JSClientTitleEvent {
    public int subscribeHash;
    public String title;
    public boolean isNeedBackIcon;
    public String backText;
    public String nextText;
    public boolean isNeedRightIcon;
    public String titleColor;
    public String statusbarTint;
    public String homeAsUpIndicator;
    public String menuTextColor;
    public boolean isCloseIcon;
    public String rightIconID;
    public String backColor;
    public String titleSize;
    public String toolBarBackColor;
    public String nextTextColor;
    public String rightIconColor;
    public String statusBarModel;
    public String navigationBarColor;
    public String statusBarBackColor;
    public int toolbarType;

    /**
     * Each argument is stored in the field of the same name. Most arguments are Strings in one
     * long run, so callers must pass them in exactly this order, because a swapped pair still
     * compiles.
     */
    public JSClientTitleEvent(int subscribeHash, String title, boolean isNeedBackIcon, String backText, String nextText,
            boolean isNeedRightIcon, String titleColor, String statusbarTint, String homeAsUpIndicator,
            String menuTextColor, boolean isCloseIcon, String rightIconID, String backColor, String titleSize,
            String toolBarBackColor, String nextTextColor, String rightIconColor, String statusBarModel,
            String navigationBarColor, String statusBarBackColor, int toolbarType) {
        this.subscribeHash = subscribeHash;
        this.title = title;
        this.isNeedBackIcon = isNeedBackIcon;
        this.backText = backText;
        this.nextText = nextText;
        this.isNeedRightIcon = isNeedRightIcon;
        this.titleColor = titleColor;
        this.statusbarTint = statusbarTint;
        this.homeAsUpIndicator = homeAsUpIndicator;
        this.menuTextColor = menuTextColor;
        this.isCloseIcon = isCloseIcon;
        this.rightIconID = rightIconID;
        this.backColor = backColor;
        this.titleSize = titleSize;
        this.toolBarBackColor = toolBarBackColor;
        this.nextTextColor = nextTextColor;
        this.rightIconColor = rightIconColor;
        this.statusBarModel = statusBarModel;
        this.navigationBarColor = navigationBarColor;
        this.statusBarBackColor = statusBarBackColor;
        this.toolbarType = toolbarType;
    }

    /** "dark" asks for dark status bar icons. */
    public static boolean statusbarToDark(String statusbarTint) {
        // Calling equals on the literal keeps a null tint from throwing; null simply yields false.
        return "dark".equals(statusbarTint);
    }

    /** "light" asks for light status bar icons. */
    public static boolean statusbarToLight(String statusbarTint) {
        return "light".equals(statusbarTint);
    }

    /**
     * Uses the same literal test as the tint helpers, so null or any other value is false.
     */
    public static boolean homeAsUpIndicatorToDark(String homeAsUpIndicator) {
        return "dark".equals(homeAsUpIndicator);
    }

    public static boolean homeAsUpIndicatorToLight(String homeAsUpIndicator) {
        return "light".equals(homeAsUpIndicator);
    }

    public static boolean homeAsUpIndicatorToBlue(String homeAsUpIndicator) {
        return "blue".equals(homeAsUpIndicator);
    }

    /** Only a known back arrow colour replaces the current indicator. */
    public static boolean needResetHomeAsUpIndicator(String homeAsUpIndicator) {
        // False for null or for an unknown value such as "red".
        return homeAsUpIndicatorToDark(homeAsUpIndicator) || homeAsUpIndicatorToLight(homeAsUpIndicator)
                || homeAsUpIndicatorToBlue(homeAsUpIndicator);
    }

    /** The back arrow drawable for the colour; dark is the default. */
    public static int getHomeAsUpIndicator(String homeAsUpIndicator) {
        // "light" gives color_actionbar_back_white and "blue" gives ac_ui_color_actionbar_back.
        // "dark", null or any other value falls through to coui_back_arrow.
        if (homeAsUpIndicatorToLight(homeAsUpIndicator)) {
            return R.drawable.color_actionbar_back_white;
        }
        if (homeAsUpIndicatorToBlue(homeAsUpIndicator)) {
            return R.drawable.ac_ui_color_actionbar_back;
        }
        return R.drawable.coui_back_arrow;
    }
}

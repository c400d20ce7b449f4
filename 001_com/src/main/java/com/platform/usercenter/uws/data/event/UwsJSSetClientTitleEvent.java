package com.platform.usercenter.uws.data.event;

import android.content.Context;
import android.webkit.WebView;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;

import org.json.JSONObject;

/**
 * The title bar style that a uws page asks for through setClientTitle: the common title event,
 * plus whether the page lays out under the navigation bar.
 */
public class UwsJSSetClientTitleEvent extends JSClientTitleEvent {

    public boolean isImmerseNavigation;

    public UwsJSSetClientTitleEvent(int subscribeHash, String title, boolean isNeedBackIcon, String backText, String nextText,
            boolean isNeedRightIcon, String titleColor, String statusbarTint, String homeAsUpIndicator,
            String menuTextColor, boolean isCloseIcon, String rightIconID, String backColor, String titleSize,
            String toolBarBackColor, String nextTextColor, String rightIconColor, String statusBarModel,
            String navigationBarColor, String statusBarBackColor, int toolbarType, boolean isImmerseNavigation) {
        super(subscribeHash, title, isNeedBackIcon, backText, nextText, isNeedRightIcon, titleColor, statusbarTint,
                homeAsUpIndicator, menuTextColor, isCloseIcon, rightIconID, backColor, titleSize, toolBarBackColor,
                nextTextColor, rightIconColor, statusBarModel, navigationBarColor, statusBarBackColor, toolbarType);
        this.isImmerseNavigation = isImmerseNavigation;
    }

    /**
     * The event of the page's setClientTitle arguments (the same keys and defaults as the common
     * setClientTitle), subscribed by the web view that sent them.
     */
    public static UwsJSSetClientTitleEvent parseJSONObject2Entity(WebView view, JSONObject params) {
        if (params == null) {
            throw new IllegalArgumentException();
        }
        return new UwsJSSetClientTitleEvent(
                view.hashCode(),
                params.optString("title", ""),
                params.optBoolean("isNeedBackIcon", true),
                params.optString("backText", ""),
                params.optString("nextText", ""),
                params.optBoolean("isNeedRightIcon", false),
                params.optString("titleColor"),
                params.optString("statusbarTint"),
                params.optString("homeAsUpIndicator"),
                params.optString("menuTextColor"),
                params.optBoolean("isCloseIcon", false),
                params.optString("rightIconID", ""),
                params.optString("backColor", ""),
                params.optString("titleSize", ""),
                params.optString("toolBarBackColor", ""),
                params.optString("nextTextColor", ""),
                params.optString("rightIconColor", ""),
                params.optString("statusBarModel", ""),
                params.optString("navigationBarColor", ""),
                params.optString("statusBarBackColor", ""),
                params.optInt("toolbarType", 0),
                params.optBoolean("isImmerseNavigation", false));
    }

    /**
     * The app's drawable that the page names for the right menu icon; 0 when the app has none of
     * that name.
     */
    public static int getRigitIconResId(String iconId) {
        Context context = BaseApp.mContext;
        if (context == null || iconId == null || iconId.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(iconId, "drawable", context.getPackageName());
    }
}

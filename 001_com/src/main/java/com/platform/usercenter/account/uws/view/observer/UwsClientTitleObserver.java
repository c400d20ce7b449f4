package com.platform.usercenter.account.uws.view.observer;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Window;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.uws.data.event.UwsJSSetClientTitleEvent;
import com.platform.usercenter.uws.util.StatusBarUtil;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;

/**
 * Applies the page's setClientTitle to the account uws page's toolbar and status bar. A title from
 * the URL (htTitle) wins over the page's title.
 */
public class UwsClientTitleObserver extends UwsBaseObserver {
    private final UwsWebExtFragment fragment;
    private final boolean isPanel;
    public int toolbarType;
    private UwsJSSetClientTitleEvent lastEvent;

    public UwsClientTitleObserver(UwsWebExtFragment fragment, int toolbarType, boolean isPanel) {
        this.fragment = fragment;
        this.toolbarType = toolbarType;
        this.isPanel = isPanel;
        fragment.addLifecycleObserver(this);
        if (fragment.mToolbar != null && !TextUtils.isEmpty(fragment.mUrlHtTitle)) {
            fragment.mToolbar.setTitle(fragment.mUrlHtTitle);
        }
    }

    /**
     * Title, title colour, back arrow or back text, next text, then the status bar. A hidden page
     * keeps the event; setLastStatusBarEvent applies its status bar when the page shows again.
     */
    public void setClientTitleEvent(UwsJSSetClientTitleEvent event) {
        if (event == null) {
            return;
        }
        lastEvent = event;
        toolbarType = event.toolbarType;
        COUIToolbar toolbar = fragment.mToolbar;
        if (toolbar != null) {
            if (TextUtils.isEmpty(fragment.mUrlHtTitle) && !TextUtils.isEmpty(event.title)) {
                toolbar.setTitle(event.title);
            }
            if (!TextUtils.isEmpty(event.titleColor)) {
                try {
                    toolbar.setTitleTextColor(Color.parseColor(event.titleColor.startsWith("#") ? event.titleColor : "#" + event.titleColor));
                } catch (IllegalArgumentException e) {
                    // an unparseable colour keeps the current one
                }
            }
            if (!event.isNeedBackIcon || !fragment.mCanGoBack) {
                toolbar.setNavigationIcon(null);
            }
        }
        if (fragment.mMenuItemBack != null) {
            // the text back item replaces the arrow
            fragment.mMenuItemBack.setVisible(!event.isNeedBackIcon && !TextUtils.isEmpty(event.backText));
            fragment.mMenuItemBack.setTitle(event.backText);
        }
        if (fragment.mMenuItemNext != null) {
            fragment.mMenuItemNext.setVisible(!TextUtils.isEmpty(event.nextText));
            fragment.mMenuItemNext.setTitle(event.nextText);
        }
        if (!fragment.isFragmentHide) {
            setLastStatusBarEvent();
        }
    }

    /**
     * Applies the status bar icons of the last event ("dark" or "light"). A panel shares its host's
     * window, so it leaves the status bar alone.
     */
    public void setLastStatusBarEvent() {
        if (lastEvent == null || isPanel || fragment.getActivity() == null) {
            return;
        }
        Window window = fragment.getActivity().getWindow();
        if (JSClientTitleEvent.statusbarToDark(lastEvent.statusbarTint)) {
            StatusBarUtil.setLightStatusBar(window);
        } else if (JSClientTitleEvent.statusbarToLight(lastEvent.statusbarTint)) {
            StatusBarUtil.setDarkStatusBar(window);
        }
    }
}

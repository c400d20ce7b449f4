/*
 * An overlay for web content that shows either a loading animation or a network error message with
 * an animated image. The view's tag holds a Boolean finished flag: TRUE after inflation and after
 * updateState, FALSE after showLoading. isLoading reads this flag, so a second showLoading does
 * not restart the animation. updateState either hides the overlay or picks a message from the
 * error code, checking airplane mode for codes 1 and 3. Child views are bound in onFinishInflate,
 * so the view must be inflated from a layout containing them before updateState or showLoading is
 * called.
 */
package com.platform.account.webview.widget;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.media.RouteLogOutlines;
import android.support.v4.media.StringBuilderOutlines;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.searchhistory.WrappedClickListener;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.ixlalor.account.R;

import app.graphics.DarkModeChecker;

/**
 * @Description: 网络异常情况
 */
public class NetStatusErrorView extends RelativeLayout {
    /**
     * This error code selects the airplane-mode message. Codes 1 and 3 are rewritten to it when
     * airplane mode is on.
     */
    public static final int DEFAULT_STATUS = 0;

    /**
     * The constructor's context, used for the airplane-mode query and for the dark-mode check on
     * the error image.
     */
    public final Context context;

    public TextView tipView;
    public LottieAnimationView statusImage;
    public LinearLayout emptyLayout;
    public LinearLayout loadingView;
    public LottieAnimationView loadingAnim;

    public NetStatusErrorView(Context context) {
        super(context);
        this.context = context;
    }

    public NetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 设置view 完成标志位。
     * @param isFinish 页面初始化完成标志位，如果为true，则界面展示为 网络异常的emptyView；如果为false，则为loading的loadingView。
     */
    private void setFinishTag(Boolean isFinish) {
        this.setTag(isFinish);
    }

    /**
     * 更新网络异常时界面内容
     * @param isJsReJected 是否 js控制不展示网络异常view
     * @param errorCode webView中获取的errorCode
     */
    public void updateState(boolean isJsReJected, int errorCode) {
        // The hidden path still marks the view finished at the end, so isLoading becomes false.
        if (isJsReJected) {
            this.setClickable(false);
            this.setVisibility(GONE);
        } else {
            setBackgroundResource(R.color.web_sdk_navigation_bar_color);
            //断网时判断是否为飞行模式，是则提示飞行模式
            if (errorCode == 3
                    || errorCode == 1) {
                // Codes 1 and 3 are re-derived from the airplane setting: on gives 0, off gives 3.
                // For example, code 1 with airplane mode off becomes 3 and shows the no-connect
                // text. An Activity is swapped for its application context before the global
                // setting is read.
                Context applicationContext = context;
                if (applicationContext instanceof Activity) {
                    applicationContext = ((Activity) applicationContext).getApplicationContext();
                }
                boolean isAirplaneModeOn = false;
                try {
                    isAirplaneModeOn = Settings.Global.getInt(applicationContext.getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0) !=0;
                } catch (Exception e) {
                    // A failed read is logged and treated as airplane mode off, which gives code
                    // 3.
                    RouteLogOutlines.logErrorWithMessage(e, StringBuilderOutlines.newBuilder("isAirplaneMode error = "), "NoNetworkUtil");
                }
                if (isAirplaneModeOn) {
                    errorCode = 0;
                } else {
                    errorCode = 3;
                }
            }
            String state = "";
            if (TextUtils.isEmpty(state)) {
                final Context context = this.getContext();
                final Context applicationContext;
                if (context == null) {
                    // A view with a null context throws RuntimeException here.
                    throw new RuntimeException("context is null");
                }
                if (context instanceof Activity) {
                    applicationContext = ((Activity) context).getApplicationContext();
                } else {
                    applicationContext = context;
                }
                // Mapping: 0 is airplane mode, 1 is open connection, 2 and 3 are no connection, 4
                // is SSL date invalid and 5 is server error. Any other code, such as 6, gets the
                // generic network-error title.
                if (errorCode == DEFAULT_STATUS) {
                    state = applicationContext.getString(R.string.ac_cord_network_status_tips_air_plane);
                } else if (1 == errorCode) {
                    state = applicationContext.getString(R.string.network_status_tips_open_connect);
                } else if (2 == errorCode) {
                    state = applicationContext.getString(R.string.network_status_tips_no_connect);
                } else if (3 == errorCode) {
                    state = applicationContext.getString(R.string.network_status_tips_no_connect);
                } else if (5 == errorCode) {
                    state = applicationContext.getString(R.string.network_status_tips_server_error);
                } else if (4 == errorCode) {
                    state = applicationContext.getString(R.string.ac_cord_network_status_ssl_date_invalid);
                } else {
                    state = applicationContext.getString(R.string.dialog_net_error_title);
                }
            }
            // Falls back to the no-connect text if the lookup produced an empty string.
            if (!TextUtils.isEmpty(state)) {
                tipView.setText(state);
            } else {
                tipView.setText(R.string.network_status_tips_no_connect);
            }
            // Switches to error mode: the view becomes clickable, the error layout is shown, and
            // the loading layout is hidden with its animation cancelled. Any running status-image
            // animation is cleared before the new one plays.
            this.setClickable(true);
            this.setVisibility(VISIBLE);
            emptyLayout.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            loadingAnim.cancelAnimation();
            clearAnimation();
            // The animation asset depends on whether the constructor context is in dark mode.
            String imageJsonName = DarkModeChecker.isDarkMode(context)
                    ? "nx_no_network_light.json" : "nx_no_network_dark.json";
            statusImage.setAnimation(imageJsonName);
            statusImage.playAnimation();
        }
        setFinishTag(Boolean.TRUE);
    }


    public boolean isLoading() {
        // True only while the tag is FALSE, which is between showLoading and the next updateState.
        return !(getFinishTag());
    }

    public void showLoading() {
        // Already loading, so return without restarting the animation.
        if (isLoading()) {
            return;
        }
        this.setVisibility(VISIBLE);
        setFinishTag(Boolean.FALSE);
        // While loading, taps do not trigger the click listener.
        this.setClickable(false);
        emptyLayout.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        loadingAnim.playAnimation();
    }

    @Override
    public void clearAnimation() {
        // Clears only the status image's animation, and only while it is running.
        if (statusImage.isAnimating()) {
            statusImage.clearAnimation();
        }
    }

    public Boolean getFinishTag() {
        // A tag that is not a Boolean throws ClassCastException.
        return (Boolean)this.getTag();
    }

    @Override
    public void onFinishInflate() {
        // Binds the child views, looking up the two animations inside their own layouts. The
        // loading animation asset follows the configuration's dark mode. The tag starts as TRUE so
        // the first showLoading is not skipped.
        super.onFinishInflate();
        tipView = findViewById(R.id.error_operate);
        emptyLayout = findViewById(R.id.empty_layout);
        loadingView = findViewById(R.id.error_loading_view);
        statusImage = emptyLayout.findViewById(R.id.status_img);
        loadingAnim = loadingView.findViewById(R.id.error_loading_progress_anim);
        statusImage.setVisibility(View.VISIBLE);
        loadingAnim.setVisibility(View.VISIBLE);
        if(H5ThemeHelper.isDarkMode(getContext().getResources().getConfiguration())){
            loadingAnim.setAnimation(R.raw.nx_loading_night);
        }else {
            loadingAnim.setAnimation(R.raw.nx_loading);
        }
        setFinishTag(Boolean.TRUE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Every listener passed in is registered wrapped in WrappedClickListener, never directly.
        super.setOnClickListener(new WrappedClickListener(this, listener, 1));
    }
}

/*
 * A full-size panel that covers content with either a network or empty-state message and
 * animation, or a loading indicator. onFinishInflate must run first, because it finds every child
 * view and arms the finish flag kept in the view's tag. showLoading starts only when that flag is
 * true and then clears it, and showStatus sets it again. A second showLoading before a status is
 * shown does nothing. A requested status of 1 or 3 is remapped by airplane mode before it is
 * stored and used to pick the tip text, the settings button and the animation.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.progressbar.COUICircleProgressBar;
import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;

import account.nearlog.LogUtil2;

import app.common.io.NetworkUtil;
import app.common.io.SdkVersionUtil;

import app.common.ui.DeviceUtils;

import app.base.text.ClickGuardListener;

import app.verify.util.VerifyUtils;

import theme.ThemeUtils;

import ui.click.NavigationClickListener;

public class NetStatusErrorView extends RelativeLayout {
    public static final int DEFAULT_STATUS = 0;

    public TextView settingButton;
    public LinearLayout emptyLayout;
    public LinearLayout loadingLayout;
    public TextView tipsText;
    public LottieAnimationView statusImageView;
    public EffectiveAnimationView loadingAnimView;
    /**
     * The status last shown, after remapping: with airplane mode on, a requested 1 or 3 is kept as
     * 0, otherwise as 3.
     */
    public int statusType;
    public final Context context;

    public NetStatusErrorView(Context context) {
        super(context);
        this.context = context;
    }

    public NetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The flag lives in the view tag, so any other setTag call on this view would make
     * getFinishTag fail its cast.
     */
    private void setFinishTag(Boolean status) {
        this.setTag(status);
    }

    public void showStatus(boolean dismiss, int type) {
        if (dismiss) {
            setClickable(false);
            setVisibility(GONE);
        } else {
            setBackgroundResource(R.color.ac_color_uws_bg);
            // Example: a request for 1 with airplane mode on becomes 0, which then takes the
            // no-content animation branch below; with airplane mode off it becomes 3.
            if (type == 3 || type == 1) {
                if (NetworkUtil.isAirplaneModeOn(context)) {
                    type = 0;
                } else {
                    type = 3;
                }
                settingButton.setText(R.string.ac_string_userinfo_mba_setting);
                settingButton.setVisibility(VISIBLE);
            } else if (type == 2) {
                settingButton.setVisibility(GONE);
            }
            statusType = type;

            String statusTip = "";
            if (TextUtils.isEmpty(statusTip)) {
                // The tip is looked up for the remapped type; an empty result falls back to the
                // default no-connection string.
                statusTip = VerifyUtils.getNetworkErrorTip(getContext(), type);
            }
            if (!TextUtils.isEmpty(statusTip)) {
                tipsText.setText(statusTip);
            } else {
                tipsText.setText(R.string.ac_string_network_status_tips_no_connect);
            }

            setClickable(true);
            setVisibility(VISIBLE);
            emptyLayout.setVisibility(VISIBLE);
            // Switching to the message layout stops the loading animation, which plays only on M
            // and later.
            loadingLayout.setVisibility(GONE);
            if (isAndroidMOrLater()) {
                loadingAnimView.cancelAnimation();
            }

            // statuses 1, 2 and 3 show the no-network animation, any other the no-content one
            if ((type == 3) || (type == 1) || (type == 2)) {
                LogUtil2.logVerbose("mStatusImgAnim.playAnimation() NO_NETWORK_CONNECT >R");
                clearAnimation();
                String darkAnimRes = "ac_assets_common_anima_no_network_dark.json";
                // The animation file is picked by night mode; each branch first stops a running
                // status animation.
                String anim = DeviceUtils.isNightMode(context) ? "ac_assets_common_anima_no_network_light.json" : darkAnimRes;
                statusImageView.setAnimation(anim);
                statusImageView.playAnimation();
            } else {
                LogUtil2.logVerbose("mStatusImgAnim.playAnimation() NO_CONTENT");
                clearAnimation();
                String darkAnimRes = "nx_no_content_dark.json";
                String anim = DeviceUtils.isNightMode(context) ? "nx_no_content_light.json" : darkAnimRes;
                statusImageView.setAnimation(anim);
                statusImageView.playAnimation();
            }
        }
        // Runs for both dismiss and show, so showLoading can start again after either.
        setFinishTag(true);
    }

    /**
     * Chooses between the animated loader (API 23 and up) and the plain progress bar.
     */
    public final boolean isAndroidMOrLater() {
        return SdkVersionUtil.getSystemSdkVersion() >= Build.VERSION_CODES.M;
    }

    public void showLoading() {
        // Before onFinishInflate has run the tag is null, and unboxing it here would fail.
        if (!getFinishTag()) {
            return;
        }
        setVisibility(VISIBLE);
        setFinishTag(false);
        setClickable(false);
        emptyLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        if (isAndroidMOrLater()) {
            loadingAnimView.playAnimation();
        }
    }

    @Override
    public void clearAnimation() {
        if (statusImageView.isAnimating()) {
            statusImageView.clearAnimation();
        }
    }

    public Boolean getFinishTag() {
        return (Boolean) this.getTag();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These lookups require the inflated layout to hold all of these ids; every other method
        // relies on the fields set here.
        tipsText = findViewById(R.id.error_operate);
        emptyLayout = findViewById(R.id.empty_layout);
        loadingLayout = findViewById(R.id.error_loading_view);
        statusImageView = emptyLayout.findViewById(R.id.status_img);
        COUICircleProgressBar loadingProgressBar = loadingLayout.findViewById(R.id.error_loading_progress);
        loadingAnimView = loadingLayout.findViewById(R.id.error_loading_progress_anim);
        settingButton = findViewById(R.id.empty_setting_btn);
        settingButton.setOnClickListener(new NavigationClickListener(this, 1));
        statusImageView.setVisibility(VISIBLE);
        // On M and later the animated loader replaces the progress bar and loads a night or day
        // resource.
        if (isAndroidMOrLater()) {
            loadingProgressBar.setVisibility(GONE);
            loadingAnimView.setVisibility(VISIBLE);
            if (ThemeUtils.isNightMode(this.getContext())) {
                loadingAnimView.setAnimation(R.raw.ac_raw_common_loading_night);
            } else {
                loadingAnimView.setAnimation(R.raw.ac_raw_common_loading);
            }
        } else {
            loadingProgressBar.setVisibility(VISIBLE);
            loadingAnimView.setVisibility(View.GONE);
        }
        setFinishTag(true);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(new ClickGuardListener(this, onClickListener));
    }

    /**
     * Gives both child layouts the new top padding together with this view's own left, right and
     * bottom padding.
     */
    public void setPaddingTop(int paddingTop) {
        emptyLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
        loadingLayout.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }
}

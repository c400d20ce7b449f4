/*
 * Full-screen overlay that either shows a loading animation or an error page with an animated
 * image, a message and a settings button. setState or hide drive applyState. applyState re-checks
 * connectivity for network statuses and stores the resulting status, and showError fills in the
 * message and animation. The view's tag doubles as a finished flag: showLoading sets it FALSE and
 * applyState sets it back TRUE, and the wrapped click listener reads it to ignore taps while
 * loading. Child views are only looked up in onFinishInflate, so the view must be inflated from a
 * layout holding those ids before any state call.
 */
package com.platform.usercenter.uws.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.uws.R;
import com.platform.usercenter.uws.util.ErrorMessageUtil;

import ld.Logger2;

import app.common.io.AndroidVersion;

import app.common.ui.DeviceUtils;
import com.platform.usercenter.common.lib.utils.Views;

/**
 * 网络异常默认页面
 */
public class UwsNetStatusErrorView extends RelativeLayout {

    private TextView errorText;
    private LottieAnimationView statusImage;
    private EffectiveAnimationView loadingAnim;
    private LinearLayout emptyLayout;
    private LinearLayout loadingLayout;
    private TextView settingButton;
    private OnClickListener clickListener;
    /**
     * Last status shown, after applyState has folded 1 into 0 or 3. onSettingClick reads it to
     * pick the button action.
     */
    private int status;
    private Context context;
    private Runnable newRunnable = new Runnable() {
        @Override
        public void run() {
            if (clickListener != null && isClickable() && getVisibility() == View.VISIBLE) {
                clickListener.onClick(UwsNetStatusErrorView.this);
            }
        }
    };

    public UwsNetStatusErrorView(Context context) {
        super(context);
        this.context = context;
    }

    public UwsNetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void applyState(boolean isHide, int status, String errorStr) {
        if (isHide) {
            //to hide it
            setClickable(false);
            setVisibility(GONE);
        } else {
            setBackgroundResource(R.color.uws_webview_bg_no_night);
            // may have network error
            if (status == 3 || status == 1) {
                if (ErrorMessageUtil.isNetworkConnected(context)) {
                    status = 0;
                } else {
                    status = 3;
                }
                settingButton.setText(R.string.no_network_error_set);
                settingButton.setVisibility(View.VISIBLE);
            } else if (status == 2) {
                // authentication failed
                settingButton.setText(R.string.network_status_tips_authenticate);
                settingButton.setVisibility(View.VISIBLE);
                // Authentication starts as soon as status 2 is shown, not only when the button is
                // pressed.
                ErrorMessageUtil.startAuthentication(context);
            }
            this.status = status;
            showError(status, errorStr);
        }
        // Marking finished on both the hide and the show path ends any loading state, so isLoading
        // turns false and the next click or showLoading goes through.
        setFinishTag(Boolean.TRUE);
    }

    private void showError(int status, String errorStr) {
        // The message falls back first to the text ErrorMessageUtil gives for the status, then to
        // the fixed no-connection string below.
        if (TextUtils.isEmpty(errorStr)) {
            errorStr = ErrorMessageUtil.getErrorMessage(getContext(), status);
        }
        if (!TextUtils.isEmpty(errorStr)) {
            errorText.setText(errorStr);
        } else {
            errorText.setText(R.string.network_status_tips_no_connect);
        }
        // Clickable again so the wrapped listener can retry; showLoading had turned this off.
        setClickable(true);
        setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // The loading animation is only set up from API level M on (see onFinishInflate), so it is
        // only cancelled there.
        if (isApiAtLeastM()) {
            loadingAnim.cancelAnimation();
        }
        playContentAnim(status);
    }

    private boolean isApiAtLeastM() {
        return AndroidVersion.getSdkInt() >= Build.VERSION_CODES.M;
    }

    /**
     * 网络设置按钮的点击处理
     */
    private void onSettingClick(final View view) {
        // Uses the stored status, not the one passed in. Any other value, such as the -1 from
        // hide, leaves the button doing nothing.
        switch (status) {
            case 2:
                ErrorMessageUtil.startAuthentication(context);
                break;
            case 1:
            case 3:
            case 0:
                ErrorMessageUtil.openNetworkSettings(context);
                break;
            default:
                break;
        }
    }

    private void playContentAnim(int status) {
        if (status == 3 || status == 1) {
            playNetworkAnim();
        } else {
            Logger2.debug("mStatusImgAnim.playAnimation() NO_CONTENT");
            this.clearAnimation();
            // The asset is chosen by light or dark mode at the moment of playing, so a mode change
            // shows on the next call.
            String anim = DeviceUtils.isLightMode(context) ? "nx_no_content_light.json" : "nx_no_content_dark.json";
            statusImage.setAnimation(anim);
            statusImage.playAnimation();
        }
    }

    /**
     * 播放断网
     */
    private void playNetworkAnim() {
        Logger2.debug("mStatusImgAnim.playAnimation() NO_NETWORK_CONNECT >R");
        this.clearAnimation();
        String anim = DeviceUtils.isLightMode(context) ? "nx_no_network_light.json" : "nx_no_network_dark.json";
        statusImage.setAnimation(anim);
        statusImage.playAnimation();
    }

    private void setFinishTag(Boolean flag) {
        setTag(flag);
    }

    /**
     * 隐藏整个view
     */
    public void hide() {
        setState(true, -1);
    }

    /**
     * Clears only the status image and only while it animates. super is not called, so the view's
     * own animation is left alone.
     */
    @Override
    public void clearAnimation() {
        if (statusImage.isAnimating()) {
            statusImage.clearAnimation();
        }
    }

    /**
     * 设置网络状态
     */
    public void setState(boolean isHide, final int status) {
        applyState(isHide, status, "");
    }

    public Boolean getFinishTag() {
        // Reads the flag set by setFinishTag: TRUE when idle or showing a result, FALSE while
        // loading.
        return (Boolean) getTag();
    }

    public boolean isLoading() {
        return !getFinishTag();
    }

    /**
     * 清除OnClick事件
     */
    public void clearClickListener() {
        clickListener = null;
    }

    /**
     * 设置加载页面
     */
    public void showLoading() {
        // Returns while already loading, so repeated calls neither restart the animation nor
        // change the layouts.
        if (isLoading()) {
            return;
        }
        setVisibility(View.VISIBLE);
        setFinishTag(Boolean.FALSE);
        setClickable(false);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        if (isApiAtLeastM()) {
            loadingAnim.playAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        clearClickListener();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        errorText = this.findViewById(R.id.error_operate);
        emptyLayout = this.findViewById(R.id.empty_layout);
        loadingLayout = this.findViewById(R.id.error_loading_view);
        // These two are looked up inside their own layouts, so the ids must sit under empty_layout
        // and error_loading_view respectively.
        statusImage = Views.findViewById(emptyLayout, R.id.status_img);
        NearCircleProgressBar progressBar = Views.findViewById(loadingLayout, R.id.error_loading_progress);
        loadingAnim = Views.findViewById(loadingLayout, R.id.error_loading_progress_anim);
        settingButton = findViewById(R.id.empty_setting_btn);
        settingButton.setOnClickListener(view -> {
            onSettingClick(view);
        });
        statusImage.setVisibility(View.VISIBLE);
        // From API level M on, the animation replaces the progress bar, and its asset follows
        // night mode as it stands at inflation.
        if (isApiAtLeastM()) {
            progressBar.setVisibility(View.GONE);
            loadingAnim.setVisibility(View.VISIBLE);
            if (NearDarkModeUtil.isNightMode(getContext())) {
                loadingAnim.setAnimation(R.raw.nx_loading_night);
            } else {
                loadingAnim.setAnimation(R.raw.nx_loading);
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            loadingAnim.setVisibility(View.GONE);
        }
        // Starts finished so the first showLoading is not skipped.
        setFinishTag(Boolean.TRUE);
    }

    public void setErrorContent(String content) {
        // Empty content keeps the current text instead of blanking it.
        if (!TextUtils.isEmpty(content)) {
            errorText.setText(content);
        }
    }

    public void setErrorOperate(int resId) {
        errorText.setText(resId);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = null;
        // Wraps the given listener and also keeps the wrapper in clickListener. Taps while loading
        // are ignored. Otherwise the view switches to loading first and then calls the listener,
        // so a retry shows the spinner at once and further taps are swallowed until applyState
        // marks it finished.
        super.setOnClickListener(clickListener = new OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (listener == null || isLoading()) {
                    return;
                }
                showLoading();
                listener.onClick(v);
            }
        });
    }


    public void setPaddingTop(int top) {
        // Only the top changes; left, right and bottom are copied from this view's own padding
        // onto both inner layouts.
        emptyLayout.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        loadingLayout.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }
}

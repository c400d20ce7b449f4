/*
 * Shows a full-area state view that switches between a loading indicator, a network or
 * empty-content error with tap-to-retry, and being hidden. The loading state lives in the view's
 * tag: Boolean.FALSE while loading and Boolean.TRUE once finished, so startLoading, the endLoading
 * variants and isLoading all read and write that one tag. setOnClickListener wraps the caller's
 * listener, so a tap, or a network-restored event delivered over EventBus while the error is
 * shown, puts the view back into loading before the retry runs. On OS version code 23 and up,
 * onFinishInflate swaps the static image and progress bar for animation views.
 */
package com.platform.usercenter.support.eventbus;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.progressbar.COUICircleProgressBar;
import com.jalrovik.theme.NightModeUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.oplus.anim.EffectiveAnimationView;
import com.calrario.usercenter.webview.R;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.utils.WebViewNoNetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

public class NetStatusErrorView extends RelativeLayout {

    private LinearLayout mErrorLayout;
    private LinearLayout mLoadingLayout;
    private TextView mErrorOperate;
    private ImageView mStatusImg;
    private LottieAnimationView mStatusImgAnim;
    private EffectiveAnimationView mLoadingImgAnim;

    private Button mSettingBtn;

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    /**
     * Runs 100 ms after the latest network-restored event. The conditions are checked again
     * because the view may have been hidden, made unclickable or detached (which clears the
     * listener) during the delay. Firing the wrapped listener starts loading and then calls the
     * caller's retry.
     */
    private final Runnable mNetChangeTask = new Runnable() {
        @Override
        public void run() {
            if (mOnClickListener != null && isClickable() && getVisibility() == VISIBLE) {
                mOnClickListener.onClick(NetStatusErrorView.this);
            }
        }
    };

    public NetStatusErrorView(Context context) {
        super(context);
        mContext = context;
    }

    public NetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * endLoading(false, code) shows the error for that code, with a message looked up from it.
     * endLoading(true, code) ignores the code and hides the view.
     */
    public void endLoading(boolean showEmpty, int errorCode) {
        endLoading(showEmpty, errorCode, "");
    }

    /**
     * Both branches mark loading as finished, so isLoading turns false whether the view is hidden
     * or shows an error. A hidden view is also made unclickable, so neither taps nor network
     * events trigger a retry.
     */
    private void endLoading(boolean showEmpty, int errorCode, String message) {
        if (showEmpty) {
            setClickable(false);
            setVisibility(View.GONE);
        } else {
            // 默认使用Code
            endLoadingInner(showEmpty, errorCode, message);
        }
        setFinishTag(Boolean.TRUE);
    }

    private void endLoadingInner(boolean showEmpty, int errorCode, String message) {
        setBackgroundResource(R.color.usercenter_ui_color_fafafa_no_night);
        // Code 3 becomes 0 when airplane mode is on, and this changes both the looked-up message
        // and the image. 0 falls into the no-content branch of endLoadingInnerByCode, while 3
        // keeps the no-connection image.
        if (errorCode == 3) {
            // 这里处理飞行模式
            if (WebViewNoNetworkUtil.isAirplaneMode(mContext)) {
                errorCode = 0;
            } else {
                errorCode = 3;
            }
        }
        // 隐藏下登录按钮
        mSettingBtn.setVisibility(View.GONE);
        // A caller's message wins. An empty one falls back to the text for the code, and if that
        // is empty too, to the generic no-connection string. For example, endLoading("") passes
        // code -1, so the lookup runs for -1.
        if (TextUtils.isEmpty(message)) {
            message = NoNetworkUtil.getNetStatusMessage(getContext(), errorCode);
        }
        if (!TextUtils.isEmpty(message)) {
            mErrorOperate.setText(message);
        } else {
            mErrorOperate.setText(R.string.ac_network_status_tips_no_connect);
        }
        // The view is clickable only in this error state, which enables both tap-to-retry and the
        // network-change retry in onNetworkChanged.
        setClickable(true);
        setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        // The looping loading animation exists only on OS 23 and up, so it is cancelled only
        // there.
        if (isAboveOs12()) {
            mLoadingImgAnim.cancelAnimation();
        }
        endLoadingInnerByCode(errorCode);
    }

    private void endLoadingInnerByCode(int errorCode) {
        AnimatedVectorDrawable statusImgDrawable = null;
        // Codes 1 and 3 show the no-connection picture. Every other code, including -1 and the
        // airplane-mode 0, shows the no-content one. When getDarkLightStatus returns true, the
        // "light" asset file is chosen; otherwise the "dark" one.
        if (errorCode == 3 || errorCode == 1) {
            if (!isAboveOs12()) {
                statusImgDrawable = getNoConnectDrawable();
            } else {
                // 默认为黑色
                clearAnimation();
                String animationFile = "nx_no_network_dark.json";
                if (DisplayUtil.getDarkLightStatus(mContext)) {
                    animationFile = "nx_no_network_light.json";
                }
                mStatusImgAnim.setAnimation(animationFile);
                mStatusImgAnim.playAnimation();
            }
        } else {
            // 默认黑色
            if (!isAboveOs12()) {
                statusImgDrawable = getNoContentDrawable();
            } else {
                String animationFile = "nx_no_content_dark.json";
                if (DisplayUtil.getDarkLightStatus(mContext)) {
                    animationFile = "nx_no_content_light.json";
                }
                mStatusImgAnim.setAnimation(animationFile);
                mStatusImgAnim.playAnimation();
            }
        }
        // Below OS 23 on pre-R devices, the helpers set a static image themselves and return null,
        // so nothing is started here.
        if (statusImgDrawable != null) {
            mStatusImg.setImageDrawable(statusImgDrawable);
            statusImgDrawable.start();
        }
    }


    /**
     * Also called from onDetachedFromWindow. Clearing the listener turns pending and later
     * network-change retries into no-ops, though the wrapper stays registered with the superclass.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mOnClickListener = null;
    }

    /**
     * Hides the view first; showEmptyLayout then makes it visible again only for a positive id.
     * The view stays unclickable, so neither taps nor network events retry.
     */
    public void endLoadingWithShowEmpty(int messageId) {
        endLoading(true, -1);
        if (messageId > 0) {
            showEmptyLayout(mContext.getString(messageId));
        }
    }

    /**
     * An empty message leaves the view hidden.
     */
    public void endLoadingWithShowEmpty(String messag) {
        endLoading(true, -1);
        showEmptyLayout(messag);
    }

    /**
     * Unlike endLoadingInner, this never calls setClickable(true) or changes the background, and
     * it always uses the no-content image.
     */
    private void showEmptyLayout(String message) {
        if (!TextUtils.isEmpty(message)) {
            mErrorOperate.setText(message);
            setVisibility(VISIBLE);
            mSettingBtn.setVisibility(GONE);
            mLoadingLayout.setVisibility(View.GONE);
            if (isAboveOs12()) {
                mLoadingImgAnim.cancelAnimation();
            }
            mErrorLayout.setVisibility(View.VISIBLE);
            // Pre-R devices get a static image instead of an animated vector drawable. The null
            // check guards the drawable before it is started.
            if (!isAboveOs12()) {
                if (Version.hasR()) {
                    AnimatedVectorDrawable noContentDrawable = (AnimatedVectorDrawable) mContext.getDrawable(R.drawable.vector_no_content);
                    mStatusImg.setImageDrawable(noContentDrawable);
                    if (noContentDrawable != null) {
                        noContentDrawable.start();
                    }
                } else {
                    mStatusImg.setImageResource(R.drawable.icon_uws_empty);
                }
            } else {
                UCLogUtil.d("mStatusImgAnim.playAnimation()1");
                playAnimation(R.raw.nx_no_content);
            }
        }
    }

    public void setErrorOperate(int stringId) {
        mErrorOperate.setText(stringId);
    }

    public void setErrorContent(String message) {
        if (!TextUtils.isEmpty(message)) {
            mErrorOperate.setText(message);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Each call replaces the wrapper. Clicks that arrive while loading are dropped, so a retry
        // cannot run twice, and a null listener yields a wrapper that does nothing.
        mOnClickListener = null;
        mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (!isLoading()) {
                        startLoading();
                        listener.onClick(view);
                    }
                }
            }
        };
        super.setOnClickListener(mOnClickListener);
    }

    /**
     * The version code threshold decides which widgets show: animation views at 23 and above, the
     * static image and progress bar below.
     */
    private boolean isAboveOs12() {
        return UCOSVersionUtil.getOSVersionCode() >= 23;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mErrorOperate = findViewById(R.id.error_operate);
        mErrorLayout = findViewById(R.id.empty_layout);
        // The view itself may carry this id (BaseActivity finds it by it): the loading layout is
        // looked up among the children only.
        for (int i = 0; i < getChildCount() && mLoadingLayout == null; i++) {
            mLoadingLayout = getChildAt(i).findViewById(R.id.error_loading_view);
        }
        mStatusImg = Views.findViewById(mErrorLayout, R.id.status_img);
        COUICircleProgressBar loadProgressBar = Views.findViewById(mLoadingLayout, R.id.error_loading_progress);
        mStatusImgAnim = Views.findViewById(mErrorLayout, R.id.status_img_anim);
        mLoadingImgAnim = Views.findViewById(mLoadingLayout, R.id.error_loading_progress_anim);
        // Shows one set of status and loading widgets for the OS version and hides the other, so
        // later code touches only the visible set. In night mode, the status animation is drawn at
        // half opacity and the night loading asset is used.
        if (isAboveOs12()) {
            mStatusImg.setVisibility(GONE);
            mStatusImgAnim.setVisibility(VISIBLE);
            loadProgressBar.setVisibility(GONE);
            mLoadingImgAnim.setVisibility(View.VISIBLE);
            if (NightModeUtil.isNightMode(getContext())) {
                mStatusImgAnim.setAlpha(0.5f);
                mLoadingImgAnim.setAnimation(R.raw.diff_ac_nx_loading_night);
            } else {
                mStatusImgAnim.setAlpha(1.0f);
                mLoadingImgAnim.setAnimation(R.raw.diff_ac_nx_loading);
            }
        } else {
            mStatusImg.setVisibility(VISIBLE);
            mStatusImgAnim.setVisibility(GONE);
            loadProgressBar.setVisibility(VISIBLE);
            mLoadingImgAnim.setVisibility(View.GONE);
        }
        mSettingBtn = findViewById(R.id.empty_setting_btn);
        mSettingBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewNoNetworkUtil.onClickLoginBtn(mContext);
            }
        });
        // Starts the view in the finished state, so isLoading is false and the first startLoading
        // call is not skipped.
        setFinishTag(Boolean.TRUE);
    }

    /**
     * 添加事件支持
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DeviceStatusDispatcher.getInstance(getContext());
        // EventBus throws when a subscriber that is already registered registers again, so this
        // check keeps a repeated attach from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribes before the view leaves the window, so no event reaches it while detached.
        // onAttachedToWindow registers it again on reattach.
        onDestroy();
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChanged(NetStateChangeEvent netEvent) {
        // Only a network state other than "none" counts, and only while the error state is shown
        // (clickable and visible) with a listener set. Removing the pending task first collapses
        // bursts: three events 30 ms apart run the task once, 100 ms after the last one.
        if (netEvent != null && !netEvent.isNoneNet() && mOnClickListener != null && isClickable() && getVisibility() == VISIBLE) {
            this.removeCallbacks(mNetChangeTask);
            this.postDelayed(mNetChangeTask, 100);
        }
    }

    /**
     * Reads the tag written by setFinishTag. Any other setTag call on this view would break this
     * cast.
     */
    public boolean isLoading() {
        return !getFinishTag();
    }

    /**
     * A second call while loading returns early, so the animation is not restarted.
     */
    public void startLoading() {
        if (isLoading()) {
            return;
        }
        setVisibility(VISIBLE);
        // The view is unclickable while loading, so repeated taps and network events are ignored
        // until an endLoading call.
        setFinishTag(Boolean.FALSE);
        setClickable(false);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        if (isAboveOs12()) {
            mLoadingImgAnim.playAnimation();
        }
    }

    /**
     * 没有错误时，只需要调用此方法即可
     */
    public void endLoading() {
        endLoading(true, -1);
    }

    /**
     * 提供外部更新消息的机会
     */
    public void endLoading(String message) {
        // Shows the error state with code -1, so the image is always the no-content one and a
        // non-empty message is shown as given.
        endLoading(false, -1, message);
    }

    private AnimatedVectorDrawable getNoConnectDrawable() {
        AnimatedVectorDrawable noConnectDrawable = null;
        if (Version.hasR()) {
            noConnectDrawable = (AnimatedVectorDrawable) mContext.getDrawable(R.drawable.vector_no_connection);
        } else {
            // Sets the static image as a side effect and returns null, so the caller skips
            // setImageDrawable and start.
            mStatusImg.setImageResource(R.drawable.icon_net_error);
        }
        return noConnectDrawable;
    }

    private AnimatedVectorDrawable getNoContentDrawable() {
        AnimatedVectorDrawable noContentDrawable = null;
        if (Version.hasR()) {
            noContentDrawable = (AnimatedVectorDrawable) mContext.getDrawable(R.drawable.vector_no_content);
        } else {
            mStatusImg.setImageResource(R.drawable.icon_uws_empty);
        }
        return noContentDrawable;
    }


    private void setFinishTag(Boolean b) {
        setTag(b);
    }

    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    private void playAnimation(@RawRes int rawRes) {
        mStatusImgAnim.setAnimation(rawRes);
        mStatusImgAnim.playAnimation();
    }

    /**
     * Keeps this view's own left, right and bottom padding and replaces only the top on both child
     * layouts. Call it only after inflation, since onFinishInflate looks up both layouts.
     */
    public void setPaddingTop(int spaceTop) {
        mErrorLayout.setPadding(getPaddingLeft(), spaceTop, getPaddingRight(), getPaddingBottom());
        mLoadingLayout.setPadding(getPaddingLeft(), spaceTop, getPaddingRight(), getPaddingBottom());
    }
}

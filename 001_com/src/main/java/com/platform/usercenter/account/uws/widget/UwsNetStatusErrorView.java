/*
 * Relative layout that alternates between a loading indicator and an error or empty state over web
 * content. The view's tag holds a Boolean finish flag. startLoading clears it and shows the
 * loading layout, and every endLoading path sets it again, either hiding the whole view when there
 * is data or choosing a message and a status animation from an error code. onFinishInflate must
 * run first: it looks up the child views, wires the settings button to the stored error code, and
 * picks the animated or plain progress view by OS version. A click on the view, when not loading,
 * starts loading and then calls the caller's listener.
 */
package com.platform.usercenter.account.uws.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.progressbar.COUICircleProgressBar;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.uws.util.UwsNoNetworkUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.Views;

/**
 * UWS error container
 */
public class UwsNetStatusErrorView extends RelativeLayout {

    /**
     * Error codes shared with the web clients; they select the message, the status animation and
     * what the settings button does. -1 is used by the endLoading paths that carry data or a
     * caller-supplied message.
     */
    public static final int NETWORK_CONNECT_OK_STR = -1;

    public static final int AIRPLANE_MODE_ON_STR = 0;
    public static final int MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR = 1;
    public static final int WLAN_NEED_LOGIN_STR = 2;
    public static final int NO_NETWORK_CONNECT_STR = 3;
    public static final int MOBILE_SSL_DATE_INVALID = 4;
    public static final int SERVER_ERROR_STR = 5;

    private static final String TAG = "UwsNetStatusErrorView";

    /**
     * Wrapper installed by setOnClickListener; mNetChangeTask calls it, and onDestroy drops it.
     */
    private OnClickListener mOnClickListener;

    private LinearLayout mErrorLayout;
    private TextView mErrorOperate;
    private TextView mSettingBtn;
    /** 状态动画 */
    private LottieAnimationView mStatusImg;

    /** 自定义加载 */
    private LinearLayout mLoadingLayout;
    /** 动画旋转progress */
    private EffectiveAnimationView mLoadingImgAnim;

    private final Context mContext;
    /**
     * Code shown by the last error endLoading, after the no-network collapse; read by the settings
     * button's click handler.
     */
    private int mErrorCode;

    public UwsNetStatusErrorView(Context context) {
        super(context);
        mContext = context;
    }

    public UwsNetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void endLoading() {
        endLoading(true, NETWORK_CONNECT_OK_STR);
    }

    /**
     * A non-positive id skips the empty message and leaves the view hidden by endLoading().
     */
    public void endLoadingWithShowEmpty(int strId) {
        endLoading();
        if (strId > 0) {
            showEmptyLayout(mContext.getString(strId));
        }
    }

    public void endLoadingWithShowEmpty(String emptyContent) {
        endLoading();
        // An empty string shows nothing, so the view stays hidden.
        showEmptyLayout(emptyContent);
    }

    /**
     * The finish flag lives in the view's tag, so any other setTag call on this view would replace
     * it.
     */
    private void setFinishTag(Boolean isFinish) {
        setTag(isFinish);
    }

    /**
     * Returns null until onFinishInflate first stores the flag.
     */
    public Boolean getFinishTag() {
        return (Boolean) getTag();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onDestroy() {
        mOnClickListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching drops the stored wrapper, so mNetChangeTask does nothing afterwards; the
        // listener already set on the view stays in place.
        onDestroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mErrorOperate = findViewById(R.id.error_operate);
        mErrorLayout = findViewById(R.id.empty_layout);
        // The view itself carries this id (UwsWebExtFragment finds it by it): the loading layout
        // is looked up among the children only.
        for (int i = 0; i < getChildCount() && mLoadingLayout == null; i++) {
            // The loop stops at the first child whose subtree contains the id.
            mLoadingLayout = getChildAt(i).findViewById(R.id.error_loading_view);
        }

        mStatusImg = Views.findViewById(mErrorLayout, R.id.status_img);

        // Both progress views are looked up; the OS check below decides which one is shown.
        COUICircleProgressBar loadingImgTrue = Views.findViewById(mLoadingLayout, R.id.error_loading_progress);
        mLoadingImgAnim = Views.findViewById(mLoadingLayout, R.id.error_loading_progress_anim);
        mSettingBtn = findViewById(R.id.empty_setting_btn);
        mSettingBtn.setOnClickListener(view -> {
            // Acts on the code stored by the last error endLoading: the no-network and airplane
            // codes open network settings, the login code opens the login action, and other codes
            // do nothing.
            switch (mErrorCode) {
                case MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR:
                case NO_NETWORK_CONNECT_STR:
                case AIRPLANE_MODE_ON_STR:
                    UwsNoNetworkUtil.onNetworkingSetClickBtn(mContext);
                    break;
                case WLAN_NEED_LOGIN_STR:
                    UwsNoNetworkUtil.onClickLoginBtn(mContext);
                    break;
                default:
                    break;
            }
        });

        mStatusImg.setVisibility(VISIBLE);
        if (isAboveOs12()) {
            loadingImgTrue.setVisibility(GONE);
            mLoadingImgAnim.setVisibility(VISIBLE);
            // The night or day loading animation is chosen once here; startLoading only plays
            // whichever was set.
            if (NearDarkModeUtil.isNightMode(getContext())) {
                mLoadingImgAnim.setAnimation(R.raw.nx_loading_night);
            } else {
                mLoadingImgAnim.setAnimation(R.raw.nx_loading);
            }
        } else {
            loadingImgTrue.setVisibility(VISIBLE);
            mLoadingImgAnim.setVisibility(GONE);
        }
        // The view starts in the finished state, so isLoading is false and the first startLoading
        // proceeds.
        setFinishTag(true);
    }

    private boolean isAboveOs12() {
        int idx = UCOSVersionUtil.getOSVersionCode();
        // True when the OS version code is at least 23; this decides between the animated and the
        // plain progress view.
        return idx >= 23;
    }

    /**
     * Sets the error message text.
     *
     * @param stringId string id
     */
    public void setErrorOperate(int stringId) {
        mErrorOperate.setText(stringId);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {

        // Each call replaces the wrapper. While loading, the wrapper ignores clicks; otherwise it
        // starts loading before calling the listener, so repeated taps trigger one call. A null
        // listener leaves a wrapper that does nothing.
        mOnClickListener = null;
        super.setOnClickListener(mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener && !isLoading()) {
                    startLoading();
                    listener.onClick(v);
                }
            }
        });
    }

    private final Runnable mNetChangeTask = new Runnable() {
        @Override
        public void run() {
            // Replays a click only while an error state is showing: endLoadingInner makes the view
            // clickable and visible, and startLoading makes it unclickable.
            if (null != mOnClickListener && isClickable() && getVisibility() == VISIBLE) {
                mOnClickListener.onClick(UwsNetStatusErrorView.this);
            }
        }
    };

    public boolean isLoading() {
        // Loading is the inverse of the finish flag.
        return !getFinishTag();
    }

    /** start loading */
    public void startLoading() {
        // Returns early when already loading, so repeated calls do not restart the animation.
        if (isLoading()) {
            return;
        }
        setVisibility(VISIBLE);
        setFinishTag(false);
        // Unclickable while loading, so a tap cannot fire the listener again.
        setClickable(false);
        mErrorLayout.setVisibility(GONE);
        mLoadingLayout.setVisibility(VISIBLE);
        if (isAboveOs12()) {
            mLoadingImgAnim.playAnimation();
        }
    }

    public void setErrorContent(String errorContent) {
        // Empty text leaves the current message.
        if (!TextUtils.isEmpty(errorContent)) {
            mErrorOperate.setText(errorContent);
        }
    }

    /**
     * Shows an error with the given message under code -1, so the settings button is hidden and
     * the no-content animation plays.
     */
    public void endLoading(String errorContent) {
        endLoading(false, NETWORK_CONNECT_OK_STR, errorContent);
    }

    /**
     * show empty content
     *
     * @param emptyContent content
     */
    private void showEmptyLayout(String emptyContent) {
        // An empty string does nothing and leaves whatever endLoading set.
        if (!TextUtils.isEmpty(emptyContent)) {
            mErrorOperate.setText(emptyContent);
            setVisibility(VISIBLE);
            mSettingBtn.setVisibility(GONE);
            mLoadingLayout.setVisibility(GONE);
            if (isAboveOs12()) {
                mLoadingImgAnim.cancelAnimation();
            }
            mErrorLayout.setVisibility(View.VISIBLE);
            UCLogUtil.d("mStatusImgAnim.playAnimation() showEmptyLayout");
            clearAnimation();
            String animName = DisplayUtil.getDarkLightStatus(mContext) ? "nx_no_content_light.json" : "nx_no_content_dark.json";
            mStatusImg.setAnimation(animName);
            mStatusImg.playAnimation();
        }
    }

    /**
     * end loading
     *
     * @param hasData hasData
     * @param errorCode str type
     */
    public void endLoading(boolean hasData, int errorCode) {
        endLoading(hasData, errorCode, "");
    }

    /**
     * endLoading
     *
     * @param hasData hasData
     * @param errorCode str type
     * @param errorContent error
     */
    private void endLoading(boolean hasData, int errorCode, String errorContent) {
        // With data, the view only hides and becomes unclickable; the message and background are
        // left as they are.
        if (hasData) {
            setClickable(false);
            setVisibility(GONE);
        } else {
            // Without data, the view gets a fixed background and shows an error.
            setBackgroundResource(R.color.uws_fafafa_no_night);
            int code = errorCode;
            // Both no-network codes collapse to one of two. Airplane mode on gives
            // AIRPLANE_MODE_ON_STR, otherwise NO_NETWORK_CONNECT_STR. For example, 1 with airplane
            // mode off becomes 3. Codes the settings button cannot act on hide it; the login and
            // airplane codes keep its current visibility.
            if (errorCode == NO_NETWORK_CONNECT_STR || errorCode == MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR) {
                if (UwsNoNetworkUtil.isAirplaneMode(mContext)) {
                    code = AIRPLANE_MODE_ON_STR;
                } else {
                    code = NO_NETWORK_CONNECT_STR;
                }
                mSettingBtn.setText(R.string.ac_userinfo_mba_setting);
                mSettingBtn.setVisibility(VISIBLE);
            } else if (errorCode != WLAN_NEED_LOGIN_STR && errorCode != AIRPLANE_MODE_ON_STR) {
                mSettingBtn.setVisibility(GONE);
            }
            // Stores the collapsed code, so the settings button acts on the message actually
            // shown.
            mErrorCode = code;
            endLoadingInner(code, errorContent);
        }
        // Both branches end in the finished state.
        setFinishTag(true);
    }

    private void endLoadingInner(int errorCode, String errorContent) {
        // Message order: the caller's text, then the utility's message for the code, then the
        // generic no-connect string when both are empty.
        if (TextUtils.isEmpty(errorContent)) {
            errorContent = UwsNoNetworkUtil.getNetStatusMessage(getContext(), errorCode);
        }
        if (!TextUtils.isEmpty(errorContent)) {
            mErrorOperate.setText(errorContent);
        } else {
            mErrorOperate.setText(R.string.ac_network_status_tips_no_connect);
        }
        setClickable(true);
        setVisibility(VISIBLE);
        mErrorLayout.setVisibility(VISIBLE);
        mLoadingLayout.setVisibility(GONE);
        if (isAboveOs12()) {
            mLoadingImgAnim.cancelAnimation();
        }
        // For example, code 3 plays the no-network animation, while codes 0, 2, 4 and -1 play the
        // no-content one.
        showErrorImg(errorCode);
    }

    private void showErrorImg(int errorCode) {

        if (errorCode == MOBILE_AND_WLAN_NETWORK_NOT_CONNECT_STR || errorCode == NO_NETWORK_CONNECT_STR) {
            showNetErrorImg();
        } else {
            UCLogUtil.d("mStatusImgAnim.playAnimation() NO_CONTENT");
            clearAnimation();
            String animName = DisplayUtil.getDarkLightStatus(mContext) ? "nx_no_content_light.json" : "nx_no_content_dark.json";
            mStatusImg.setAnimation(animName);
            mStatusImg.playAnimation();
        }
    }

    private void showNetErrorImg() {
        UCLogUtil.d("mStatusImgAnim.playAnimation() NO_NETWORK_CONNECT >R");
        clearAnimation();
        String animName = DisplayUtil.getDarkLightStatus(mContext) ? "nx_no_network_light.json" : "nx_no_network_dark.json";
        mStatusImg.setAnimation(animName);
        mStatusImg.playAnimation();
    }

    @Override
    public void clearAnimation() {
        // Overrides the layout's own clearAnimation: only an animating status view is cleared. The
        // show methods call it before setting a new animation file.
        if (mStatusImg.isAnimating()) {
            mStatusImg.clearAnimation();
        }
    }

    /**
     * Applies the new top to both layouts, reusing this view's own left, right and bottom padding
     * rather than theirs.
     */
    public void setPaddingTop(final int top) {
        mErrorLayout.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        mLoadingLayout.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }
}

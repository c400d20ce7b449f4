/*
 * Custom frame that inflates the CTA layout into itself, loads a raw animation into its animation
 * view and sets that view's alpha from the night-mode check: half alpha at night, full otherwise.
 * Callers style the text through getCtaApplyTextView and call playIconAnim to show the container
 * and start the animation.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrovik.theme.NightModeUtil;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.usercenter.account.userinfo.R;

/**
 *@desc 用于改变CTA动画
 */
public class AcCtaAuthorityView extends FrameLayout {

    /**
     * 当不能提供CTA服务布局（根布局）
     */
    private LinearLayout mCtaNoAuthorityLLView;

    /**
     * 当不能提供CTA服务时样式(图标)
     */
    private EffectiveAnimationView mCtaNoAuthorityEView;

    /**
     * 显示文字
     */
    private TextView mCtaApplyTextView;

    public AcCtaAuthorityView(Context context) {
        // Chains through the two-argument constructor to the three-argument one, the only place
        // init runs, so every constructor inflates the layout.
        this(context,null);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this frame and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_cta_authority, this,true);
        mCtaNoAuthorityLLView = findViewById(R.id.ll_cta_no_authority);
        mCtaNoAuthorityEView = findViewById(R.id.status_cta_no_authority);
        mCtaApplyTextView = findViewById(R.id.tv_cta_apply);

        mCtaNoAuthorityEView.setAnimation(R.raw.ac_no_authority);
        // The alpha is chosen only once, here. A later change in what NightModeUtil.isNightMode reports has no effect
        // until the view is created again.
        if (NightModeUtil.isNightMode(context)) {
            mCtaNoAuthorityEView.setAlpha(0.5F);
        } else {
            mCtaNoAuthorityEView.setAlpha(1.0F);
        }
    }

    public AcCtaAuthorityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcCtaAuthorityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TextView getCtaApplyTextView() {
        return mCtaApplyTextView;
    }

    public void playIconAnim() {
        mCtaNoAuthorityLLView.setVisibility(VISIBLE);
        mCtaNoAuthorityEView.playAnimation();
    }

}

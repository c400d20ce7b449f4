/*
 * Frame layout that inflates a fixed "no authority" panel into itself and exposes its container,
 * apply text and status animation as fields. Beyond these lookups, the only setup is loading the
 * animation resource and dimming it in night mode.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;

import theme.ThemeUtils;

public class AcCtaAuthorityView extends FrameLayout {

    public LinearLayout llNoAuthority;
    public TextView ctaApplyText;
    public EffectiveAnimationView statusAnimation;

    public AcCtaAuthorityView(Context context) {
        this(context, null);
    }

    public AcCtaAuthorityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcCtaAuthorityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.ac_layout_widget_userinfo_cta_authority, this, true);

        llNoAuthority = findViewById(R.id.ll_cta_no_authority);
        statusAnimation = findViewById(R.id.status_cta_no_authority);
        ctaApplyText = findViewById(R.id.tv_cta_apply);

        statusAnimation.setAnimation(R.raw.ac_raw_userinfo_no_authority);

        // The animation is drawn at half opacity under night mode and fully opaque otherwise; the
        // check runs once at construction, so it reflects the theme at the moment the view is
        // built.
        if (ThemeUtils.isNightMode(context)) {
            statusAnimation.setAlpha(0.5f);
        } else {
            statusAnimation.setAlpha(1f);
        }
    }

    public TextView getCtaApplyTextView() {
        return ctaApplyText;
    }

}

/*
 * A top tip banner with a fixed icon and fixed ignore and confirm button texts that slides a
 * caller-given view along Y to show or hide itself. showTopTipsView makes the banner visible, sets
 * its text, and on a later frame moves animView from above the banner's height down to its top
 * margin. hideTopTipsView moves animView up past the height plus both margins, then sets the
 * banner to GONE and resets the translation. Both post their animation and skip it if the view has
 * detached by then.
 */
package com.platform.account.userinfo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garberex.appcompat.tips.def.COUIDefaultTopTips;
import com.platform.account.userinfo.R;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

@Keep
public class AcDefaultTopTips extends COUIDefaultTopTips {
    public AcDefaultTopTips(@NonNull Context context) {
        super(context);
        initView();
    }

    public AcDefaultTopTips(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setStartIcon(ContextCompat.getDrawable(getContext(), R.drawable.ac_userinfo_message));
        setNegativeButton(getContext().getString(R.string.ac_string_account_ignore_btn));
        setPositiveButton(getContext().getString(R.string.ac_string_account_conflict_btn));
        // Covers the parent class's own dismiss animation: when it ends, the banner is set to
        // GONE.
        setAnimatorDismissListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AcDefaultTopTips.this.setVisibility(GONE);
            }
        });
    }

    public void showTopTipsView(String tipsText, @Nullable View animView) {
        // Showing while already visible, or without a view to move, does nothing, so repeated
        // calls do not restart the slide.
        if (getVisibility() == VISIBLE || animView == null) {
            return;
        }
        // Made visible before posting, so a layout pass can measure the banner before the
        // animation reads its height.
        setVisibility(VISIBLE);
        setTipsText(tipsText);
        post(() -> {
            if (!isAttachedToWindow()) {
                return;
            }
            startAnim(true, animView);
        });
    }

    public void hideTopTipsView(@Nullable View animView) {
        // Hiding is a no-op unless the banner is currently visible.
        if (getVisibility() != VISIBLE || animView == null) {
            return;
        }
        post(() -> {
            if (!isAttachedToWindow()) {
                return;
            }
            startAnim(false, animView);
        });
    }

    private void startAnim(boolean show, View animView) {
        int topMargin = 0;
        int bottomMargin = 0;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            topMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
            bottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        // Before the first layout the measured height is 0; measure(0, 0) passes UNSPECIFIED specs
        // so the banner reports its natural height.
        int height = getMeasuredHeight();
        if (height == 0) {
            this.measure(0, 0);
            height = getMeasuredHeight();
        }
        final float translationY0;
        final float translationY1;
        // Example with height 100, top margin 16 and bottom margin 8: showing moves from -108 to
        // 16, and hiding moves from 0 to -124.
        if (show) {
            translationY0 = -(height + bottomMargin);
            translationY1 = topMargin;
        } else {
            translationY1 = -(height + topMargin + bottomMargin);
            translationY0 = 0;
        }
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(animView,
                "translationY", translationY0, translationY1);
        translationYAnimator.setDuration(250);
        translationYAnimator.setInterpolator(new FastOutSlowInInterpolator());
        translationYAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end of a hide sets GONE and resets animView to 0; after a show,
                // animView stays translated by the top margin.
                if (!show) {
                    AcDefaultTopTips.this.setVisibility(View.GONE);
                    animView.setTranslationY(0);
                }
            }
        });
        translationYAnimator.start();
    }
}

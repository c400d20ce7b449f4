// Stand-in for the vendor UI library's COUIEmptyStateView (library not served): a Lottie animation, a title, a subtitle and an action button.
package com.garberex.appcompat.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public class COUIEmptyStateView extends LinearLayout {

    private final LottieAnimationView animView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final Button actionButton;

    public COUIEmptyStateView(Context context) {
        this(context, null);
    }

    public COUIEmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        animView = new LottieAnimationView(context);
        animView.setFailureListener(error -> { });
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        actionButton = new Button(context);
        actionButton.setVisibility(GONE);
        addView(animView);
        addView(titleView);
        addView(subtitleView);
        addView(actionButton);
    }

    public void setAnimFileName(String fileName) {
        animView.setAnimation(fileName);
    }

    public void setAnimWidth(int width) {
        LayoutParams params = (LayoutParams) animView.getLayoutParams();
        params.width = width;
        animView.setLayoutParams(params);
    }

    public void setAnimHeight(int height) {
        LayoutParams params = (LayoutParams) animView.getLayoutParams();
        params.height = height;
        animView.setLayoutParams(params);
    }

    /** Plays the animation. */
    public void e() {
        animView.playAnimation();
    }

    /** Stops the animation and goes back to its first frame. */
    public void b() {
        animView.cancelAnimation();
        animView.setProgress(0f);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setSubtitle(int resId) {
        subtitleView.setText(resId);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setSubtitleText(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setActionText(CharSequence text) {
        actionButton.setText(text);
        actionButton.setVisibility(VISIBLE);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }
}

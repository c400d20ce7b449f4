// Stand-in for the vendor UI library's COUIDefaultTopTips (library not served): a row with an icon, a tips text and two buttons; the negative button fades the view out.
package com.garberex.appcompat.tips.def;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIDefaultTopTips extends LinearLayout {

    private final ImageView startIcon;
    private final TextView tipsText;
    private final Button negativeButton;
    private final Button positiveButton;
    private Animator.AnimatorListener dismissListener;

    public COUIDefaultTopTips(Context context) {
        this(context, null);
    }

    public COUIDefaultTopTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        startIcon = new ImageView(context);
        tipsText = new TextView(context);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        negativeButton.setVisibility(GONE);
        positiveButton.setVisibility(GONE);
        negativeButton.setOnClickListener(v -> dismiss());
        addView(startIcon);
        addView(tipsText);
        addView(negativeButton);
        addView(positiveButton);
    }

    public void setStartIcon(Drawable icon) {
        startIcon.setImageDrawable(icon);
    }

    public void setTipsText(CharSequence text) {
        tipsText.setText(text);
    }

    public void setNegativeButton(CharSequence text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(VISIBLE);
    }

    public void setPositiveButton(CharSequence text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(VISIBLE);
    }

    public void setAnimatorDismissListener(Animator.AnimatorListener listener) {
        dismissListener = listener;
    }

    private void dismiss() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        if (dismissListener != null) {
            animator.addListener(dismissListener);
        }
        animator.start();
    }
}

package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * After each click, the view stays unclickable for clickDelay ms (1000 by default), which drops
 * repeated taps.
 */
public class ClickableDelayTextView extends TextView implements View.OnClickListener  {

    /**
     * Delay for re-enable click.
     */
    private int clickDelay = 1000;

    private OnClickListener clickListener;

    public ClickableDelayTextView(Context context) {
        super(context);
    }

    public ClickableDelayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableDelayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickDelay(int delay) {
        clickDelay = delay;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        // This view registers itself as the real listener and forwards clicks to the caller's
        // listener, so every click goes through the lockout in onClick.
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setClickable(false);
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // A change from setClickDelay takes effect on the next click.
        v.postDelayed(reenableClickTask, clickDelay);
    }

    /**
     * 缓存恢复点击的task，避免每次点击重复创建
     */
    private final Runnable reenableClickTask = new Runnable() {
        @Override
        public void run() {
            setClickable(true);
        }
    };
}

/*
 * Adds a loading phase to an AppCompat switch. startLoading and stopLoading flip the flag once per
 * change, pass the shared property bean to the theme delegate and tell the listener. The scale,
 * alpha and rotation setters store into that bean and redraw. onDraw then hands the bean and a
 * square at the thumb's end to the delegate.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.heytap.nearx.uikit.internal.widget.NearLoadingSwitchDelegate;
import com.heytap.nearx.uikit.internal.widget.NearLoadingSwitchPropertyBean;
import com.heytap.nearx.uikit.internal.widget.NearLoadingSwitchTheme1;

/**
 * A switch that can show a turning loading drawable in place of its thumb while an action runs;
 * the theme delegate animates and draws it.
 */
public class NearLoadingSwitch extends SwitchCompat {

    public interface OnLoadingStateChangedListener {
        void onStartLoading();

        void onStopLoading();
    }

    private final NearLoadingSwitchPropertyBean loadingBean = new NearLoadingSwitchPropertyBean();
    /**
     * Fixed to a single theme; its animator is set up with this view in the constructor.
     */
    private final NearLoadingSwitchDelegate delegate = new NearLoadingSwitchTheme1();
    private final RectF circleRectF = new RectF();
    private OnLoadingStateChangedListener onLoadingStateChangedListener;
    private boolean loading;

    public NearLoadingSwitch(Context context) {
        this(context, null);
    }

    /**
     * The context-only constructor funnels into this one, so the delegate's animator is set up for
     * either constructor.
     */
    public NearLoadingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate.initAnimator(this);
    }

    public OnLoadingStateChangedListener getOnLoadingStateChangedListener() {
        return onLoadingStateChangedListener;
    }

    public void setOnLoadingStateChangedListener(OnLoadingStateChangedListener listener) {
        onLoadingStateChangedListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        // Repeated calls while already loading are ignored, so the delegate and listener see each
        // start only once.
        if (loading) {
            return;
        }
        loading = true;
        delegate.onStartLoading(loadingBean);
        if (onLoadingStateChangedListener != null) {
            onLoadingStateChangedListener.onStartLoading();
        }
    }

    public void stopLoading() {
        if (!loading) {
            return;
        }
        // The flag is cleared first, but onDraw keeps drawing while the bean's loading alpha stays
        // above 0. A fade-out of that alpha therefore stays visible after stopping.
        loading = false;
        delegate.onStopLoading(loadingBean);
        if (onLoadingStateChangedListener != null) {
            onLoadingStateChangedListener.onStopLoading();
        }
    }

    public void setCircleScale(float scale) {
        loadingBean.setCircleScale(scale);
        invalidate();
    }

    public void setLoadingScale(float scale) {
        loadingBean.setLoadingScale(scale);
        invalidate();
    }

    public void setLoadingAlpha(float alpha) {
        loadingBean.setLoadingAlpha(alpha);
        invalidate();
    }

    public void setLoadingRotation(float rotation) {
        loadingBean.setLoadingRotation(rotation);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws while loading, and afterwards for as long as the loading alpha is above 0.
        if (loading || loadingBean.getLoadingAlpha() > 0f) {
            // The square is as tall as the view and sits at the right end when checked, else at
            // the left. For example, a checked 52×32 view gets the square from x 20 to 52.
            int size = getHeight();
            float left = isChecked() ? getWidth() - size : 0;
            circleRectF.set(left, 0, left + size, size);
            delegate.onDraw(canvas, loadingBean, circleRectF);
        }
    }
}

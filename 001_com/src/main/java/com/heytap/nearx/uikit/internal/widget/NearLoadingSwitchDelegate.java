package com.heytap.nearx.uikit.internal.widget;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * The theme part of a loading switch: its style, its animations and how it draws the loading state.
 */
public interface NearLoadingSwitchDelegate {

    void onStartLoading(NearLoadingSwitchPropertyBean bean);

    void onStopLoading(NearLoadingSwitchPropertyBean bean);

    int getDefaultStyle();

    <T extends View> void initAnimator(T view);

    void onDraw(Canvas canvas, NearLoadingSwitchPropertyBean bean, RectF circleRectF);
}

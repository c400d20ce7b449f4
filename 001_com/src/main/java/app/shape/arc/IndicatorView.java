/*
 * Material shape drawable whose draw applies selectedPage as the shadow compat rotation before
 * normal drawing.
 */
package app.shape.arc;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * 指示器
 */
public class IndicatorView extends MaterialShapeDrawable {
    /**
     * Read on each draw. It is a plain field, so changing it does not redraw by itself.
     */
    public int selectedPage = 0;

    public IndicatorView(ShapeAppearanceModel config) {
        super(config);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void draw(Canvas canvas) {
        setShadowCompatRotation(selectedPage);
        super.draw(canvas);
    }
}

/*
 * Corner treatment whose path starts at (0, indicatorSize × arcOffset) and adds an arc on a square
 * box with sides twice that value.
 */
package app.shape.arc;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * 顶部弧形
 */
public class TopArcShape extends CornerTreatment {
    @Override
    public void getCornerPath(final ShapePath pathBuilder, final float arcHeight, final float arcOffset, final float indicatorSize) {
        pathBuilder.reset(0, indicatorSize * arcOffset, 180.0f, 0.0f);
        //刚好是个圆
        float cornerX = indicatorSize * 2 * arcOffset;
        float cornerY = cornerX;
        pathBuilder.addArc(0, 0, cornerX, cornerY, 180, 0);
    }
}

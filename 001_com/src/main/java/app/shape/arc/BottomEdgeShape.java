/*
 * Edge treatment that only resets the path to start at (arcOffset, 0.001) with a 180° shadow angle
 * and adds no segments.
 */
package app.shape.arc;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * 底部边界
 */
public class BottomEdgeShape extends EdgeTreatment {
    @Override
    public void getEdgePath(final float arcHeight, final float arcOffset, final float indicatorSize, final ShapePath pathBuilder) {
        pathBuilder.reset(arcOffset, 0.001f, 180.0f, 0.0f);
    }
}

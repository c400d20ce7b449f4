package app.shape.arc;

import b8.e_2;
import b8.n_2;

/**
 * 底部边界
 */
public class BottomEdgeShape extends e_2 {
    @Override
    public void u(final float arcHeight, final float arcOffset, final float indicatorSize, final n_2 pathBuilder) {
        // arcOffset is passed as is here, not scaled by indicatorSize as in the top shape.
        pathBuilder.f(arcOffset, 0.001f, 180.0f, 0.0f);
    }
}

package app.shape.arc;

import b8.n_2;
import k2.b_2;

/**
 * 顶部弧形
 */
public class TopArcShape extends b_2 {
    @Override
    public void g(final n_2 pathBuilder, final float arcHeight, final float arcOffset, final float indicatorSize) {
        // Both arc parameters scale the size, e.g. indicatorSize 10 and arcOffset 0.5 give 5.
        pathBuilder.f(0, indicatorSize * arcOffset, 180.0f, 0.0f);
        //刚好是个圆
        float cornerX = indicatorSize * 2 * arcOffset;
        // Equal sides, e.g. indicatorSize 8 and arcOffset 0.5 give an 8 by 8 box.
        float cornerY = cornerX;
        pathBuilder.a(0, 0, cornerX, cornerY, 180, 0);
    }
}

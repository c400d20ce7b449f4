package roundrect;

import android.graphics.Path;

/** Process-wide Path reused for building rounded-rectangle outlines, so draw() allocates none. */
public final class RoundRectPathCache {
    public final Path path = new Path();

    private RoundRectPathCache() {
    }

    public static final class Holder {
        public static final RoundRectPathCache instance = new RoundRectPathCache();
    }
}

package roundrect;

import android.graphics.Path;
import android.graphics.RectF;

/** Builds the outline of a rectangle with rounded corners into a given Path. */
public final class RoundRectPathBuilder {
    private RoundRectPathBuilder() {
    }

    /** Resets path and fills it with rect rounded by radius (clamped to half the shorter side). */
    public static Path buildPath(Path path, RectF rect, float radius) {
        path.reset();
        float r = Math.min(radius, Math.min(rect.width(), rect.height()) / 2f);
        path.addRoundRect(rect, r, r, Path.Direction.CW);
        return path;
    }
}

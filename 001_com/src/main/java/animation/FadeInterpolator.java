package animation;

import android.view.animation.PathInterpolator;

/**
 * The ease-in-out curve of fade animations (the search history fading out when cleared).
 */
public class FadeInterpolator extends PathInterpolator {

    public FadeInterpolator() {
        super(0.33f, 0f, 0.67f, 1f);
    }
}

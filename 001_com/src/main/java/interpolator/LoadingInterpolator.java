package interpolator;

import android.view.animation.LinearInterpolator;

/** Time curve of the loading dots: each dot step already carries its own duration and delay, so time runs evenly. */
public class LoadingInterpolator extends LinearInterpolator {
}

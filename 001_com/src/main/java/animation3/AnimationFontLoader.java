/*
 * Holds font lookup state: a mutable pair of strings, a cache of typefaces keyed by such pairs, a
 * map of typefaces by family name and a default file extension of .ttf, next to an AssetManager
 * taken from the hosting view's context.
 */
package animation3;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;
import animlog.DebugLogger;

import java.util.HashMap;
import java.util.Map;

public class AnimationFontLoader {

    public final MutablePair<String> fontKey = new MutablePair<>();

    public final Map<MutablePair<String>, Typeface> fontCache = new HashMap<>();

    public final Map<String, Typeface> fontFamilies = new HashMap<>();
    public String fontExtension = ".ttf";

    public final AssetManager assetManager;

    public AnimationFontLoader(Drawable.Callback callback) {
        // A callback that is not a View gets a log line and leaves assetManager null, so any code
        // reading assets from it can see null.
        if (!(callback instanceof View)) {
            DebugLogger.log("EffectiveAnimationDrawable must be inside of a view for images to work.");
            this.assetManager = null;
        } else {
            this.assetManager = ((View) callback).getContext().getAssets();
        }
    }
}

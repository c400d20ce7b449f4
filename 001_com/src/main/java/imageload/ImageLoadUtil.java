package imageload;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads network pictures into image views with Glide, cropped to a circle or rounded.
 */
public class ImageLoadUtil {

    public static void load(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }

    /** placeholder is shown while loading and when loading fails. */
    public static void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        Glide.with(view.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    /** A first load fades in; later ones replace the picture at once. */
    public static void loadResized(ImageView view, String url, boolean circle, int width, int height,
                                   boolean isFirstLoad) {
        RequestOptions options = (circle ? RequestOptions.circleCropTransform() : new RequestOptions())
                .override(width, height);
        Glide.with(view.getContext()).load(url).apply(isFirstLoad ? options : options.dontAnimate()).into(view);
    }

    /** placeholder 0 shows none; refresh loads the picture again instead of taking it from the caches. */
    public static void loadRounded(ImageView view, String url, int radius, int placeholder, boolean refresh) {
        Glide.with(view.getContext()).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(radius, 1)))
                        .placeholder(placeholder).error(placeholder)
                        .skipMemoryCache(refresh)
                        .diskCacheStrategy(refresh ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC))
                .into(view);
    }
}

/*
 * Holds image asset records by id, the images folder, an optional delegate and an application
 * context taken from the hosting view. putBitmap sets a bitmap on the record stored under an id
 * and then returns that same bitmap. It does this under a lock that every instance shares.
 */
package animation3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.StringBuilderOutlines;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import animlog.DebugLogger;

import java.util.Map;

public class BitmapAssetStore {

    public final Map<String, LottieImageAsset> imageAssets;

    public ImageAssetDelegate assetDelegate;

    public final Context context;
    public final String imagesFolder;

    /**
     * The lock is static, so putBitmap calls on different stores also wait for each other.
     */
    public static final Object lock = new Object();

    public BitmapAssetStore(Drawable.Callback drawable, String imageAssetsFolder, ImageAssetDelegate bitmapAssetDelegate, Map<String, LottieImageAsset> imageAssets) {
        // Null, empty or slash-terminated folders are kept as they are; any other folder goes
        // through StringBuilderOutlines.concatChar with '/'.
        if (!TextUtils.isEmpty(imageAssetsFolder) && imageAssetsFolder.charAt(imageAssetsFolder.length() - 1) != '/') {
            this.imagesFolder = StringBuilderOutlines.concatChar(imageAssetsFolder, '/');
        } else {
            this.imagesFolder = imageAssetsFolder;
        }

        // The map reference is stored as passed, so putBitmap changes the records that the
        // caller's map holds.
        this.imageAssets = imageAssets;
        this.assetDelegate = bitmapAssetDelegate;
        if (!(drawable instanceof View)) {
            DebugLogger.log("EffectiveAnimationDrawable must be inside of a view for images to work.");
            this.context = null;
        } else {
            // The application context is kept rather than the view's own context.
            this.context = ((View) drawable).getContext().getApplicationContext();
        }
    }

    /**
     * The id must already be a key in imageAssets, otherwise get returns null and the setBitmap
     * call throws a NullPointerException.
     */
    public final Bitmap putBitmap(String id, Bitmap bitmap) {
        synchronized (lock) {
            DebugLogger.log("putBitmap key = " + id);
            this.imageAssets.get(id).setBitmap(bitmap);
        }
        return bitmap;
    }
}

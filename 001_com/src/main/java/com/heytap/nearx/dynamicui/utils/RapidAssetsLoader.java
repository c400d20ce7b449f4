package com.heytap.nearx.dynamicui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the images that a dynamic layout names from the app's assets.
 */
public final class RapidAssetsLoader {

    private static final RapidAssetsLoader INSTANCE = new RapidAssetsLoader();

    private RapidAssetsLoader() {
    }

    public static RapidAssetsLoader getInstance() {
        return INSTANCE;
    }

    /** The drawable of the asset with that name, or null when there is none. */
    public Drawable getDrawable(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return Drawable.createFromStream(in, name);
        } catch (IOException e) {
            XLog.d("RapidAssetsLoader", "no asset " + name, e);
            return null;
        }
    }
}

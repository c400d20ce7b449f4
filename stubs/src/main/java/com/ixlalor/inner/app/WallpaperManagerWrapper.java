// Stand-in for the vendor's framework wrapper library (not served): hidden WallpaperManager calls.
package com.ixlalor.inner.app;

import d.c.d.a.c_2;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import java.io.InputStream;

public class WallpaperManagerWrapper {
    public static Bitmap getBitmapAsUser(WallpaperManager manager, int userId, boolean hardware) {
        return (Bitmap) c_2.a(c_2.a(WallpaperManager.class, "getBitmapAsUser", int.class, boolean.class), manager, userId, hardware);
    }

    public static Bitmap getKeyguardBitmap(WallpaperManager manager) {
        return (Bitmap) c_2.a(c_2.a(WallpaperManager.class, "getBitmap", boolean.class, int.class), manager, false,
                WallpaperManager.FLAG_LOCK);
    }

    public static ParcelFileDescriptor getWallpaperFile(WallpaperManager manager, int which, int userId) {
        return (ParcelFileDescriptor) c_2.a(c_2.a(WallpaperManager.class, "getWallpaperFile", int.class, int.class), manager, which, userId);
    }

    public static void setKeyguardStream(WallpaperManager manager, InputStream stream) {
        try {
            manager.setStream(stream, null, true, WallpaperManager.FLAG_LOCK);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

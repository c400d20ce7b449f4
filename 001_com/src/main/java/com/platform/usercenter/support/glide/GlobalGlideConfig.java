/*
 * Configures Glide when it builds its instance. Images go to a 250 MiB disk cache, placed in
 * external cache storage when media is mounted and write permission is granted, otherwise in
 * internal cache. The bitmap pool and resource cache each get half of a value from
 * MemorySizeCalculator. Logging is set to debug, and shared default request options prefer RGB_565
 * decoding.
 */
package com.platform.usercenter.support.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import logging.Logger;

/**
 * Glide's global configuration
 */
public class GlobalGlideConfig extends AppGlideModule {

    /**
     * Public so other code can start from the same options that Glide applies by default. RGB_565
     * stores two bytes per pixel instead of four, halving bitmap memory but dropping alpha.
     */
    @SuppressLint("CheckResult")
    public static RequestOptions defaultRequestOptions() {
        RequestOptions requestOptions = new RequestOptions()
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.c)
            .h();
        return requestOptions;
    }

    private static DiskCache createDiskCache(android.content.Context context) {
        final String diskCacheFolderPath = "image_manager_disk_cache";
        File cacheDir;

        String state = Environment.getExternalStorageState();
        // The runtime permission is checked as well as the mount state; without it the external
        // directory is skipped even when storage is mounted.
        boolean permitWrite = ContextCompat.checkSelfPermission(context,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (state.equals(Environment.MEDIA_MOUNTED) && permitWrite) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        // 250 × 1024 × 1024 = 262,144,000 bytes, computed as a long, stored under the
        // image_manager_disk_cache subfolder.
        return DiskLruCacheWrapper
            .c(new File(cacheDir.getPath(), diskCacheFolderPath), 250L * 1024 * 1024);
    }

    @Override
    @SuppressLint("VisibleForTests")
    public void applyOptions(@NonNull android.content.Context context,
        @NonNull GlideBuilder builder) {
        Logger.info("GlobalGlideConfig  --applyOptions");
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        // The factory lambda defers the storage and permission checks until Glide first asks for
        // the disk cache.
        builder.setDiskCache(() -> createDiskCache(context));
        // Halving keeps the pool smaller than the calculator suggests; for example, a value of 8
        // MB becomes 4 MB.
        builder.setBitmapPool(new LruBitmapPool(calculator.b() / 2));
        builder.setMemoryCache(new LruResourceCache(calculator.d() / 2));
        builder.setLogLevel(Log.DEBUG);
        builder.setDefaultRequestOptions(defaultRequestOptions());

    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for module entries, so only
        // annotated modules such as this one apply.
        return false;
    }
}

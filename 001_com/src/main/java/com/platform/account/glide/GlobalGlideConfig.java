/*
 * Sets Glide's global defaults: the cache sizes, log level and default request options are applied
 * when Glide builds its instance through this module. createRequestOptions is static and public,
 * so the same defaults can also be built outside the module.
 */
package com.platform.account.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide config
 */
public class GlobalGlideConfig implements GlideModule {

    @SuppressLint("CheckResult")
    public static RequestOptions createRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        // Prefers RGB_565 decoding, at two bytes per pixel against four for ARGB_8888, and caches
        // only the original source data on disk, not transformed results.
        requestOptions = requestOptions.format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.DATA);
        return requestOptions.disallowHardwareConfig();
    }

    @SuppressLint("VisibleForTests")
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context));
        // The bitmap pool and the memory cache each get half of what MemorySizeCalculator computes
        // for this device; for example, a computed 16 MB becomes 8 MB.
        builder.setBitmapPool(new LruBitmapPool(calculator.getBitmapPoolSize() / 2));
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize() / 2));
        // Level 3 is android.util.Log.DEBUG.
        builder.setLogLevel(3);
        builder.setDefaultRequestOptions(createRequestOptions());
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}

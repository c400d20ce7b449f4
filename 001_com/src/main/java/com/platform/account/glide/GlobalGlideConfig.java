package com.platform.account.glide;

import a2.j_2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.result.DelegateCallback;

import com.bumptech.glide.Registry;
import com.bumptech.glide.d_2;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.i_2;
import com.bumptech.glide.load.resource.bitmap.k_2;
import com.bumptech.glide.request.g_2;

import i2.h_2;

import java.util.Objects;

import l2.c_2;

/**
 * Glide config
 */
public class GlobalGlideConfig implements c_2 {

    @SuppressLint("CheckResult")
    public static g_2 createRequestOptions() {
        g_2 requestOptions = new g_2();
        // Prefer RGB_565 at 2 bytes per pixel instead of 4 for ARGB_8888, so a 100x100 bitmap
        // takes 20,000 bytes instead of 40,000. Alpha is not kept.
        DecodeFormat value = DecodeFormat.PREFER_RGB_565;
        Objects.requireNonNull(value, "Argument must not be null");
        requestOptions = (g_2)((g_2)requestOptions.x(k_2.f, value).x(h_2.a, value)).i(i_2.c);
        requestOptions = (g_2)Objects.requireNonNull(requestOptions);
        return (g_2)requestOptions.x(k_2.j, false);
    }

    @SuppressLint("VisibleForTests")
    @Override
    public void a(Context context, com.bumptech.glide.c_2 builder) {
        j_2.a_2 calculatorBuilder = new j_2.a_2(context);
        j_2 calculator = new j_2(calculatorBuilder);
        builder.i = new DelegateCallback(context, 4);
        // Each cache gets half of the value the calculator produced for it.
        builder.d = new com.bumptech.glide.load.engine.bitmap_recycle.i_2(calculator.a / 2);
        builder.f = new a2.h_2(calculator.b / 2);
        builder.l = 3;
        builder.m = new d_2(builder, createRequestOptions());
    }

    @Override
    public void b(Context context, com.bumptech.glide.b_2 glide, Registry registry) {
    }
}

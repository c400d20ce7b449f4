package com.oplus.anim;

import com.airbnb.lottie.LottieListener;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An animation loading task: its result once set, and the listeners told of success or failure.
 */
public class r_2 {
    public final Set<LottieListener<Object>> a = new LinkedHashSet<>(1);
    public final Set<LottieListener<Throwable>> b = new LinkedHashSet<>(1);
    public volatile Result d = null;

    /**
     * The value, or the error when loading failed.
     */
    public static class Result {
        public final Object a;
        public final Throwable b;

        public Result(Object value, Throwable error) {
            this.a = value;
            this.b = error;
        }
    }
}

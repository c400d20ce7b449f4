package com.oplus.anim;

import com.airbnb.lottie.LottieListener;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An animation loading task: its result once set, and the listeners told of success or failure.
 */
public class EffectiveAnimationTask {
    public final Set<LottieListener<Object>> successListeners = new LinkedHashSet<>(1);
    public final Set<LottieListener<Throwable>> failureListeners = new LinkedHashSet<>(1);
    public volatile Result result = null;

    /**
     * The value, or the error when loading failed.
     */
    public static class Result {
        public final Object value;
        public final Throwable error;

        public Result(Object value, Throwable error) {
            this.value = value;
            this.error = error;
        }
    }
}

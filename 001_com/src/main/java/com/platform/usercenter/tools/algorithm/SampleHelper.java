package com.platform.usercenter.tools.algorithm;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Sampling for monitor uploads: a rate of 0.2 lets about one call in five through.
 */
public final class SampleHelper {

    private SampleHelper() {
    }

    public static boolean isSampled(double rate) {
        if (rate <= 0) {
            return false;
        }
        return rate >= 1 || ThreadLocalRandom.current().nextDouble() < rate;
    }
}

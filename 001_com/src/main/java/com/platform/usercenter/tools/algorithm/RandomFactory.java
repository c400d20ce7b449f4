package com.platform.usercenter.tools.algorithm;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Hands out the random generator that the code uses for nonces, delays and notification ids.
 */
public final class RandomFactory {
    private RandomFactory() {
    }

    public static Random generateRandom() {
        return new SecureRandom();
    }
}

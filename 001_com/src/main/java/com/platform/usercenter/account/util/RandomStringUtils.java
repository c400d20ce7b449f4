package com.platform.usercenter.account.util;

import java.security.SecureRandom;

/**
 * Random strings drawn from letters and/or digits.
 */
public final class RandomStringUtils {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String NUMBERS = "0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomStringUtils() {
    }

    /**
     * count characters picked at random from the letters (when letters) and the digits (when
     * numbers).
     */
    public static String random(int count, boolean letters, boolean numbers) {
        String chars = (letters ? LETTERS : "") + (numbers ? NUMBERS : "");
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}

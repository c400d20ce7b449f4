/*
 * Hands out a new, empty HashMap on each call, with its key and value types inferred.
 */
package com.platform.usercenter.tools.datastructure;

import java.util.HashMap;

/**
 * Map factories.
 */
public class Maps {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}

package com.heytap.webpro.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answer fields grouped by the security score a page needs to see them; getMapByScore(score) merges
 * every group whose score the page reaches.
 */
public class ScoreMap<T> {
    private final TreeMap<Integer, Map<String, T>> tiers = new TreeMap<>();

    public void clear() {
        tiers.clear();
    }

    public void put(int score, Map<String, T> fields) {
        tiers.put(score, fields);
    }

    public Map<String, T> getMapByScore(int score) {
        Map<String, T> result = new HashMap<>();
        for (Map<String, T> fields : tiers.headMap(score, true).values()) {
            if (fields != null) {
                result.putAll(fields);
            }
        }
        return result;
    }
}

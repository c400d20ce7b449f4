package te;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups answer fields by the security score a page needs to see them; build(score) merges every
 * group whose score the page reaches.
 */
public class ScoreMapBuilder<T> {
    private final TreeMap<Integer, Map<String, T>> tiers = new TreeMap<>();

    public ScoreMapBuilder<T> put(int score, Map<String, T> fields) {
        tiers.put(score, fields);
        return this;
    }

    public Map<String, T> build(int score) {
        Map<String, T> result = new HashMap<>();
        for (Map<String, T> fields : tiers.headMap(score, true).values()) {
            if (fields != null) {
                result.putAll(fields);
            }
        }
        return result;
    }
}

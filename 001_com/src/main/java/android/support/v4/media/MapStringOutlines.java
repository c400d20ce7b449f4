/*
 * Small helpers that concatenate text or build a two-entry HashMap.
 */
package android.support.v4.media;

import java.util.HashMap;

/** Outlined map and string helpers shared by the code base. */
public class MapStringOutlines {
    /**
     * For example, (3, "s") gives "3s".
     */
    public static String intPlusText(int n, String s) {
        return n + s;
    }

    /**
     * For example, (true, "!") gives "true!".
     */
    public static String booleanPlusText(boolean b, String s) {
        return b + s;
    }

    /**
     * If k1 equals k2, the second put replaces the first, and the map holds one entry with v2.
     */
    public static HashMap<String, String> newMapWithTwoEntries(int capacity, String k1, String v1, String k2, String v2) {
        HashMap<String, String> map = new HashMap<>(capacity);
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    /**
     * For example, ("a", '=', "b") appends "a=b".
     */
    public static void appendTextCharText(StringBuilder sb, String s1, char c, String s2) {
        sb.append(s1);
        sb.append(c);
        sb.append(s2);
    }

    public static void appendTextsAndValue(StringBuilder sb, String s1, String s2, Object o, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(o);
        sb.append(s3);
    }
}

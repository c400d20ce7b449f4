package com.heytap.nearx.dynamicui.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers of the dynamic UI engine.
 */
public final class RapidStringUtils {

    private RapidStringUtils() {
    }

    /** The comma-separated items of the text, trimmed, without empty ones. */
    public static List<String> stringToList(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }
}

/*
 * Null-safe emptiness check, a method a that calls it, and a factory for a new ArrayList.
 */
package com.platform.usercenter.tools.datastructure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean a(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static <E> List<E> createList() {
        return new ArrayList<>();
    }
}

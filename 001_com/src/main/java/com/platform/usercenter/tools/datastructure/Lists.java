/*
 * Treats a null collection as empty and creates new, empty ArrayLists; CollectionUtils in this
 * package extends it.
 */
package com.platform.usercenter.tools.datastructure;

import java.util.ArrayList;
import java.util.Collection;

public class Lists {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}

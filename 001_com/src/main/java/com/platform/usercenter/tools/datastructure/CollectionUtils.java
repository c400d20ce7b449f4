package com.platform.usercenter.tools.datastructure;

import java.util.Collection;

/**
 * Collection checks of the tools package (Lists under another name, plus isEmpty).
 */
public class CollectionUtils extends Lists {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}

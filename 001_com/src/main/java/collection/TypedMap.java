package collection;

import java.util.HashMap;

/**
 * Map that NativeMethodInjectHelper's type 2 set-up creates empty; its callers only construct it.
 */
public class TypedMap<K, V> extends HashMap<K, V> {
}

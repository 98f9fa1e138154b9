package com.utils.collections;

import java.util.Collection;
import java.util.Map;

/**
 * Both overloads count null as empty, so neither throws on null.
 */
public class CollectionsUtils {

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True for a null or empty map.
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}

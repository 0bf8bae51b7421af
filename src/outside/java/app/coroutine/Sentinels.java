/*
 * Holds one shared CacheEntry sentinel built from all-null arguments and a mutable static
 * CacheEntry slot.
 */
package app.coroutine;

import navigation.CacheEntry;

public abstract class Sentinels {
    public static final CacheEntry sentinel = new CacheEntry(null, null, null);
    public static CacheEntry cache;
}

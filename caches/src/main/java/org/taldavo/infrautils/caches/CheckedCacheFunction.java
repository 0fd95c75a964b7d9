package org.taldavo.infrautils.caches;

/**
 * Computes a checked cache's value for a key, and may throw a checked exception of its own.
 *
 * @param <K> the type of the keys
 * @param <V> the type of the values
 * @param <E> the checked exception that {@link #get(Object)} may throw
 */
@Deprecated(since = "2.0.7", forRemoval = true)
@FunctionalInterface
public interface CheckedCacheFunction<K, V, E extends Exception> {

    /**
     * Computes the value for a key.
     * @param key the key
     * @return the value for the key
     * @throws E if the value cannot be computed
     */
    V get(K key) throws E;
}

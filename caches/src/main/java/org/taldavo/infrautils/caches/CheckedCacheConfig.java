package org.taldavo.infrautils.caches;

import com.google.common.base.Preconditions;

import org.immutables.value.Value;

/**
 * Configuration of a checked cache: the object that owns it, its id and description, and the
 * {@link CheckedCacheFunction} that computes its values. Build one with {@link CheckedCacheConfigBuilder}.
 *
 * @param <K> the type of the cache's keys
 * @param <V> the type of the cache's values
 * @param <E> the checked exception that the cache function may throw
 */
@Deprecated(since = "2.0.7", forRemoval = true)
@Value.Immutable
public abstract class CheckedCacheConfig<K, V, E extends Exception> {

    /**
     * The object that owns the cache.
     * @return the anchor
     */
    public abstract Object anchor();

    /**
     * The cache's id; by default the class name of its {@link #anchor() anchor}.
     * @return the id, never empty
     */
    @Value.Default
    public String id() {
        return anchor().getClass().getName();
    }

    /**
     * A description of the cache; by default empty.
     * @return the description
     */
    @Value.Default
    public String description() {
        return "";
    }

    /**
     * The function that computes the cache's value for a key.
     * @return the cache function
     */
    public abstract CheckedCacheFunction<K, V, E> cacheFunction();

    @Value.Check
    void check() {
        Preconditions.checkState(!id().isEmpty(), "id is empty");
    }
}

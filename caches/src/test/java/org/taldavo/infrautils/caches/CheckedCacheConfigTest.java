/*
 * Checks CheckedCacheConfig built through CheckedCacheConfigBuilder: set and default values, a
 * function that returns or throws, refused missing or repeated attributes, the empty-id check and
 * value equality.
 */
package org.taldavo.infrautils.caches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * CheckedCacheConfig and CheckedCacheFunction are deprecated for removal, so using them would
 * otherwise warn.
 */
@SuppressWarnings("removal")
class CheckedCacheConfigTest {

    private final Object owner = new Object();
    /**
     * Returns the key's length, so "hello" gives 5, and throws the checked IOException for the
     * empty key; one function covers both outcomes.
     */
    private final CheckedCacheFunction<String, Integer, IOException> length = key -> {
        if (key.isEmpty()) {
            throw new IOException("no value for an empty key");
        }
        return key.length();
    };

    /**
     * Sets only the two attributes without a default, on a new builder each call, because an
     * attribute once set cannot be set again.
     */
    private CheckedCacheConfigBuilder<String, Integer, IOException> builder() {
        return new CheckedCacheConfigBuilder<String, Integer, IOException>().anchor(owner).cacheFunction(length);
    }

    @Test
    void buildsConfigWhoseFunctionComputesAndThrows() throws IOException {
        CheckedCacheConfig<String, Integer, IOException> config = builder().id("lengths").description("key lengths")
                .build();

        assertSame(owner, config.anchor());
        assertEquals("lengths", config.id());
        assertEquals("key lengths", config.description());
        assertEquals(5, config.cacheFunction().get("hello"));
        assertThrows(IOException.class, () -> config.cacheFunction().get(""));
    }

    @Test
    void unsetIdAndDescriptionTakeTheDefaults() {
        CheckedCacheConfig<String, Integer, IOException> config = builder().build();

        // The owner is a plain Object, so the default id is java.lang.Object.
        assertEquals(Object.class.getName(), config.id());
        assertEquals("", config.description());
    }

    @Test
    void builderRefusesMissingAndRepeatedAttributes() {
        IllegalStateException missing = assertThrows(IllegalStateException.class,
                () -> new CheckedCacheConfigBuilder<String, Integer, IOException>().build());
        // The message names every missing mandatory attribute in brackets, here both.
        assertTrue(missing.getMessage().contains("[anchor, cacheFunction]"), missing.getMessage());

        CheckedCacheConfigBuilder<String, Integer, IOException> builder = builder().id("first");
        assertThrows(IllegalStateException.class, () -> builder.id("second"));
    }

    @Test
    void checkRefusesAnEmptyId() {
        // The builder takes the empty id; the check run by build() refuses it.
        assertThrows(IllegalStateException.class, () -> builder().id("").build());
    }

    @Test
    void configsOfEqualAttributesAreEqual() {
        CheckedCacheConfig<String, Integer, IOException> first = builder().id("lengths").build();
        CheckedCacheConfig<String, Integer, IOException> second = builder().id("lengths").build();

        // Same owner, function and id, so the two separately built configs compare equal.
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
    }
}

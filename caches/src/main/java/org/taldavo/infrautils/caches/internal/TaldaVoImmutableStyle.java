package org.taldavo.infrautils.caches.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.immutables.value.Value;
import org.immutables.value.Value.Style.ImplementationVisibility;

/**
 * The Immutables style of the caches package: a strict builder, and the implementation a private class inside a
 * top-level builder, as in the committed {@code CheckedCacheConfigBuilder}. It only records how that builder came
 * about; no annotation processor runs on this project.
 */
@Deprecated(since = "2.0.7", forRemoval = true)
@Target({ElementType.PACKAGE, ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
@Value.Style(strictBuilder = true, visibility = ImplementationVisibility.PRIVATE)
public @interface TaldaVoImmutableStyle {
}

/**
 * Marks the package deprecated for removal, applies TaldaVoImmutableStyle, and makes its types
 * non-null by default.
 */
@Deprecated(since = "2.0.7", forRemoval = true)
@TaldaVoImmutableStyle
@NonNullByDefault
package org.taldavo.infrautils.caches;

import org.eclipse.jdt.annotation.NonNullByDefault;
import org.taldavo.infrautils.caches.internal.TaldaVoImmutableStyle;

/**
 * Marks the internal package deprecated for removal and makes its types non-null by default.
 */
@Deprecated(since = "2.0.7", forRemoval = true)
@NonNullByDefault
package org.taldavo.infrautils.caches.internal;

import org.eclipse.jdt.annotation.NonNullByDefault;

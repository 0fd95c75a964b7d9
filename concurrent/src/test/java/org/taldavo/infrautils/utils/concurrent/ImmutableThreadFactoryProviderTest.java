/*
 * Exercises ImmutableThreadFactoryProvider as a value type: builder and of() factory, the daemon
 * default, copyOf from another ThreadFactoryProvider, the with-methods, the builder's refusals,
 * and equality and toString.
 */
package org.taldavo.infrautils.utils.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;

class ImmutableThreadFactoryProviderTest {

  /**
   * A single shared instance, so assertSame can compare the stored logger by identity.
   */
  private static final Logger LOGGER = NOPLogger.NOP_LOGGER;

  /**
   * Sets every attribute, with daemon true so that it differs from the default.
   */
  private static ImmutableThreadFactoryProvider full() {
    return ImmutableThreadFactoryProvider.builder()
        .namePrefix("worker")
        .logger(LOGGER)
        .priority(7)
        .daemon(true)
        .build();
  }

  @Test
  void buildsTheValue() {
    ImmutableThreadFactoryProvider provider = full();

    assertEquals("worker", provider.namePrefix());
    assertSame(LOGGER, provider.logger());
    assertEquals(Optional.of(7), provider.priority());
    assertTrue(provider.daemon());
  }

  @Test
  void daemonDefaultsToFalseUnlessSet() {
    // of() takes only name prefix, logger and priority, so daemon keeps its default false; the
    // builder left unset gives the same.
    assertFalse(ImmutableThreadFactoryProvider.of("worker", LOGGER, Optional.empty()).daemon());
    assertFalse(ImmutableThreadFactoryProvider.builder().namePrefix("worker").logger(LOGGER).build().daemon());
  }

  @Test
  void copyOfKeepsAnotherProvidersValuesAndReturnsAnImmutableOneAsIs() {
    // A hand-written provider whose daemon() returns true, to show copyOf reads the overridden
    // value rather than the default.
    ThreadFactoryProvider own = new ThreadFactoryProvider() {
      @Override
      public String namePrefix() {
        return "own";
      }

      @Override
      public Logger logger() {
        return LOGGER;
      }

      @Override
      public Optional<Integer> priority() {
        return Optional.of(3);
      }

      @Override
      public boolean daemon() {
        return true;
      }
    };

    ImmutableThreadFactoryProvider copy = ImmutableThreadFactoryProvider.copyOf(own);
    assertEquals("own", copy.namePrefix());
    assertEquals(Optional.of(3), copy.priority());
    assertTrue(copy.daemon());
    // copyOf hands an ImmutableThreadFactoryProvider back as is instead of copying it.
    assertSame(copy, ImmutableThreadFactoryProvider.copyOf(copy));
  }

  @Test
  void withCopiesOnlyOnChange() {
    ImmutableThreadFactoryProvider provider = full();
    // Each with-method returns the same instance when the new value equals the current one,
    // including both withPriority overloads.
    assertSame(provider, provider.withNamePrefix("worker"));
    assertSame(provider, provider.withLogger(LOGGER));
    assertSame(provider, provider.withPriority(7));
    assertSame(provider, provider.withPriority(Optional.of(7)));
    assertSame(provider, provider.withDaemon(true));

    ImmutableThreadFactoryProvider renamed = provider.withNamePrefix("other");
    assertNotSame(provider, renamed);
    assertEquals("other", renamed.namePrefix());
    // Setting the prefix back yields an equal value, though a different instance.
    assertEquals(provider, renamed.withNamePrefix("worker"));

    // withPriority(Optional.empty()) clears a set priority.
    assertEquals(Optional.empty(), provider.withPriority(Optional.empty()).priority());
  }

  @Test
  void builderRefusesMissingAndRepeatedAttributes() {
    // The build stages keep build() out of reach without a logger, so the check is reached through the Builder.
    ImmutableThreadFactoryProvider.Builder withoutLogger =
        (ImmutableThreadFactoryProvider.Builder) ImmutableThreadFactoryProvider.builder().namePrefix("worker");
    // The message lists each missing mandatory attribute in brackets; here only the logger.
    IllegalStateException missing = assertThrows(IllegalStateException.class, withoutLogger::build);
    assertTrue(missing.getMessage().contains("[logger]"), missing.getMessage());

    ImmutableThreadFactoryProvider.BuildFinal builder =
        ImmutableThreadFactoryProvider.builder().namePrefix("worker").logger(LOGGER).priority(Optional.empty());
    // priority counts as set even when given as empty, so setting it again throws.
    assertThrows(IllegalStateException.class, () -> builder.priority(5));
  }

  @Test
  void equalValuesCompareAndPrintAlike() {
    ImmutableThreadFactoryProvider provider = ImmutableThreadFactoryProvider.of("worker", LOGGER, Optional.empty());
    ImmutableThreadFactoryProvider same = ImmutableThreadFactoryProvider.of("worker", LOGGER, Optional.empty());

    assertEquals(provider, same);
    assertEquals(provider.hashCode(), same.hashCode());
    // An empty priority is left out of toString.
    assertFalse(provider.toString().contains("priority"), provider.toString());
  }
}

package org.taldavo.infrautils.utils.concurrent;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.slf4j.Logger;

/**
 * Immutable implementation of {@link ThreadFactoryProvider}.
 */
@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableThreadFactoryProvider extends ThreadFactoryProvider {
  private final String namePrefix;
  private final Logger logger;
  /**
   * Null means absent, and priority() exposes it as Optional.empty().
   */
  private final @Nullable Integer priority;
  private final boolean daemon;

  private ImmutableThreadFactoryProvider(
      String namePrefix,
      Logger logger,
      Optional<Integer> priority) {
    this.namePrefix = Objects.requireNonNull(namePrefix, "namePrefix");
    this.logger = Objects.requireNonNull(logger, "logger");
    this.priority = priority.orElse(null);
    // Daemon is never passed in here, so instances made by of() always take the superclass's
    // daemon() default.
    this.daemon = super.daemon();
  }

  /**
   * No null checks are needed because build() reaches here only when initBits is 0, and both
   * required setters reject null.
   */
  private ImmutableThreadFactoryProvider(Builder builder) {
    this.namePrefix = builder.namePrefix;
    this.logger = builder.logger;
    this.priority = builder.priority;
    // An unset daemon falls back to the superclass default. A set value wins, even false.
    this.daemon =
        builder.daemonIsSet()
            ? builder.daemon
            : super.daemon();
  }

  /**
   * Takes values as they are. Only the with* methods call it, passing fields already checked or
   * values checked just before.
   */
  private ImmutableThreadFactoryProvider(
      String namePrefix,
      Logger logger,
      @Nullable Integer priority,
      boolean daemon) {
    this.namePrefix = namePrefix;
    this.logger = logger;
    this.priority = priority;
    this.daemon = daemon;
  }

  /**
   * @return The value of the {@code namePrefix} attribute
   */
  @Override
  public String namePrefix() {
    return namePrefix;
  }

  /**
   * @return The value of the {@code logger} attribute
   */
  @Override
  public Logger logger() {
    return logger;
  }

  /**
   * @return The value of the {@code priority} attribute
   */
  @Override
  public Optional<Integer> priority() {
    return Optional.ofNullable(priority);
  }

  /**
   * @return The value of the {@code daemon} attribute
   */
  @Override
  public boolean daemon() {
    return daemon;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ThreadFactoryProvider#namePrefix() namePrefix} attribute.
   * A value equality check is used to prevent copying of unmodified instances.
   * @param value A new value for namePrefix
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableThreadFactoryProvider withNamePrefix(String value) {
    // Compared before the null check. equals(null) is false, so a null value still falls through
    // to requireNonNull and throws.
    if (this.namePrefix.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "namePrefix");
    return new ImmutableThreadFactoryProvider(newValue, this.logger, this.priority, this.daemon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ThreadFactoryProvider#logger() logger} attribute.
   * A shallow reference equality check is used to prevent copying of unmodified instances.
   * @param value A new value for logger
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableThreadFactoryProvider withLogger(Logger value) {
    // Reference comparison only, so a distinct but equal logger still produces a new copy.
    if (this.logger == value) return this;
    Logger newValue = Objects.requireNonNull(value, "logger");
    return new ImmutableThreadFactoryProvider(this.namePrefix, newValue, this.priority, this.daemon);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ThreadFactoryProvider#priority() priority} attribute.
   * @param value The value for priority
   * @return A modified copy of {@code this} object
   */
  public final ImmutableThreadFactoryProvider withPriority(int value) {
    // Autoboxed so Objects.equals can compare against a null, that is absent, priority.
    Integer newValue = value;
    if (Objects.equals(this.priority, newValue)) return this;
    return new ImmutableThreadFactoryProvider(this.namePrefix, this.logger, newValue, this.daemon);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ThreadFactoryProvider#priority() priority} attribute.
   * An equality check is used on inner value to prevent copying of unmodified instances.
   * @param optional A value for priority
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableThreadFactoryProvider withPriority(Optional<Integer> optional) {
    // An empty Optional clears priority. If priority is already absent, this is returned.
    Integer value = optional.orElse(null);
    if (Objects.equals(this.priority, value)) return this;
    return new ImmutableThreadFactoryProvider(this.namePrefix, this.logger, value, this.daemon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ThreadFactoryProvider#daemon() daemon} attribute.
   * A value equality check is used to prevent copying of unmodified instances.
   * @param value A new value for daemon
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableThreadFactoryProvider withDaemon(boolean value) {
    if (this.daemon == value) return this;
    return new ImmutableThreadFactoryProvider(this.namePrefix, this.logger, this.priority, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableThreadFactoryProvider} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableThreadFactoryProvider
        && equalTo((ImmutableThreadFactoryProvider) another);
  }

  /**
   * Loggers compare with equals here, unlike the reference check in withLogger.
   */
  private boolean equalTo(ImmutableThreadFactoryProvider another) {
    return namePrefix.equals(another.namePrefix)
        && logger.equals(another.logger)
        && Objects.equals(priority, another.priority)
        && daemon == another.daemon;
  }

  /**
   * Computes a hash code from attributes: {@code namePrefix}, {@code logger}, {@code priority}, {@code daemon}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + value, and int overflow wraps. The first step gives 5381 *
    // 33 + namePrefix.hashCode() = 177573 + that hash. Booleans.hashCode gives 1231 for true and
    // 1237 for false.
    int h = 5381;
    h += (h << 5) + namePrefix.hashCode();
    h += (h << 5) + logger.hashCode();
    h += (h << 5) + Objects.hashCode(priority);
    h += (h << 5) + Booleans.hashCode(daemon);
    return h;
  }

  /**
   * Prints the immutable value {@code ThreadFactoryProvider} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // An absent priority is left out of the string instead of printed as null.
    return MoreObjects.toStringHelper("ThreadFactoryProvider")
        .omitNullValues()
        .add("namePrefix", namePrefix)
        .add("logger", logger)
        .add("priority", priority)
        .add("daemon", daemon)
        .toString();
  }

  /**
   * Construct a new immutable {@code ImmutableThreadFactoryProvider} instance.
   * @param namePrefix The value for the {@code namePrefix} attribute
   * @param logger The value for the {@code logger} attribute
   * @param priority The value for the {@code priority} attribute
   * @return An immutable ImmutableThreadFactoryProvider instance
   */
  public static ImmutableThreadFactoryProvider of(String namePrefix, Logger logger, Optional<Integer> priority) {
    return new ImmutableThreadFactoryProvider(namePrefix, logger, priority);
  }

  /**
   * Creates an immutable copy of a {@link ThreadFactoryProvider} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ThreadFactoryProvider instance
   */
  public static ImmutableThreadFactoryProvider copyOf(ThreadFactoryProvider instance) {
    // Returned as is, not copied.
    if (instance instanceof ImmutableThreadFactoryProvider) {
      return (ImmutableThreadFactoryProvider) instance;
    }
    // Going through the builder sets daemon explicitly, so the source's value is kept instead of
    // the default. A null namePrefix or logger from the source throws.
    return ImmutableThreadFactoryProvider.builder()
        .namePrefix(instance.namePrefix())
        .logger(instance.logger())
        .priority(instance.priority())
        .daemon(instance.daemon())
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableThreadFactoryProvider ImmutableThreadFactoryProvider}.
   * <pre>
   * ImmutableThreadFactoryProvider.builder()
   *    .namePrefix(String) // required {@link ThreadFactoryProvider#namePrefix() namePrefix}
   *    .logger(org.slf4j.Logger) // required {@link ThreadFactoryProvider#logger() logger}
   *    .priority(Integer) // optional {@link ThreadFactoryProvider#priority() priority}
   *    .daemon(boolean) // optional {@link ThreadFactoryProvider#daemon() daemon}
   *    .build();
   * </pre>
   * @return A new ImmutableThreadFactoryProvider builder
   */
  public static ImmutableThreadFactoryProvider.NamePrefixBuildStage builder() {
    // Typed as NamePrefixBuildStage, so the compiler enforces namePrefix and then logger before
    // the optional setters and build() become reachable.
    return new ImmutableThreadFactoryProvider.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableThreadFactoryProvider ImmutableThreadFactoryProvider}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder implements NamePrefixBuildStage, LoggerBuildStage, BuildFinal {
    /**
     * initBits and optBits are separate masks, so the bit values 0x1 and 0x2 are reused. initBits
     * starts at 0x3 with both required attributes unset. Each required setter clears its bit, and
     * build() accepts only 0.
     */
    private static final long INIT_BIT_NAME_PREFIX = 0x1L;
    private static final long INIT_BIT_LOGGER = 0x2L;
    private static final long OPT_BIT_PRIORITY = 0x1L;
    private static final long OPT_BIT_DAEMON = 0x2L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable String namePrefix;
    private @Nullable Logger logger;
    private @Nullable Integer priority;
    private boolean daemon;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link ThreadFactoryProvider#namePrefix() namePrefix} attribute.
     * @param namePrefix The value for namePrefix 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder namePrefix(String namePrefix) {
      // The strictness check runs before assignment, so a repeated call throws
      // IllegalStateException without changing state. A null value throws before the bit is
      // cleared, which leaves the attribute unset.
      checkNotIsSet(namePrefixIsSet(), "namePrefix");
      this.namePrefix = Objects.requireNonNull(namePrefix, "namePrefix");
      initBits &= ~INIT_BIT_NAME_PREFIX;
      return this;
    }

    /**
     * Initializes the value for the {@link ThreadFactoryProvider#logger() logger} attribute.
     * @param logger The value for logger 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder logger(Logger logger) {
      checkNotIsSet(loggerIsSet(), "logger");
      this.logger = Objects.requireNonNull(logger, "logger");
      initBits &= ~INIT_BIT_LOGGER;
      return this;
    }

    /**
     * Initializes the optional value {@link ThreadFactoryProvider#priority() priority} to priority.
     * @param priority The value for priority
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder priority(int priority) {
      // Setting priority twice throws IllegalStateException, whichever overload was used first.
      checkNotIsSet(priorityIsSet(), "priority");
      this.priority = priority;
      optBits |= OPT_BIT_PRIORITY;
      return this;
    }

    /**
     * Initializes the optional value {@link ThreadFactoryProvider#priority() priority} to priority.
     * @param priority The value for priority
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder priority(Optional<Integer> priority) {
      // An empty Optional still marks priority as set. The value stays absent, but any later
      // priority call throws.
      checkNotIsSet(priorityIsSet(), "priority");
      this.priority = priority.orElse(null);
      optBits |= OPT_BIT_PRIORITY;
      return this;
    }

    /**
     * Initializes the value for the {@link ThreadFactoryProvider#daemon() daemon} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link ThreadFactoryProvider#daemon() daemon}.
     * @param daemon The value for daemon 
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    @CanIgnoreReturnValue
    public final Builder daemon(boolean daemon) {
      checkNotIsSet(daemonIsSet(), "daemon");
      this.daemon = daemon;
      optBits |= OPT_BIT_DAEMON;
      return this;
    }

    /**
     * Builds a new {@link ImmutableThreadFactoryProvider ImmutableThreadFactoryProvider}.
     * @return An immutable instance of ThreadFactoryProvider
     * @throws IllegalStateException if any required attributes are missing
     */
    @Override
    public ImmutableThreadFactoryProvider build() {
      checkRequiredAttributes();
      return new ImmutableThreadFactoryProvider(this);
    }

    private boolean priorityIsSet() {
      return (optBits & OPT_BIT_PRIORITY) != 0;
    }

    private boolean daemonIsSet() {
      return (optBits & OPT_BIT_DAEMON) != 0;
    }

    private boolean namePrefixIsSet() {
      return (initBits & INIT_BIT_NAME_PREFIX) == 0;
    }

    private boolean loggerIsSet() {
      return (initBits & INIT_BIT_LOGGER) == 0;
    }

    private void checkNotIsSet(boolean isSet, String name) {
      if (isSet)
        throw new IllegalStateException("Builder of ThreadFactoryProvider is strict, attribute is already set: " + name);
    }

    private void checkRequiredAttributes() throws IllegalStateException {
      // A nonzero mask means at least one required attribute was never set.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    /**
     * Lists the missing names in check order, e.g. "[logger]" when only namePrefix was set.
     */
    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if (!namePrefixIsSet()) {
        attributes.add("namePrefix");
      }
      if (!loggerIsSet()) {
        attributes.add("logger");
      }
      return "Cannot build ThreadFactoryProvider, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Each stage returns the next one, so a chained call cannot skip a required attribute at compile
   * time.
   */
  public interface NamePrefixBuildStage {
    /**
     * Initializes the value for the {@link ThreadFactoryProvider#namePrefix() namePrefix} attribute.
     * @param namePrefix The value for namePrefix 
     * @return {@code this} builder for use in a chained invocation
     */
    LoggerBuildStage namePrefix(String namePrefix);
  }

  public interface LoggerBuildStage {
    /**
     * Initializes the value for the {@link ThreadFactoryProvider#logger() logger} attribute.
     * @param logger The value for logger 
     * @return {@code this} builder for use in a chained invocation
     */
    BuildFinal logger(Logger logger);
  }

  public interface BuildFinal {
    /**
     * Initializes the optional value {@link ThreadFactoryProvider#priority() priority} to priority.
     * @param priority The value for priority
     * @return {@code this} builder for use in a chained invocation
     */
    BuildFinal priority(int priority);

    /**
     * Initializes the optional value {@link ThreadFactoryProvider#priority() priority} to priority.
     * @param priority The value for priority
     * @return {@code this} builder for use in a chained invocation
     */
    BuildFinal priority(Optional<Integer> priority);

    /**
     * Initializes the value for the {@link ThreadFactoryProvider#daemon() daemon} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link ThreadFactoryProvider#daemon() daemon}.
     * @param daemon The value for daemon 
     * @return {@code this} builder for use in a chained invocation
     */
    BuildFinal daemon(boolean daemon);

    /**
     * Builds a new {@link ImmutableThreadFactoryProvider ImmutableThreadFactoryProvider}.
     * @return An immutable instance of ThreadFactoryProvider
     * @throws IllegalStateException if any required attributes are missing
     */
    ImmutableThreadFactoryProvider build();
  }
}

package org.taldavo.infrautils.caches;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.jdt.annotation.Nullable;
import org.immutables.value.Generated;

/**
 * Builds instances of type {@link CheckedCacheConfig CheckedCacheConfig}. Initialize attributes and then invoke the
 * {@link #build()} method to create an immutable instance.
 *
 * {@code CheckedCacheConfigBuilder} is not thread-safe and generally should not be stored in a field or collection, but
 * instead used immediately to create instances.
 */
@Generated(from = "CheckedCacheConfig", generator = "Immutables")
@SuppressFBWarnings
public final class CheckedCacheConfigBuilder<K, V, E extends Exception> {
    private static final long INIT_BIT_ANCHOR = 0x1L;
    private static final long INIT_BIT_CACHE_FUNCTION = 0x2L;
    private static final long OPT_BIT_ID = 0x1L;
    private static final long OPT_BIT_DESCRIPTION = 0x2L;
    private long initBits = 0x3L;
    private long optBits;

    private @Nullable Object anchor;
    private @Nullable String id;
    private @Nullable String description;
    private @Nullable CheckedCacheFunction<K, V, E> cacheFunction;

    /**
     * Initializes the value for the {@link CheckedCacheConfig#anchor() anchor} attribute.
     * @param anchor The value for anchor (must not be null)
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final CheckedCacheConfigBuilder<K, V, E> anchor(Object anchor) {
        checkNotIsSet(anchorIsSet(), "anchor");
        this.anchor = Objects.requireNonNull(anchor, "anchor");
        initBits &= ~INIT_BIT_ANCHOR;
        return this;
    }

    /**
     * Initializes the value for the {@link CheckedCacheConfig#id() id} attribute
     * @param id The value for id (must not be null)
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final CheckedCacheConfigBuilder<K, V, E> id(String id) {
        checkNotIsSet(idIsSet(), "id");
        this.id = Objects.requireNonNull(id, "id");
        optBits |= OPT_BIT_ID;
        return this;
    }

    /**
     * Initializes the value for the {@link CheckedCacheConfig#description() description} attribute
     * @param description The value for description (must not be null)
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final CheckedCacheConfigBuilder<K, V, E> description(String description) {
        checkNotIsSet(descriptionIsSet(), "description");
        this.description = Objects.requireNonNull(description, "description");
        optBits |= OPT_BIT_DESCRIPTION;
        return this;
    }

    /**
     * Initializes the value for the {@link CheckedCacheConfig#cacheFunction() cacheFunction} attribute
     * @param cacheFunction The value for cacheFunction (must not be null)
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final CheckedCacheConfigBuilder<K, V, E> cacheFunction(
            CheckedCacheFunction<K, V, E> cacheFunction) {
        checkNotIsSet(cacheFunctionIsSet(), "cacheFunction");
        this.cacheFunction = Objects.requireNonNull(cacheFunction, "cacheFunction");
        initBits &= ~INIT_BIT_CACHE_FUNCTION;
        return this;
    }

    /**
     * Builds a new {@link CheckedCacheConfig CheckedCacheConfig}.
     * @return An immutable instance of CheckedCacheConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CheckedCacheConfig<K, V, E> build() {
        checkRequiredAttributes();
        return ImmutableCheckedCacheConfig.validate(new ImmutableCheckedCacheConfig<K, V, E>(this));
    }

    @SuppressWarnings("null")
    private boolean idIsSet() {
        return (optBits & OPT_BIT_ID) != 0;
    }

    @SuppressWarnings("null")
    private boolean descriptionIsSet() {
        return (optBits & OPT_BIT_DESCRIPTION) != 0;
    }

    @SuppressWarnings("null")
    private boolean anchorIsSet() {
        return (initBits & INIT_BIT_ANCHOR) == 0;
    }

    @SuppressWarnings("null")
    private boolean cacheFunctionIsSet() {
        return (initBits & INIT_BIT_CACHE_FUNCTION) == 0;
    }

    @SuppressWarnings("null")
    private static void checkNotIsSet(boolean isSet, String name) {
        if (isSet) {
            throw new IllegalStateException("Builder of CheckedCacheConfig is strict, attribute is already set: "
                    .concat(name));
        }
    }

    @SuppressWarnings("null")
    private void checkRequiredAttributes() {
        if (initBits != 0) {
            throw new IllegalStateException(formatRequiredAttributesMessage());
        }
    }

    @SuppressWarnings("null")
    private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if (!anchorIsSet()) {
            attributes.add("anchor");
        }
        if (!cacheFunctionIsSet()) {
            attributes.add("cacheFunction");
        }
        return "Cannot build CheckedCacheConfig, some of required attributes are not set " + attributes;
    }

    /**
     * Immutable implementation of {@link CheckedCacheConfig}.
     */
    @Generated(from = "CheckedCacheConfig", generator = "Immutables")
    @SuppressWarnings("Immutable")
    @Deprecated
    private static final class ImmutableCheckedCacheConfig<K, V, E extends Exception>
            extends CheckedCacheConfig<K, V, E> {
        private final Object anchor;
        private final String id;
        private final String description;
        private final CheckedCacheFunction<K, V, E> cacheFunction;

        private static final byte STAGE_INITIALIZING = -1;
        private static final byte STAGE_UNINITIALIZED = 0;
        private static final byte STAGE_INITIALIZED = 1;

        private ImmutableCheckedCacheConfig(CheckedCacheConfigBuilder<K, V, E> builder) {
            this.anchor = builder.anchor;
            this.cacheFunction = builder.cacheFunction;
            if (builder.idIsSet()) {
                initShim.id(builder.id);
            }
            if (builder.descriptionIsSet()) {
                initShim.description(builder.description);
            }
            this.id = initShim.id();
            this.description = initShim.description();
            this.initShim = null;
        }

        @SuppressWarnings("Immutable")
        private transient volatile InitShim initShim = new InitShim();

        @Generated(from = "CheckedCacheConfig", generator = "Immutables")
        private final class InitShim {
            private byte idBuildStage = STAGE_UNINITIALIZED;
            private String id;

            String id() {
                if (idBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (idBuildStage == STAGE_UNINITIALIZED) {
                    idBuildStage = STAGE_INITIALIZING;
                    this.id = Objects.requireNonNull(ImmutableCheckedCacheConfig.super.id(), "id");
                    idBuildStage = STAGE_INITIALIZED;
                }
                return this.id;
            }

            void id(String id) {
                this.id = id;
                idBuildStage = STAGE_INITIALIZED;
            }

            private byte descriptionBuildStage = STAGE_UNINITIALIZED;
            private String description;

            String description() {
                if (descriptionBuildStage == STAGE_INITIALIZING) {
                    throw new IllegalStateException(formatInitCycleMessage());
                }
                if (descriptionBuildStage == STAGE_UNINITIALIZED) {
                    descriptionBuildStage = STAGE_INITIALIZING;
                    this.description = Objects.requireNonNull(ImmutableCheckedCacheConfig.super.description(),
                            "description");
                    descriptionBuildStage = STAGE_INITIALIZED;
                }
                return this.description;
            }

            void description(String description) {
                this.description = description;
                descriptionBuildStage = STAGE_INITIALIZED;
            }

            @SuppressWarnings("null")
            private String formatInitCycleMessage() {
                List<String> attributes = new ArrayList<>();
                if (idBuildStage == STAGE_INITIALIZING) {
                    attributes.add("id");
                }
                if (descriptionBuildStage == STAGE_INITIALIZING) {
                    attributes.add("description");
                }
                return "Cannot build CheckedCacheConfig, attribute initializers form cycle " + attributes;
            }
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("Immutable")
        @Override
        public Object anchor() {
            return anchor;
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("Immutable")
        @Override
        public String id() {
            InitShim shim = this.initShim;
            return shim != null
                    ? shim.id()
                    : this.id;
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("Immutable")
        @Override
        public String description() {
            InitShim shim = this.initShim;
            return shim != null
                    ? shim.description()
                    : this.description;
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("Immutable")
        @Override
        public CheckedCacheFunction<K, V, E> cacheFunction() {
            return cacheFunction;
        }

        /**
         * This instance is equal to all instances of {@code ImmutableCheckedCacheConfig} that have equal attribute
         * values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) {
                return true;
            }
            return another instanceof ImmutableCheckedCacheConfig
                    && equalTo(0, (ImmutableCheckedCacheConfig<?, ?, ?>) another);
        }

        private boolean equalTo(int synthetic, ImmutableCheckedCacheConfig<?, ?, ?> another) {
            return anchor.equals(another.anchor)
                    && id.equals(another.id)
                    && description.equals(another.description)
                    && cacheFunction.equals(another.cacheFunction);
        }

        /**
         * Computes a hash code from attributes: {@code anchor}, {@code id}, {@code description}, {@code cacheFunction}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + anchor.hashCode();
            h += (h << 5) + id.hashCode();
            h += (h << 5) + description.hashCode();
            h += (h << 5) + cacheFunction.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code CheckedCacheConfig} with attribute values.
         * @return A string representation of the value
         */
        @SuppressWarnings("null")
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("CheckedCacheConfig")
                    .omitNullValues()
                    .add("anchor", anchor)
                    .add("id", id)
                    .add("description", description)
                    .add("cacheFunction", cacheFunction)
                    .toString();
        }

        private static <K, V, E extends Exception> ImmutableCheckedCacheConfig<K, V, E> validate(
                ImmutableCheckedCacheConfig<K, V, E> instance) {
            instance.check();
            return instance;
        }
    }
}

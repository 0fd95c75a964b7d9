package org.taldavo.infrautils.utils.concurrent;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;

import org.slf4j.Logger;

/**
 * The <em>base</em> class for {@link FutureCallback} implementations which
 * hold a {@link Logger} for use by their
 * {@link FutureCallback#onFailure(Throwable)} implementation, and ignore
 * successful results.
 *
 * @param <V>
 *            The result type callbacks! Watch out it's the result type, not
 *            the failure type <code>Throwable</code>!
 */
abstract class FailureLoggingFutureCallbackBase<V> implements FutureCallback<V> {

    private final Logger logger;

    FailureLoggingFutureCallbackBase(Logger logger) {
        // Fails fast with a NullPointerException at construction, so getLogger() never returns
        // null.
        this.logger = Preconditions.checkNotNull(logger, "logger is null");
    }

    @Override
    public abstract void onFailure(Throwable t);

    @Override
    public final void onSuccess(V result) {
        // so far this DTO-like class does not care about result at all
    }

    protected Logger getLogger() {
        return logger;
    }

}

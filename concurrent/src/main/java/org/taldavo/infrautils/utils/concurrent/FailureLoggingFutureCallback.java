package org.taldavo.infrautils.utils.concurrent;

import org.slf4j.Logger;

/**
 * A {@link com.google.common.util.concurrent.FutureCallback} which logs a
 * failure with its message at error level, and ignores successful results.
 *
 * @param <V>
 *            The result type of the future
 */
public final class FailureLoggingFutureCallback<V> extends FailureLoggingFutureCallbackBase<V> {

    private final String message;

    public FailureLoggingFutureCallback(Logger logger, String message) {
        super(logger);
        this.message = message;
    }

    @Override
    public void onFailure(Throwable t) {
        getLogger().error(message, t);
    }

}
